/*
 * Provider contract for starting a third-party log-off and for reporting that it succeeded.
 */
package com.common.route.account;

import provider.BaseProvider;

public interface ThirdLoginOffProvider extends BaseProvider {
    public void doLogOff();
    public void doLogOffSuccess();
}
