/*
 * Serializable so it can travel as an intent extra; its fields are all Strings.
 */
package com.yc.material.entity;

import java.io.Serializable;

/**
 * One video: its title, the video's URL or local path, and its picture. Handed to DetailsActivity
 * as the "data" extra.
 */
public class VideoEntity implements Serializable {

    public String name;
    public String url;
    public String photo;
}
