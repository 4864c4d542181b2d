package com.dalrerio.educationtv.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 描述：微信分享用的图片工具
 */
public class Util {

    /**
     * Bitmap转PNG字节数组
     *
     * @param needRecycle 转换后是否回收该Bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
