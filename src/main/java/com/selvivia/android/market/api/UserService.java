/*
 * Declares user-account operations in two styles. Loaders and updates take an Activity or a
 * Context plus a Callback and return void. Plain accessors cover the login, token, user id and the
 * location and notification on/off flags. Several loaders mirror an AccountQuery call with the
 * same result type and argument order: thirdAccountLogin, phoneLogin, verifySmsCode, manager
 * status and password status. Activity-based methods put the Callback second. sendMessage,
 * sendVerification and loadUserWithName take the Context, then a String, then the Callback.
 */
package com.selvivia.android.market.api;

import android.app.Activity;
import android.content.Context;

import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.LocationEntity;
import com.selvivia.android.market.model.entity.Login;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.model.entity.MatchWrapper;
import com.selvivia.android.market.model.entity.PasswordIsNullWrapper;
import com.selvivia.android.market.model.entity.UserIsManagerWrapper;

public interface UserService {

    public void loadEntityByStringAndInt(Activity activity, Callback<EntityWrapper> cb, String checkExsit, int times);

    public void thirdAccountLogin(Activity activity, Callback<LoginWrapper> cb, int type, String openId);

    public void loadUserByKey(Activity activity, Callback<EntityWrapper> cb, String signString);

    /**
     * Delivers a String through the Callback, matching AccountQuery.getToken's return type.
     */
    public void loadUseToken(Context context, Callback<String> chatMessageloadcallbackCb);

    public void removeUser(int id);

    public void loadUserByKeyAndInt(Activity activity, Callback<EntityWrapper> cb, String signString, int signId);

    public void clearCache();


    public void loadEntityByIdAndKey(Activity activity, Callback<EntityWrapper> cb, int id, String remindType);

    public void logout();

    public void updateAmount(Activity activity, Callback<EntityWrapper> cb, int status, double strIdst);

    public void updateUserFields(Activity activity, Callback<EntityWrapper> cb, int uid, String britishVisa, String user_id);

    public void updatePassword(Activity activity, Callback<EntityWrapper> cb, String shopId, String all);

    /**
     * Same phone and password order as AccountQuery.phoneLogin.
     */
    public void phoneLogin(Activity activity, Callback<LoginWrapper> cb, String phone, String password);

    /**
     * Six arguments, five of them Strings followed by a boolean; the String order must match
     * exactly.
     */
    public void registerLogin(Activity activity, Callback<LoginWrapper> cb, String userName, String _etPasswordSure, String _etPhone, String _slashline,
            String _jsonMobile, boolean _nextSlash);

    /**
     * Returns the location directly rather than through a Callback.
     */
    public LocationEntity locate(boolean catchDataException);

    public void loadManagerStatus(Activity activity, Callback<UserIsManagerWrapper> cb, int userIdTmp);

    public void loadPasswordStatus(Activity activity, Callback<PasswordIsNullWrapper> cb);

    public void loadUser(Activity activity, Callback<EntityWrapper> cb);

    /**
     * Phone, captcha and password in the same order as AccountQuery.forgotPassword, with the same
     * LoginWrapper result.
     */
    public void resetPassword(Activity activity, Callback<LoginWrapper> cb, String phone, String captcha, String password);

    public void verifySmsCode(Activity activity, Callback<MatchWrapper> cb, String phone, String captcha);

    public void updateQuantity(Activity activity, Callback<EntityWrapper> cb, int userIdTmp, int test);

    /**
     * Here the Callback comes after the Context and the String, unlike the Activity-based loaders.
     */
    public void sendMessage(Context context, String site, Callback<EntityWrapper> cb);

    public void loadLoginByKeys(Activity activity, Callback<LoginWrapper> cb, String username, String grammarVersion);

    public void sendVerification(Context context, String site, Callback<EntityWrapper> cb);

    public void setLogin(Login login);

    /**
     * A Callback of Void can only receive null as its value, so success carries no data.
     */
    public void sendCode(Activity activity, Callback<Void> cb, String model);


    public void registerUser(Activity activity, Callback<LoginWrapper> cb, int id, String user_name, String _pingyin, String _slashline);

    public void setUserId(int id);

    public void loadUserWithName(Context context, String contentName, Callback<EntityWrapper> cb);

    public void setLocationEnabled(boolean enabled);

    public boolean isLocationEnabled();

    /**
     * Nine positional arguments mixing String, long and int; several Strings can be swapped
     * without a compile error.
     */
    public void registerEntity(Activity activity, Callback<EntityWrapper> cb, String _strIdString, String userOpenid, String fromLong__strIdString,
            long userId, String user_name, int userIdTmp, String starString, int shipping_id);




    public Login getLogin();

    /**
     * The setter is setToken but the matching getter is getUserToken.
     */
    public void setToken(String token);

    public String getUserToken();

    public void setNotificationEnabled(boolean enabled);

    public boolean isNotificationEnabled();

    public boolean isLoggedIn();

    /**
     * Takes the Callback before the user id, unlike loadUserWithName, which takes it last.
     */
    public void loadUserWithKey(Context context, Callback<EntityWrapper> wrapperCallback, String userId);

}
