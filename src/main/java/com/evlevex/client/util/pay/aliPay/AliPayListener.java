package com.evlevex.client.util.pay.aliPay;

/**
 * The outcome of an Alipay payment started with AlipayUtils.goPayByStr.
 */
public interface AliPayListener {

    /**
     * False means not paid. AlipayUtils only ever sends false.
     */
    void onAliPay(boolean isSuccess);
}
