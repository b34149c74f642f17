package com.common.route.redeem;

import provider.BaseProvider;

/**
 * The numbered steps run in order: get a code, write it off, then verify it. Each reports only
 * through RedeemCallback.
 */
public interface RedeemProvider extends BaseProvider {
    String TAG = "RedeemProvider";

    /**
     * 1，获取兑换码
     *
     * @param m_sSalt   ↔ salt
     * @param callback
     */
    void redeemGetCode(String m_sSalt, RedeemCallback callback);

    /**
     * 2，兑换码核销
     *
     * @param m_sSalt   ↔ salt
     * @param m_sCode   ↔ code
     * @param callback
     */
    void redeemOffCode(String m_sSalt, String m_sCode, RedeemCallback callback);

    /**
     * 3，兑换码查询
     *
     * @param m_sCode  ↔ code
     * @param callback
     */
    void redeemVerifyCode(String m_sCode, RedeemCallback callback);

    /**
     * 返回所有资料
     * @param callback
     */
    void redeemGetAllInfo(RedeemCallback callback);

}
