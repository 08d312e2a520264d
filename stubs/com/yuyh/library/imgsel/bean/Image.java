package com.yuyh.library.imgsel.bean;

/**
 * Replacement for ImageSelector's image entry: one picture on the device, its file path, display
 * name and time.
 */
public class Image {

    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
