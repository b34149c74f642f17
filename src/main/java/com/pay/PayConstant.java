package com.pay;

/**
 * 支付的构建常量，由ConstantsLoader.getPayString按字段名反射读取（各游戏构建时填写）
 */
public class PayConstant {
}
