/*
 * HTTP layer for the API clients. doGet and doPost URL-encode the parameter map and pass it to
 * send, which opens the connection, adds the Token header, writes any body and reads the whole
 * reply into a String. Error statuses still return their body, and every exception gives null, so
 * callers must parse or null-check the result themselves.
 */
package com.selvivia.android.market.api2;

import android.content.Context;
import android.text.TextUtils;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Login;
import com.selvivia.android.market.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求基类：GET 拼查询串，POST 发表单（UTF-8），返回应答正文；网络出错返回 null。
 * 已登录时把保存的 Login 的 Token 放进请求头 "Token"。
 */
public class BaseApiClient {

    protected Context context;

    public BaseApiClient(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        return Constants.getBaseURLS();
    }

    public String doGet(String url, String token, Map<String, Object> params) {
        String query = encode(params);
        if (query.length() > 0) {
            // Joins with & when the URL already has a query: "/a?x=1" with TypeId=1 becomes
            // "/a?x=1&TypeId=1". An empty or null map leaves the URL unchanged.
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return send("GET", url, token, null);
    }

    public String doPost(String url, String token, Map<String, Object> params) {
        // Even an empty map sends a body of length zero, since encode returns an empty string and
        // never null.
        return send("POST", url, token, encode(params));
    }

    private String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                // Pairs follow the map's iteration order, and a null value is sent as the text
                // "null".
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    /**
     * 没有传入 token 时取已保存登录的 Token，未登录为 null
     */
    private String loginToken() {
        Login login = AppServices.getInstance().getUserService().getLogin();
        return login != null ? login.getToken() : null;
    }

    private String send(String method, String url, String token, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // Both values are milliseconds; a timeout throws, and send then returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Only a null token falls back to the saved login; an empty string passed in means no
            // header is sent.
            if (token == null) {
                token = loginToken();
            }
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("Token", token);
            }
            if (body != null) {
                byte[] data = body.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            // getErrorStream may be null, and send then returns null.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            String type = conn.getContentType();
            int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            // For the Content-Type text/html; charset="GBK"; q=1 this gives GBK; with no charset
            // parameter it is UTF-8.
            String charset = i < 0 ? "UTF-8" : type.substring(i + 8).split(";")[0].trim().replace("\"", "");
            return buf.toString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
