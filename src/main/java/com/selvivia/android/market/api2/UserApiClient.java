/*
 * Turns each AccountQuery method into one HTTP call. It builds the endpoint URL from getBaseUrl()
 * plus a fixed path, fills a fresh parameter map, sends it with the inherited doPost or doGet, and
 * parses the response body with a new Gson into the matching wrapper class. Two URL shapes occur,
 * base + "/api/API/..." and base + "/API/...", and each endpoint keeps its own shape. The class
 * holds no state of its own beyond what it inherits. getToken skips Gson and pulls a single
 * "response" string out with JSONObject.
 */
package com.selvivia.android.market.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvivia.android.market.api.AccountQuery;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.model.entity.MatchWrapper;
import com.selvivia.android.market.model.entity.PasswordIsNullWrapper;
import com.selvivia.android.market.model.entity.UserIsManagerWrapper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApiClient extends BaseApiClient implements AccountQuery {

    public UserApiClient(Context context) {
        super(context);
    }

    @Override
    public LoginWrapper getLoginByFields(int type, String openId, String nickName, String portrait) {
        // Resolves to base + "/api/API/User/ThirdAcountRegister"; the keys in this method are
        // lower-case except "Icon".
        String url = getBaseUrl() + "/api/" + "API" + "/User/ThirdAcountRegister";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("openId", openId);
        parameters.put("type", type);
        parameters.put("nickName", nickName);
        // A null portrait leaves "Icon" out of the map instead of sending it with a null value.
        if (portrait != null) {
            parameters.put("Icon", portrait);
        }

        String response = doPost(url, null, parameters);
        // Gson returns null for a null response string, so callers of this and the other
        // Gson-parsing methods can receive a null wrapper.
        return new Gson().fromJson(response, LoginWrapper.class);
    }

    @Override
    public LoginWrapper phoneLogin(String phone, String password) {
        // The left operand is already a String, so each '/' char is appended as text, giving base
        // + "/API/User/PhoneLogin".
        String url = getBaseUrl() + '/' + "API" + '/' + "User/PhoneLogin";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Phone", phone);
        parameters.put("Password", password);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, LoginWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByPhonePair(String oldPwd, String newPwd) {
        // Path segment "user" is lower-case here while other paths use "User"; each string is sent
        // exactly as written.
        String url = getBaseUrl() + '/' + "API" + '/' + "user/ChangePassword";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("OldPassword", oldPwd);
        parameters.put("NewPassword", newPwd);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public LoginWrapper forgotPassword(String phone, String captcha, String password) {
        String url = getBaseUrl() + '/' + "API"  + '/' + "User/ForgotPassword";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Phone", phone);
        parameters.put("Captcha", captcha);
        parameters.put("Password", password);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, LoginWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByKeyAndInt(String captcha, int status) {
        String url = getBaseUrl() + "/api/" + "API" + "/user/GenerateCaptcha";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The argument named captcha carries the phone number and is sent under "Phone".
        parameters.put("Phone", captcha);
        // Type is sent as a string, so 3 becomes "3", whereas CheckPhoneExists below sends its
        // Type as an Integer.
        parameters.put("Type", status + "");

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public PasswordIsNullWrapper getPasswordStatus() {
        String url = getBaseUrl() + "/api/" + "API" + "/user/PasswordIsNull";

        // This method, getToken and getManagerStatus call doGet(); the others call doPost().
        String response = doGet(url, null, null);
        return new Gson().fromJson(response, PasswordIsNullWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByKey(String captcha) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/SendLogOnCaptcha";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // As in GenerateCaptcha, the captcha argument fills "Phone".
        parameters.put("Phone", captcha);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public LoginWrapper getLoginByToken(String captcha, String code) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/PhoneLoginWithCaptcha";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Here captcha fills "Phone" and code fills "Captcha".
        parameters.put("Phone", captcha);
        parameters.put("Captcha", code);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, LoginWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByNameAndInt(String captcha, int id) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/CheckPhoneExists";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Phone", captcha);
        parameters.put("Type", id);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByName(String name) {
        // The name argument is sent under the key "Action".
        String url = getBaseUrl() + "/api/" + "API" + "/userAction/UserActionAdd";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Action", name);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public MatchWrapper verifySmsCode(String phone, String captcha) {
        // Uses the "/API/" shape without the "/api" segment, as PhoneLogin, ThirdAccountLogin and
        // Register do.
        String url = getBaseUrl() + '/' + "API" + '/' + "Sms/VerifySmsCode";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Phone", phone);
        parameters.put("Captcha", captcha);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, MatchWrapper.class);
    }

    @Override
    public LoginWrapper thirdAccountLogin(int type, String openId) {
        String url = getBaseUrl() + '/' + "API" + '/' + "User/ThirdAccountLogin";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Keys "Type" and "OpenId" are capitalized here, unlike the lower-case "openId" sent by
        // ThirdAcountRegister and Register.
        parameters.put("Type", type);
        parameters.put("OpenId", openId);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, LoginWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByIds
    (int status, int type) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/UserFreeze";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The first argument fills "UserId" and the second fills "Status".
        parameters.put("UserId", status);
        parameters.put("Status", type);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByIdAndAmount(int count, double minutes) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/UserGag";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("UserId", count);
        // DecimalFormat("0.000") always writes three decimals, so 90.5 becomes "90.500" and 0.1234
        // becomes "0.123". The value travels as a string under "Seconds", formatted with the
        // default locale's symbols.
        parameters.put("Seconds", new DecimalFormat("0.000").format(minutes));

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntity() {
        String url = getBaseUrl() + "/api/" + "API" + "/Message/SendOffLineMessageTip";

        // No parameters are sent; the map argument is null.
        String response = doPost(url, null, null);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByToken(String token) {
        String url = getBaseUrl() + "/api/" + "API" + "/user/AddIgetuiClientId";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The token argument is sent under "ClientId".
        parameters.put("ClientId", token);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByPhone(String name) {
        // The argument named name is sent under "Background".
        String url = getBaseUrl() + "/api/" + "API" + "/User/UserBackgroundChange";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Background", name);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public String getToken() {
        String result = null;
        String url = getBaseUrl() + "/api/" + "API" + "/user/GetRongCloudToken";
        // Sends an empty map here instead of null.
        String response = doGet(url, null, new HashMap<String, Object>());

        try {
            JSONObject object = new JSONObject(response);
            // A body without a "response" key throws JSONException, which is printed, so the
            // method returns null.
            result = object.getString("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public EntityWrapper getEntityByEmail(String comment) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/AddFeedback";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The key is lower-case "content", and the argument named comment fills it.
        parameters.put("content", comment);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByIdAndKey(int id, String path) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/UserRemarkNameSet";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("UserId", id);
        parameters.put("RemarkName", path);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityByIdAndKeys(int id, String typeIds, String description) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/UserReport";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("UserId", id);
        parameters.put("TypeIds", typeIds);
        parameters.put("Description", description);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public EntityWrapper getEntityRegistered(String account, String
            accessToken, String accessTokenSecret, long expireTime, String password, int type, String captcha, int userId) {
        String url = getBaseUrl() + "/api/" + "API" + "/User/UserBind";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("Account", account);
        parameters.put("AccessToken", accessToken);
        parameters.put("AccessTokenSecret", accessTokenSecret);
        // ExpireTime is a long here but a double in getLoginRegistered.
        parameters.put("ExpireTime", expireTime);
        parameters.put("Password", password);
        parameters.put("Type", type);
        parameters.put("Captcha", captcha);
        // The argument named userId is sent under "Status".
        parameters.put("Status", userId);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, EntityWrapper.class);
    }

    @Override
    public LoginWrapper getLoginRegistered(String phone, String name, String path, String code, String openId, String accessToken, String accessTokenSecret, double expireTime, int type, String password) {
        String url = getBaseUrl() + '/' + "API" + '/' + "User/Register";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // NickName, Phone, Icon, Captcha and Password go in even when null or empty, since HashMap
        // accepts null values.
        parameters.put("NickName", name);
        parameters.put("Phone", phone);
        parameters.put("Icon", path);
        parameters.put("Captcha", code);
        parameters.put("Password", password);
        // TextUtils.isEmpty is true for both null and "", so a phone-only registration sends no
        // openId, AccessToken or AccessTokenSecret.
        if (!TextUtils.isEmpty(openId)) {
            parameters.put("openId", openId);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            parameters.put("AccessToken", accessToken);
        }
        if (!TextUtils.isEmpty(accessTokenSecret)) {
            parameters.put("AccessTokenSecret", accessTokenSecret);
        }
        // ExpireTime and Type are always sent; expireTime is boxed as a Double, so 0 goes in as
        // 0.0.
        parameters.put("ExpireTime", expireTime);
        parameters.put("Type", type);

        String response = doPost(url, null, parameters);
        return new Gson().fromJson(response, LoginWrapper.class);
    }

    @Override
    public UserIsManagerWrapper getManagerStatus(int id) {
        // The URL uses "/API" with no "/api" segment, and the request goes through doGet() with a
        // "CircleId" parameter.
        String url = getBaseUrl() + "/" + "API" + "/User/UserIsManagerCheck";

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("CircleId", id);

        String response = doGet(url, null, parameters);
        return new Gson().fromJson(response, UserIsManagerWrapper.class);
    }
}
