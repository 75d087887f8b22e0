/*
 * Implements UserService for account actions. Phone login, third-party login, registration,
 * password reset and SMS code checks each start a background task that receives this manager as
 * its owner, and the shown tasks reach the shared api client and context through it. The current
 * login is kept in file storage under the key "login": setLogin writes it and getLogin reads it.
 * isLoggedIn and getUserId both come from a fresh read on every call. logout removes stored
 * account state step by step and then posts an EventBus map with the same shape the login tasks
 * post after success.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import android.content.Context;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.AccountQuery;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.UserService;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.LocationEntity;
import com.selvivia.android.market.model.entity.Login;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.model.entity.MatchWrapper;
import com.selvivia.android.market.model.entity.PasswordIsNullWrapper;
import com.selvivia.android.market.model.entity.UserIsManagerWrapper;

import java.util.HashMap;
import java.util.Map;

public class AccountManager implements UserService {

    /**
     * Package-private so the task classes in this package can call the server as owner.api; it is
     * set once in the constructor and not reassigned in the code shown.
     */
    AccountQuery api;
    /**
     * Shared with the tasks as owner.context for file storage, device ids and the push
     * registration id, and used here for preferences and share-account removal.
     */
    Context context;

    public AccountManager(Context context) {
        this.context = context;
        this.api = new UserApiClient(context);
    }

    @Override
    public void sendCode(Activity activity, Callback<Void> callback, String phone) {

    }

    @Override
    public void phoneLogin(Activity activity, Callback<LoginWrapper> callback, String phone, String password) {
        // Runs with no progress dialog and no message.
        new PhoneLoginTask(this, activity, callback, false, null, phone, password).execute();
    }

    @Override
    public void updatePassword(Activity activity, Callback<EntityWrapper> callback, String oldPwd, String newPwd) {

    }

    @Override
    public void loadLoginByKeys(Activity activity, Callback<LoginWrapper> callback, String captcha, String password) {

    }

    @Override
    public void loadPasswordStatus(Activity activity, Callback<PasswordIsNullWrapper> callback) {

    }

    @Override
    public void thirdAccountLogin(Activity activity, Callback<LoginWrapper> callback, int type, String openId) {
        // Unlike the other tasks started here, this one uses the two-argument ApiTask constructor,
        // and on any non-zero status it throws a TaskException carrying the meta JSON instead of
        // returning the wrapper.
        new ThirdAccountLoginTask(this, activity, callback, type, openId).execute();
    }

    @Override
    public void registerLogin(Activity activity, Callback<LoginWrapper> callback, String phone, String name, String portrait, String code, String password, boolean thirdParty) {
        // The activity is passed twice: once to the ApiTask superclass and once as the task's own
        // activity for the icon upload. portrait becomes the icon path uploaded before
        // registering, and thirdParty true makes the task read the stored "third_account" record.
        new ThirdAccountRegisterTask(this, activity, callback, false, null, portrait, activity, thirdParty, phone, name, code, password).execute();
    }

    @Override
    public void registerUser(Activity activity, Callback<LoginWrapper> callback, int type, String openId, String nickName, String icon) {

    }

    @Override
    public void resetPassword(Activity activity, Callback<LoginWrapper> callback, String phone, String code, String password) {
        new ResetPasswordTask(this, activity, callback, phone, code, password).execute();
    }

    @Override
    public void loadUser(Activity activity, Callback<EntityWrapper> callback) {

    }

    @Override
    public void loadUserByKeyAndInt(Activity activity, Callback<EntityWrapper> callback, String phone, int id) {

    }

    @Override
    public void loadUserByKey(Activity activity, Callback<EntityWrapper> callback, String token) {

    }

    @Override
    public void updateUserFields(Activity activity, Callback<EntityWrapper> callback, int userId, String key, String paramAccountParams) {

    }

    @Override
    public void updateQuantity(Activity activity, Callback<EntityWrapper> callback, int userId, int status) {

    }

    @Override
    public void updateAmount(Activity activity, Callback<EntityWrapper> callback, int userId, double seconds) {

    }

    @Override
    public void loadEntityByStringAndInt(Activity activity, Callback<EntityWrapper> callback, String captcha, int status) {

    }

    @Override
    public void loadEntityByIdAndKey(Activity activity, Callback<EntityWrapper> callback, int userId, String remarkName) {

    }

    @Override
    public void verifySmsCode(Activity activity, Callback<MatchWrapper> callback, String phone, String code) {
        // Nothing is stored; the task only returns the MatchWrapper to the callback.
        new VerifySmsCodeTask(this, activity, callback, false, null, phone, code).execute();
    }

    @Override
    public void loadUseToken(Context context, Callback<String> callback) {

    }

    @Override
    public void loadUserWithKey(Context context, Callback<EntityWrapper> callback, String token) {

    }

    @Override
    public void loadUserWithName(Context context, String nickName, Callback<EntityWrapper> callback) {

    }

    @Override
    public void sendMessage(Context context, String content, Callback<EntityWrapper> callback) {

    }

    @Override
    public void registerEntity(Activity activity, Callback<EntityWrapper> callback, String openId, String accessToken, String accessTokenSecret, long expireTime, String password, int type, String phone, int name) {

    }

    @Override
    public void loadManagerStatus(Activity activity, Callback<UserIsManagerWrapper> callback, int circleId) {

    }

    @Override
    public void removeUser(int userId) {

    }

    @Override
    public void sendVerification(Context context, String phone, Callback<EntityWrapper> callback) {

    }

    @Override
    public boolean isLoggedIn() {
        // Reads the login file on each call, so any read failure counts as logged out because
        // getLogin turns it into null.
        return getLogin() != null;
    }

    @Override
    public void setUserId(int userId) {

    }

    public int getUserId() {
        Login login = getLogin();
        // Falls back to 0 when no login is stored or it cannot be read.
        return login != null ? login.getUserID() : 0;
    }

    @Override
    public String getUserToken() {
        return null;
    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public void setLogin(Login login) {
        try {
            // Same key that getLogin reads and logout deletes.
            new FileStorage(context).writeObject("login", login);
        } catch (Exception e) {
            // On any write failure, logout runs first, deleting any earlier stored login and
            // posting the login-state event, and then the failure is rethrown as LoginException.
            // Because the shown tasks call this before registering the device, a failed write
            // skips that registration and their own event post.
            logout();
            throw new LoginException(e);
        }
    }

    @Override
    public Login getLogin() {
        Login login = null;
        try {
            // A missing file, a read error or an object of another type all land in the catch, so
            // callers see null rather than an exception.
            login = (Login) new FileStorage(context).readObject("login");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return login;
    }

    @Override
    public void logout() {
        // Each cleanup step has its own try, so one failure stops neither the later deletions nor
        // the event post.
        try {
            new PreferenceStore(context).clearConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new FileStorage(context).delete(FileStorage.StorageType.App, "login");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new FileStorage(context).delete(FileStorage.StorageType.App, "user_detail");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new FileStorage(context).delete(FileStorage.StorageType.App, "third_account");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The share manager may be absent; the null check skips removing shared accounts in that
        // case.
        if (AppServices.getInstance().getShareManager() != null) {
            try {
                AppServices.getInstance().getShareManager().removeAllAccounts(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Notify listeners that the login state has changed
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Keyed and valued exactly like the map the login tasks post on success, so subscribers
        // receive the same payload for logout.
        parameters.put("login", true);

        EventBus.getDefault().post(parameters);
    }

    @Override
    public void clearCache() {

    }

    @Override
    public boolean isLocationEnabled() {
        return false;
    }

    @Override
    public void setLocationEnabled(boolean enabled) {

    }

    @Override
    public boolean isNotificationEnabled() {
        return false;
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {

    }

    @Override
    public LocationEntity locate(boolean userService) {
        return null;
    }

}
