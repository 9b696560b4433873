package com.norleren.castle.kidcastle.utils;

import java.io.File;

/**
 * 删除本地文件
 */
public class DeleteFileUtils {

    /**
     * Deletes one file. Returns true only when the file existed and was deleted; a missing path
     * or a folder gives false.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }
}
