/*
 * Provider contract to show a rating dialog for a Context and dismiss it.
 */
package com.common.route.rate;

import android.content.Context;

import provider.BaseProvider;

public interface RateProvider extends BaseProvider {
    void showRateDialog(Context act);
    void dismissRateDialog();
}
