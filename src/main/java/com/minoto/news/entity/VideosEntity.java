package com.minoto.news.entity;

import java.io.Serializable;

/**
 * One video of a folder.
 */
public class VideosEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String video_file_url;
    private String thumbnail_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_file_url() {
        return video_file_url;
    }

    public void setVideo_file_url(String video_file_url) {
        this.video_file_url = video_file_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
