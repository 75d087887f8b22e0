/*
 * Declares account calls that hand back their result as the return value, with no Activity or
 * Callback. UserService offers many of the same operations in callback form: phone login,
 * third-party login, SMS code checks, password reset and status, manager status. Most calls return
 * an EntityWrapper or a LoginWrapper.
 */
package com.selvivia.android.market.api;

import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.model.entity.MatchWrapper;
import com.selvivia.android.market.model.entity.PasswordIsNullWrapper;
import com.selvivia.android.market.model.entity.UserIsManagerWrapper;

public interface AccountQuery {

    /**
     * Takes phone, captcha and the new password in that order; UserService.resetPassword uses the
     * same order and result type.
     */
    public LoginWrapper forgotPassword(String phone, String captcha, String password);

    public EntityWrapper getEntityByIdAndAmount(int userId, double amount);

    public EntityWrapper getEntityByKey(String signId);

    public EntityWrapper getEntityByKeyAndInt(String signId, int signType);

    /**
     * Eight positional arguments mixing String, long and int; the order must match exactly, since
     * several Strings can swap without a compile error.
     */
    public EntityWrapper getEntityRegistered(String userName, String province, String str, long integer, String email, int rank_id, String passwordStr,
            int ChattingVersion);

    /**
     * Ten positional arguments, seven of them Strings, so a swapped pair still compiles.
     */
    public LoginWrapper getLoginRegistered(String sku_id, String bonus_id, String status, String openid, String mobile, String email, String inventory,
            double fromLong, int cateIdTreeToJson, String categoryName);

    public MatchWrapper verifySmsCode(String phone, String captcha);

    public EntityWrapper getEntityByIdAndKey(int userId, String sign);

    public LoginWrapper thirdAccountLogin(int type, String openId);

    public EntityWrapper getEntityByPhone(String ads_title);

    public EntityWrapper getEntityByNameAndInt(String userId, int type);

    public LoginWrapper phoneLogin(String phone, String password);

    public EntityWrapper getEntityByIds(int adId, int position);

    public PasswordIsNullWrapper getPasswordStatus();

    /**
     * The only call here that returns a plain String instead of a wrapper.
     */
    public String getToken();

    public EntityWrapper getEntityByToken(String access_token);

    public LoginWrapper getLoginByToken(String userName, String access_token);

    public EntityWrapper getEntityByPhonePair(String mobile, String starString);

    public EntityWrapper getEntity();

    public EntityWrapper getEntityByName(String userId);

    public UserIsManagerWrapper getManagerStatus(int userIdTmp);

    public EntityWrapper getEntityByEmail(String starString);

    public EntityWrapper getEntityByIdAndKeys(int star, String user_id, String fromLocale);

    public LoginWrapper getLoginByFields(int signId, String sign, String toStartString, String starString);

}
