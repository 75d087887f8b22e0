/*
 * Holds a single Icon string, null until set, in a Serializable class with a fixed
 * serialVersionUID.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class ImageUploadEntity implements Serializable
{
    private static final long serialVersionUID = 6254276448038834212L;
    private String Icon;

    public String getIcon()
    {
        return Icon;
    }

    public void setIcon(String icon)
    {
        Icon = icon;
    }

}
