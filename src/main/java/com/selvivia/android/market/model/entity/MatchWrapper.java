package com.selvivia.android.market.model.entity;

/**
 * 短信验证码校验接口Wrapper，只用到 meta
 */
public class MatchWrapper extends EntityWrapper
{
}
