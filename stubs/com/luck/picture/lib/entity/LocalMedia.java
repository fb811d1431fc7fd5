// Stand-in for PictureSelector 2.x (com.luck.picture.lib): entity.LocalMedia, one picked file.
package com.luck.picture.lib.entity;

/**
 * Only path and cutPath are kept, unlike PictureSelector's LocalMedia, which carries many more
 * fields.
 */
public class LocalMedia {
    private String path;
    private String cutPath;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
