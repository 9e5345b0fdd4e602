/*
 * Describes one video of a folder by its title, video file URL and thumbnail URL, all strings with
 * getters only.
 */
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

    public String getVideo_file_url() {
        return video_file_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
