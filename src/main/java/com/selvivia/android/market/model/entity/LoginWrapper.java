/*
 * Adds a Login payload, kept in the response field, to the EntityWrapper it extends; response
 * stays null until setResponse is called.
 */
package com.selvivia.android.market.model.entity;

/**
 * 登录接口Wrapper
 */
public class LoginWrapper extends EntityWrapper
{
    private Login response;

    public Login getResponse()
    {
        return response;
    }

    public void setResponse(Login response)
    {
        this.response = response;
    }
}
