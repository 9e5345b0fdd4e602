/*
 * Holds one investment-school video folder, its name, description and thumbnail URL, and the list
 * of VideosEntity items it contains.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Video folder (topic) of the investment school with its videos.
 */
public class VideoFolders implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String thumbnail_url;
    /**
     * Null until filled, since there is neither an initializer nor a setter.
     */
    private List<VideosEntity> videos;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }
}
