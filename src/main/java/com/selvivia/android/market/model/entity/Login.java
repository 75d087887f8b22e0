/*
 * Holds the values returned at login: user identity and profile, two token strings with an expiry,
 * the basket id and item count, a customer-service flag and punch-in/out status. It is a plain
 * holder with no checks. Two accessor pairs, getUserID/setUserID and getUserId/setUserId, read and
 * write the same UserId field, so either spelling sees the other's changes.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 用户登录返回信息
 */
public class Login implements Serializable
{
    private static final long serialVersionUID = 5260770072142536145L;
    private int UserId;
    private String Token;
    private String Background;
    /**
     * The expiry is kept as a raw string; nothing here parses it or compares it with the current
     * time, so callers must do any expiry check themselves.
     */
    private String ExpirationDate;
    /**
     * BasketId and TotalQty are ints here, while Basket holds its id and quantity as strings, so
     * moving values between them needs conversion.
     */
    private int BasketId;
    private int TotalQty;
    private String NickName;
    private String Icon;
    private String Phone;
    private int UserType;
    private int LoginType; // 登录类型
    private String sex;
    private String RongCloudToken;
    private boolean IsKF; // 判断是否客服
    /**
     * The status is an int code, and the time and day are separate strings; this class defines no
     * meaning for the status values.
     */
    private int PunchInOutStatus;
    private String PunchInOutTime;
    private String PunchInOutDay;

    public int getPunchInOutStatus()
    {
        return PunchInOutStatus;
    }

    public void setPunchInOutStatus(int punchInOutStatus)
    {
        PunchInOutStatus = punchInOutStatus;
    }

    public String getPunchInOutTime()
    {
        return PunchInOutTime;
    }

    public void setPunchInOutTime(String punchInOutTime)
    {
        PunchInOutTime = punchInOutTime;
    }

    public String getPunchInOutDay()
    {
        return PunchInOutDay;
    }

    public void setPunchInOutDay(String punchInOutDay)
    {
        PunchInOutDay = punchInOutDay;
    }

    /**
     * The getter name follows the boolean is-prefix pattern on a field literally named IsKF, which
     * gives the doubled prefix.
     */
    public boolean isIsKF()
    {
        return IsKF;
    }

    public void setIsKF(boolean isKF)
    {
        IsKF = isKF;
    }

    public String getBackground()
    {
        return Background;
    }

    public void setBackground(String background)
    {
        Background = background;
    }

    public String getRongCloudToken()
    {
        return RongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken)
    {
        RongCloudToken = rongCloudToken;
    }

    public String getToken()
    {
        return Token;
    }

    public void setToken(String token)
    {
        Token = token;
    }

    public String getExpirationDate()
    {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate)
    {
        ExpirationDate = expirationDate;
    }

    /**
     * Reads the same UserId field as getUserId.
     */
    public int getUserID()
    {
        return UserId;
    }

    /**
     * Writes the same field as setUserId; if both are called, only the later value remains.
     */
    public void setUserID(int userId)
    {
        UserId = userId;
    }

    public String getNickName()
    {
        return NickName;
    }

    public void setNickName(String nickName)
    {
        NickName = nickName;
    }

    public String getIcon()
    {
        return Icon;
    }

    public void setIcon(String icon)
    {
        Icon = icon;
    }

    public String getPhone()
    {
        return Phone;
    }

    public void setPhone(String phone)
    {
        Phone = phone;
    }

    public int getUserType()
    {
        return UserType;
    }

    public void setUserType(int userType)
    {
        UserType = userType;
    }

    public int getLoginType()
    {
        return LoginType;
    }

    public void setLoginType(int loginType)
    {
        LoginType = loginType;
    }

    public int getUserId()
    {
        return UserId;
    }

    public void setUserId(int userId)
    {
        UserId = userId;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public int getBasketId()
    {
        return BasketId;
    }

    public void setBasketId(int basketId)
    {
        BasketId = basketId;
    }

    public int getTotalQty()
    {
        return TotalQty;
    }

    public void setTotalQty(int totalQty)
    {
        TotalQty = totalQty;
    }
}
