/*
 * Groups dangerous permissions by purpose so a whole group can be passed to a request in one call.
 * For example, STORAGE covers both reading and writing external storage.
 */
package com.norvaza.permission;

import android.Manifest;

/**
 * 按用途分组的危险权限
 */
public final class Permission {

    public static final String[] STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CAMERA = new String[]{
            Manifest.permission.CAMERA};
}
