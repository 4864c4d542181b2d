/*
 * Helpers that read this app's package record and that look up an image file's id in the media
 * store.
 */
package com.dalrerio.educationtv.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 描述：App信息工具
 */
public class AppUtil {

    /**
     * 获取本App的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package fields. The NameNotFoundException branch
            // returns null, so callers must handle a null result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取图片文件在媒体库中的content Uri，不在媒体库中时返回null
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // The media store is matched on the file's absolute path stored in the DATA column, and
        // only the _ID column is fetched.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?",
                new String[]{imageFile.getAbsolutePath()}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns inside the try
            // block.
            cursor.close();
        }
    }
}
