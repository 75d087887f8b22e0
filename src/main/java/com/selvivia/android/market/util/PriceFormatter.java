/*
 * Turns prices into display text and turns failure strings into user messages. getErrorMessage and
 * parseStatus both go through parseMeta, which accepts either a bare meta object or a reply that
 * wraps one under "meta". The four one-line variants all return getErrorMessage's result.
 */
package com.selvivia.android.market.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 价格的显示文字，以及把 Callback.onFail 收到的失败文字变成界面上显示的提示。
 * 失败文字可以就是提示本身，也可以是服务器 meta 的 JSON（{"status":111,"msg":"..."}，或带 "meta" 的整个回复）：
 * 这时提示取其中的 msg，parseStatus 取其中的 status。
 */
public class PriceFormatter {

    /** 失败文字为空时显示的提示 */
    public static final String DEFAULT_ERROR = "网络不给力，请稍后重试";

    /**
     * 实际售价（促销价大于0时取促销价，否则取原价），保留两位小数；单位不为空时加“/单位”。不带“¥”。
     */
    public static String formatPrice(float salePrice, float price, String unit) {
        // Locale.US keeps the decimal separator a dot. For example, salePrice 0 with price 59
        // gives "59.00", and salePrice 45.5 gives "45.50".
        String text = String.format(Locale.US, "%.2f", salePrice > 0 ? salePrice : price);
        return TextUtils.isEmpty(unit) ? text : text + "/" + unit;
    }

    /**
     * 同 formatPrice，前面加“¥”，例如 59 元每斤为 "¥59.00/斤"
     */
    public static String format(float salePrice, float price, String unit) {
        return "\u00A5" + formatPrice(salePrice, price, unit);
    }

    /**
     * 失败文字对应的提示：meta JSON 取其 msg，其余原样返回；为空时返回 DEFAULT_ERROR
     */
    public static String getErrorMessage(String failure) {
        JSONObject meta = parseMeta(failure);
        // A meta with no msg yields an empty string from optString, which then falls back to
        // DEFAULT_ERROR; plain text is used as it is.
        String msg = meta != null ? meta.optString("msg") : failure;
        return TextUtils.isEmpty(msg) ? DEFAULT_ERROR : msg;
    }

    public static String format(String failure) {
        return getErrorMessage(failure);
    }

    public static String parseErrorMessage(String failure) {
        return getErrorMessage(failure);
    }

    public static String formatMessage(String failure) {
        return getErrorMessage(failure);
    }

    public static String parseMessage(String failure) {
        return getErrorMessage(failure);
    }

    /**
     * 失败文字中 meta 的 status（如 111 = 第三方账号未注册）；不是 meta JSON 时返回 -1
     */
    public static int parseStatus(String failure) {
        JSONObject meta = parseMeta(failure);
        // A meta without a numeric status also gives -1.
        return meta != null ? meta.optInt("status", -1) : -1;
    }

    private static JSONObject parseMeta(String failure) {
        // Only text that starts with a brace after trimming is parsed, so plain messages never
        // reach the JSON parser.
        if (failure == null || !failure.trim().startsWith("{")) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(failure);
            // If "meta" exists but is not an object, optJSONObject gives null and the failure is
            // treated as plain text.
            return obj.has("meta") ? obj.optJSONObject("meta") : obj;
        } catch (JSONException e) {
            // Malformed JSON is also treated as plain text, so getErrorMessage shows the raw
            // failure.
            return null;
        }
    }
}
