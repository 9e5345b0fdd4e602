/*
 * Pairs a file name with image data held as text in base64Data; both are plain stored strings.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class UploadImageChildBean implements Serializable {

    /*序列化id*/
    private static final long serialVersionUID = 7144602167147553869L;

    private String originalFileName;

    private String base64Data;

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getBase64Data() {
        return base64Data;
    }

    public void setBase64Data(String base64Data) {
        this.base64Data = base64Data;
    }

    /**
     * The only constructor needs both values, so there is no no-argument constructor, and nothing
     * checks either argument for null or emptiness.
     */
    public UploadImageChildBean(String originalFileName, String base64Data) {
        this.originalFileName = originalFileName;
        this.base64Data = base64Data;
    }
}
