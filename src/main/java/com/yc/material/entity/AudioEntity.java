/*
 * Plain data holder with public fields and no behaviour.
 */
package com.yc.material.entity;

/**
 * One sound: its title and where it is, a URL from the server or a local file path.
 */
public class AudioEntity {

    public String name;
    public String url;
}
