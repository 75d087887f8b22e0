/*
 * Pairs a numeric status with a message string through plain accessors; nothing here checks the
 * status, so callers compare the value themselves.
 */
package com.selvivia.android.market.model.entity;

/**
 * 接口返回状态：status 0 为成功，非 0 时 msg 为提示文字
 */
public class Meta
{
    private int status;
    private String msg;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
