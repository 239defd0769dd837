package com.landalia.t_saas.http.resupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * File facts that ResUploadUtils reports after an upload: the CRC32 and the length of a file.
 */
public final class FileIOUtils {

    /** CRC32 of the file's bytes, 0 when the file cannot be read. */
    public static long getCRC32(String filePath) {
        CRC32 crc32 = new CRC32();
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(filePath)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                crc32.update(buf, 0, len);
            }
        } catch (IOException e) {
            return 0;
        }
        return crc32.getValue();
    }

    /** Length in bytes, -1 when there is no such file. */
    public static long fileLength(String filePath) {
        File file = new File(filePath);
        return file.isFile() ? file.length() : -1;
    }
}
