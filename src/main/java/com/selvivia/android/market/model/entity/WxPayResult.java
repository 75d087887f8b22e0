/*
 * Holds the seven string parameters of a WeChat Pay request behind read-only getters, with no
 * setters or constructor in this class. Being Serializable, an instance can be put into an Intent
 * or Bundle extra as a whole.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WxPayResult implements Serializable
{
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid()
    {
        return appid;
    }

    public String getPartnerid()
    {
        return partnerid;
    }

    public String getPrepayid()
    {
        return prepayid;
    }

    public String getPackageValue()
    {
        return packageValue;
    }

    public String getNoncestr()
    {
        return noncestr;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getSign()
    {
        return sign;
    }
}
