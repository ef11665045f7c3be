/*
 * Sums a file's length, or recursively the lengths of everything under a directory, and converts
 * the byte count into the chosen unit.
 */
package com.norvaza.speech.craft.utils;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹（含子目录）的大小，按 sizeType 换算（1 B，2 KB，3 MB，4 GB）
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A missing path is not a directory and File.length gives 0 for it, so the result is 0.
        long size = file.isDirectory() ? getFilesSize(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFilesSize(f) : f.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                // Units are binary: 1536 bytes with SIZETYPE_KB gives 1.5; any unknown sizeType
                // returns plain bytes.
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024);
            case SIZETYPE_GB:
                return size / (1024d * 1024 * 1024);
            default:
                return size;
        }
    }
}
