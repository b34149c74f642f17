package com.common.pay;

import billing.BillingService;

/**
 * 商品对应的支付通道：当前商店的计费服务
 */
public class PayManagerCom {
    public static String getPayChannelStatic(String sku) {
        return BillingService.getInstance().getPayChannel();
    }
}
