/*
 * Wraps a single UploadImageChildBean, held in the image field and exposed through getImage and
 * setImage.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class UploadImageBean implements Serializable {
    private UploadImageChildBean image;

    public UploadImageChildBean getImage() {
        return image;
    }

    public void setImage(UploadImageChildBean image) {
        this.image = image;
    }
}
