/*
 * Copies an existing image file into the shared media gallery through MediaSaver, and writes a
 * drawable resource to a PNG file. The gallery path needs external storage and a non-empty file
 * path. On Android 10 and later the file bytes are then streamed into the new media entry.
 */
package app.keyvalue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.app.AppBuildInfo;
import app.device3.DeviceInfo2;
import app.fileutil.FileUtils2;
import text.StringFormatter;
import logging.Logger2;
import media.MediaSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImageUtils {

    private static final String TAG = "SaveImageUtils";

    // 保存图片到图库
    public static boolean saveImgToGallery2(String filePath, int type, String[] paths) {

        // Checked before anything else, so without external storage the method logs and returns
        // false.
        boolean isSD = FileUtils2.isExternalStorageAvailable();

        Logger2.info(TAG, "saveImgToGallery(..), filePath = " + filePath
                + ", type = " + type + ", paths = " + StringFormatter.arrayToString(paths)
                + ", isSD = " + isSD);

        if (!isSD) {
            return false;
        }

        if (filePath == null || filePath.length() <= 0) {
            return false;
        }
        Uri insert;
        try {
            File file = new File(filePath);
            boolean isPrivateStorage = DeviceInfo2.isPrivateStorage();
            // saveMediaFile yields the Uri of the new media entry; a null Uri counts as failure at
            // the end.
            insert = MediaSaver.Companion.getInstance()
                    .saveMediaFile(AppBuildInfo.application, file, file.getName(), AppBuildInfo.appId, isPrivateStorage);
            Logger2.info(TAG, "saveImgToGallery uri:" + insert);
            //写入文件
            if (insert != null && Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                try (OutputStream outputStream = AppBuildInfo.application.getContentResolver().openOutputStream(insert)) {
                    if (outputStream != null) {
                        try (FileInputStream inputStream = new FileInputStream(file)) {
                            FileUtils.copy(inputStream, outputStream);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the stream copy, returns false; the log text
            // assumes a permission problem.
            Logger2.error(TAG, "saveImgToGallery(..), no storage permission", e);
            e.printStackTrace();
            return false;
        }
        // Success depends only on the insert. A null output stream still returns true.
        return insert != null;
    }

    /**
     * The drawable must be a BitmapDrawable; the cast throws otherwise. Returns true when the PNG
     * exists afterwards.
     */
    public static boolean saveOverlayImgToGallery(Context context, @DrawableRes int id, String filePath) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File file = new File(filePath);
        // An existing file counts as success and is not overwritten, so a changed drawable never
        // replaces a file written by an earlier call.
        if (file.exists()) {
            return true;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Logger2.warn(TAG, "saveOverlayImgToGallery failed:" + e.getMessage());
            return false;
        }
        return true;
    }


}
