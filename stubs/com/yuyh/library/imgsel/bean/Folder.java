package com.yuyh.library.imgsel.bean;

import java.util.List;

/**
 * Replacement for ImageSelector's folder entry: a directory holding pictures, its cover picture
 * and the pictures found in it.
 */
public class Folder {

    public String name;
    public String path;
    public Image cover;
    public List<Image> images;
}
