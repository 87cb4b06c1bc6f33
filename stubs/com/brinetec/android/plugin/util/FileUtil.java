/*
 * Stands in for the pay plug-in's missing file utility (com.brinetec.android.plugin.util.FileUtil): whole
 * files by path.
 */
package com.brinetec.android.plugin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtil {
    public static boolean exists(String path) {
        return new File(path).isFile();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    public static void write(String path, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
