/*
 * Measures and clears a directory tree by recursing file by file. getFolderSize adds up the length
 * of every regular file below a path. deleteFolderFile empties a directory depth first and can
 * then remove the directory itself.
 */
package com.elrimex.loveu.util;

import java.io.File;

/**
 * 功能:缓存文件大小与清理
 */
public class FileUtils {

    public static long getFolderSize(File file) {
        // A null or missing path counts as 0. A directory whose listFiles returns null adds
        // nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的文件，deleteThisPath 为 true 时连目录本身一起删除
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each child is removed along with its own path, so a subdirectory is emptied
                // before it is deleted.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
