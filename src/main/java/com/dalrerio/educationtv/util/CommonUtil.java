/*
 * General helpers: a mainland mobile-number check, plus recursive folder sizing, recursive folder
 * deletion and reading a whole file into memory.
 */
package com.dalrerio.educationtv.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 描述：通用工具
 */
public class CommonUtil {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号码
     */
    public static boolean isMobile(String mobile) {
        // The regex rejects anything other than exactly 11 digits. For example, "13812345678"
        // passes, while "12812345678" fails because its second digit is 2.
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 获取文件或文件夹（含所有子文件）的大小，单位字节
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        // A plain file ends the recursion. A missing file or null counts as 0 bytes.
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles returns null for a directory that cannot be listed, so such a directory adds
        // nothing instead of failing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件夹下的所有文件
     *
     * @param deleteThisPath 是否同时删除该文件夹本身
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted, even when the top folder is kept. Subfolders
                    // are emptied first because a directory can only be deleted once it is empty.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 读取文件为字节数组
     */
    public static byte[] fileToByte(String filePath) throws IOException {
        // A missing file throws here. The stream is closed in finally whether or not reading
        // fails.
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
