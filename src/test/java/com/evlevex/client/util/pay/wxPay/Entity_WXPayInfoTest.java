package com.evlevex.client.util.pay.wxPay;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * Gson reads the pay parameters from the order reply into the entity under the WeChat key names.
 */
public class Entity_WXPayInfoTest {

    @Test
    public void payParametersAreReadUnderWeChatKeys() {
        // "package" is a Java keyword, so it is kept in packageX; the order reply sends it as "package".
        Entity_WXPayInfo info = new Gson().fromJson("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":1700000000,\"sign\":\"s1\"}", Entity_WXPayInfo.class);
        assertEquals("Sign=WXPay", info.getPackageX());
        assertEquals("pre1", info.getPrepayid());
        // The timestamp comes as a JSON number and is read as a long.
        assertEquals(1700000000L, info.getTimestamp());
    }
}
