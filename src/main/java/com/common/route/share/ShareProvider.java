package com.common.route.share;

import provider.BaseProvider;

/**
 * The six-argument shareApp adds nShareType. key_excludedName lists system share targets to hide.
 */
public interface ShareProvider extends BaseProvider {

    public void init();

    /**
     * 列入不显示到 手机系统分享按钮对应的目标（方便分到 国内版）
     */
    public void shareApp(int nShareMode, String str_Title, String str_content, String str_url, String[] key_excludedName);

    /**
     * @param str_content
     * @param str_url
     * @param key_excludedName
     * @param nShareType       不同分享渠道选择
     *                         0,根据平台支持情况自动选择
     *                         1,优先选择facebook, google
     */
    public void shareApp(int nShareMode, String str_Title, String str_content, String str_url, String[] key_excludedName, int nShareType);
}
