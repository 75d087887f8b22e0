package com.selvivia.android.market.model.entity;

/**
 * 新浪微博好友列表的返回，内容未被读取
 */
public class SinaUserWrapper
{
}
