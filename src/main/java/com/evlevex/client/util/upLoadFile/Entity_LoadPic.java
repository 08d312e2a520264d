package com.evlevex.client.util.upLoadFile;

/**
 * Reply to an image upload: the picture id, and the path it is served at.
 */
public class Entity_LoadPic {
    /**
     * The picture id is a string here, while Entity_ImgInfo holds resId as an int.
     */
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
