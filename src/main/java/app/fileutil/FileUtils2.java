/*
 * Static file-system helpers for moving a directory tree, copying one file, recursive deletion,
 * measuring and formatting sizes, stripping a file extension, and checking external storage state.
 * getPathSize dispatches to getDirectorySize, which recurses and sums getFileLength for each file.
 * copyDirectory copies first and then calls deleteDirectory on the source, so it acts as a move.
 * The copy and size helpers report failure through return values (false, 0 or null) and print or
 * log exceptions instead of throwing them.
 */
package app.fileutil;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger2;

public final class FileUtils2 {
    public static final String lineSeparator = System.getProperty("line.separator");
    public static int bufferSize = 8192;

    /**
     * Creates the target with any missing parents. Subdirectories are handled recursively, and
     * readable regular files are copied in 1 KB chunks under the same name. Any other entry
     * returns false. If source is not a directory, list() gives null, the loop throws, and the
     * catch returns false. An early false leaves a partly filled target and the source untouched.
     */
    public static boolean copyDirectory(String source, String target) {
        try {
            File newfile = new File(target);
            if (!newfile.exists() && !newfile.mkdirs()) {
                return false;
            }
            String[] files = new File(source).list();
            File temp = null;

            for (String file : files) {
                // Avoids a doubled separator when source already ends with one.
                if (source.endsWith(File.separator)) {
                    temp = new File(source + file);
                } else {
                    temp = new File(source + File.separator + file);
                }

                if (temp.isDirectory()) {
                    // On success the nested call has already deleted that subdirectory from the
                    // source.
                    if (!copyDirectory(source + File.separator + file, target + File.separator + file)) {
                        return false;
                    }
                } else if (temp.exists()) {
                    if (!temp.isFile()) {
                        return false;
                    }

                    if (!temp.canRead()) {
                        return false;
                    }

                    try (FileInputStream input = new FileInputStream(temp);
                            FileOutputStream output = new FileOutputStream(target + File.separator + temp.getName())) {
                        byte[] b = new byte[1024];

                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }

                        output.flush();
                    }
                } else {
                    return false;
                }
            }

            // Runs only after every entry was copied, which turns the copy into a move.
            deleteDirectory(source);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 1 when the bytes were copied and 0 when the source is missing, not a regular file or
     * unreadable, or when an IOException occurs. The destination's parent directories are created
     * first. isRemove deletes an existing destination before copying, and isSucRemove deletes the
     * source after the copy attempt.
     */
    public static int copyFile(File oldfile, File newfile, boolean isRemove, boolean isSucRemove) {
        if (!oldfile.exists()) {
            return 0;
        } else if (!oldfile.isFile()) {
            return 0;
        } else if (!oldfile.canRead()) {
            return 0;
        } else {
            if (!newfile.getParentFile().exists()) {
                newfile.getParentFile().mkdirs();
            }

            if (newfile.exists() && isRemove) {
                newfile.delete();
            }

            int result = 0;

            try {
                try (FileInputStream input = new FileInputStream(oldfile);
                        FileOutputStream output = new FileOutputStream(newfile)) {
                    byte[] b = new byte[1024];

                    int len;
                    while ((len = input.read(b)) > 0) {
                        output.write(b, 0, len);
                    }
                }
                result = 1;
            } catch (IOException exception) {
                exception.printStackTrace();
            }

            if (isSucRemove && oldfile.exists()) {
                oldfile.delete();
            }

            return result;
        }
    }

    public static void deleteDirectory(String path) {
        File files = new File(path);
        deleteDirectoryTree(files);
    }

    /**
     * Depth-first: files go first, then subdirectories recursively, then the directory itself
     * last, because File.delete only removes an empty directory. A null, missing or non-directory
     * path does nothing. Deletion failures are ignored.
     */
    public static void deleteDirectoryTree(File path) {
        if (path != null && path.exists() && path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteDirectoryTree(file);
                    }
                }
            }

            path.delete();
        }
    }

    /**
     * A path that is neither a file nor a directory, such as a missing one, is left alone. An
     * empty directory or a null listing still deletes the directory itself.
     */
    public static void deleteFileOrDirectory(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    deleteFileOrDirectory(f);
                }

                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * Uses binary units: 1073741824 is 2^30, 1048576 is 2^20. For example, 1536 gives "1.5 KB" and
     * 153600 gives "150 KB", because values above 100 drop the decimal. Anything under 1024 prints
     * as whole bytes. The decimal separator follows the default locale.
     */
    public static String formatFileSize(long fileS) {
        if (fileS >= 1073741824L) {
            return String.format("%.1f GB", (float) fileS / 1.07374182E9F);
        } else if (fileS >= 1048576L) {
            float result = (float) fileS / 1048576.0F;
            return String.format(result > 100.0F ? "%.0f MB" : "%.1f MB", result);
        } else if (fileS >= 1024L) {
            float result = (float) fileS / 1024.0F;
            return String.format(result > 100.0F ? "%.0f KB" : "%.1f KB", result);
        } else {
            return String.format("%d B", fileS);
        }
    }

    /**
     * Any exception is logged and gives 0.
     */
    public static long getPathSize(String path) {
        long size = 0L;
        File file = new File(path);

        try {
            if (file.isDirectory()) {
                size = getDirectorySize(file);
            } else {
                size = getFileLength(file);
            }
        } catch (Exception exception) {
            Logger2.error("GwFileUtils", "获取文件大小失败!");
        }

        return size;
    }

    public static String getFileNameWithoutExtension(File file) {
        if (!file.exists()) {
            return null;
        } else {
            String filename = file.getName();
            if (filename.length() > 0) {
                // 46 is the ASCII code of '.'. For example, "clip.tmp.mp4" gives "clip.tmp" and
                // ".nomedia" gives an empty string. A name with no dot, or a missing file, gives
                // null.
                int dot = filename.lastIndexOf(46);
                if (dot > -1 && dot < filename.length()) {
                    return filename.substring(0, dot);
                }
            }

            return null;
        }
    }

    /**
     * The size comes from the channel of a fresh stream. A missing file or an I/O error gives 0.
     */
    public static long getFileLength(File file) {
        long size = 0L;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.getChannel().size();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else {
            Logger2.error("GwFileUtils", "获取文件大小不存在!");
        }

        return size;
    }

    /**
     * A null listing, from a non-directory or an I/O error, counts as 0. Nested directories add
     * their own recursive totals.
     */
    public static long getDirectorySize(File file) {
        long size = 0L;
        File[] flist = file.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; ++i) {
                if (flist[i].isDirectory()) {
                    size += getDirectorySize(flist[i]);
                } else {
                    size += getFileLength(flist[i]);
                }
            }
        }

        return size;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // "shared" means the media is exported over USB mass storage and not mounted, yet it still
        // counts as available here.
        return state.equals("mounted") || state.equals("shared");
    }

    public static boolean isExternalStorageMounted() {
        // Stricter than isExternalStorageAvailable: only the mounted state passes.
        return "mounted".equals(Environment.getExternalStorageState());
    }
}
