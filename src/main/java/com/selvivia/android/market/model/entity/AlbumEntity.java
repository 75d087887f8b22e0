/*
 * Immutable references to an album's name, cover uri and image list; the list is kept as passed,
 * not copied, so the caller's later changes show through getImages.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * 本地相册中的一个文件夹：名称、封面图片的 uri 和其中的图片
 */
public class AlbumEntity {

    private final String name;
    private final String coverUri;
    private final List<ImageEntity> images;

    public AlbumEntity(String name, String coverUri, List<ImageEntity> images) {
        this.name = name;
        this.coverUri = coverUri;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public List<ImageEntity> getImages() {
        return images;
    }
}
