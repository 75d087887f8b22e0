package com.selvivia.android.market.model.entity;

/**
 * 密码是否为空接口Wrapper，只用到 meta
 */
public class PasswordIsNullWrapper extends EntityWrapper
{
}
