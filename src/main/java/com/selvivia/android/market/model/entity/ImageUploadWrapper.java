/*
 * Wraps one ImageUploadEntity as the payload next to the meta and paging fields inherited from
 * EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

/**
 * 返回上传图片接口
 */
public class ImageUploadWrapper extends EntityWrapper
{
    private ImageUploadEntity response;

    public ImageUploadEntity getResponse()
    {
        return response;
    }

    public void setResponse(ImageUploadEntity response)
    {
        this.response = response;
    }

}
