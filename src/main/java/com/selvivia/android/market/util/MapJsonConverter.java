/*
 * Serializes the map with a new Gson instance on each call.
 */
package com.selvivia.android.market.util;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 把第三方平台返回的用户信息 Map 转成 JSON 文字
 */
public class MapJsonConverter {

    public String toJson(HashMap<String, Object> map) {
        return new Gson().toJson(map);
    }
}
