package com.selvivia.android.market.model.entity;

/**
 * 是否管理员接口Wrapper，只用到 meta
 */
public class UserIsManagerWrapper extends EntityWrapper
{
}
