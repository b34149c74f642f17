/*
 * Provider contract for a privacy-retention page; showPrivacyRecall both checks whether the page
 * is needed and may navigate to it.
 */
package com.common.route.privacy;

import androidx.annotation.Keep;

import provider.BaseProvider;

@Keep
public interface PrivacyRecallProvider extends BaseProvider {
    String TAG = "COM-PrivacyRecallManager";


    /**
     * 检查隐私留存是否需要展示
     * 如果需要展示，当前页面跳转至PrivacyRecallDelegate
     * return 是否将当前页面跳转至PrivacyRecallDelegate
     */
    boolean showPrivacyRecall();

    void openPrivacyRecallAct();
}
