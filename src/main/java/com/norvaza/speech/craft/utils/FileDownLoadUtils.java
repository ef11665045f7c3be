/*
 * Maps server paths to files in a download directory and turns Uris returned by pickers into
 * readable file paths. getLocalFileName strips leading slashes, and getLocalFilePath and
 * createFile place the result under getDownloadDir. checkFileIsExist tests that location, so a
 * caller can skip a download whose file is already there. getPath resolves document, content and
 * file Uris through the media store's data column. When no readable path comes back for a content
 * Uri, it copies the stream into the cache via copyToCache.
 */
package com.norvaza.speech.craft.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 服务器文件的本地缓存，以及把选择器返回的 Uri 转成文件路径。
 * 本地文件按服务器路径放在缓存目录下的同名子目录中，每个服务器文件一份副本，文件保留自己的名字；
 * 开头的 "/" 不计，所以 "/a/b.pdf" 和 "a/b.pdf" 对应同一个本地文件。
 */
public class FileDownLoadUtils {
    private static final String DOWNLOAD_DIR = "download";

    /**
     * 本地缓存目录
     */
    private static File getDownloadDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 该地址的文件是否已下载到本地
     */
    public static boolean checkFileIsExist(String url, Context context) {
        return new File(getLocalFilePath(url, context)).exists();
    }

    public static String getLocalFilePath(String url, Context context) {
        // An empty url gives an empty name, so the resulting path is the download directory
        // itself.
        return new File(getDownloadDir(context), getLocalFileName(url, context)).getAbsolutePath();
    }

    /**
     * 本地文件名：缓存目录下的相对路径，即去掉开头 "/" 的服务器路径
     */
    public static String getLocalFileName(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only leading slashes are removed and inner ones stay, so "//docs/a.pdf" becomes
        // "docs/a.pdf", a file inside a docs subdirectory.
        return url.replaceFirst("^/+", "");
    }

    /**
     * 缓存目录下名为 fileName 的文件，供下载写入
     */
    public static File createFile(Context context, String fileName) {
        return new File(getDownloadDir(context), fileName);
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.getDefault()));
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }

    /**
     * 4.4 以上：选择器返回的 Uri 转成文件路径；没有可读路径的内容复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;
        // Document ids have the form type:rest, such as "primary:Download/a.pdf" or "image:42",
        // and are split on ':'. Only the external-storage, downloads and media providers are
        // handled; other authorities leave path null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped; ids for other volumes leave path null and
                // fall to the copy step below.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // An id prefixed with "raw:" already holds an absolute path after the prefix.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getDataColumn(context, contentUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Types other than image, video or audio are looked up in the general files
                    // collection by _id.
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // Applies only to content Uris, document Uris included. A null path, or one the app cannot
        // read, is replaced by a private copy. File Uris are never copied, so an unreadable file
        // path is returned as it is.
        if ((path == null || !new File(path).canRead()) && "content".equalsIgnoreCase(uri.getScheme())) {
            path = copyToCache(context, uri);
        }
        return path;
    }

    /**
     * 4.4 及以下：媒体库 Uri 转成文件路径
     */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        // No selection is passed, so contentUri must point at a single row; the data column of the
        // first row is returned.
        return getDataColumn(context, contentUri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A missing data column makes getColumnIndexOrThrow throw; the catch below turns
                // that into a null result.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把 content Uri 的内容按原文件名复制到缓存目录，返回复制后的路径
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            // The display name keeps the copy's file name close to what the user picked; when the
            // provider gives none, the last path segment of the Uri is used.
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(context.getCacheDir(), "pick");
        dir.mkdirs();
        // getName drops any directory part of the name, so the copy always lands directly in the
        // pick folder; a later pick with the same name overwrites the earlier copy.
        File file = new File(dir, new File(name).getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure to open, read or write yields null, which getPath then returns.
            e.printStackTrace();
            return null;
        }
    }
}
