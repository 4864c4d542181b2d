/*
 * Copies an input stream into a file, creating any missing parent folders, then closes both
 * streams.
 */
package com.dalrerio.educationtv.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述：文件工具
 */
public class FileUtils {

    /**
     * 将输入流写入文件，需要时创建上级目录，写完后关闭两端的流
     *
     * @param append true接在文件末尾写，false覆盖原文件
     */
    public static void writeFile(InputStream in, String filePath, boolean append) throws IOException {
        OutputStream out = null;
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Only missing ancestors are created. The file itself is created by the
                // FileOutputStream below, which overwrites it unless append is true.
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            // The input stream is closed even when opening or writing the file fails, so the
            // caller must not reuse it.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
