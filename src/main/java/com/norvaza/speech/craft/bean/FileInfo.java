/*
 * Entry holding either a path with an isFile flag or a resource id; the resId constructor marks it
 * as not a file.
 */
package com.norvaza.speech.craft.bean;

/**
 * 文件信息
 */
public class FileInfo {

    public boolean isFile = false;
    public String path;
    public int resId;

    public FileInfo() {

    }

    public FileInfo(int resId){
        this.resId = resId;
        this.isFile = false;
    }

    public FileInfo(String path, boolean isFile) {
        this.path = path;
        this.isFile = isFile;
    }
}
