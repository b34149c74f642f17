/*
 * Provider contract for sensitive-word checks: init, then check content for a module and game id,
 * with the outcome delivered to a String-typed SensitiveCheckCallback.
 */
package com.common.route.sensitiveword;

import com.common.common.utils.SensitiveCheckCallback;

import provider.BaseProvider;

/**
 * 敏感词检测Provider
 */
public interface SensitiveWordProvider extends BaseProvider {
    void init();

    void checkThirdSensitiveInfo(int module, String content, String gameId, SensitiveCheckCallback<String> callback);
}
