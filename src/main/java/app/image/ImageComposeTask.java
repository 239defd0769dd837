/*
 * Stamps a frame image, and an optional avatar, onto a picture file and writes the result back
 * over the same file. The constructor decodes the frame from a resource. doInBackground decodes
 * the file at the given path, composeBitmap draws onto a copy and saveBitmap writes it as JPEG.
 * The outcome, 1 or -1, reaches the handler as arg1 of a message with what 1000, sent from
 * onPostExecute or onCancelled.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

import app.app.AppBuildInfo;
import app.locale2.LanguageChecker;
import app.utils.DensityUtils;

public class ImageComposeTask extends AsyncTask<String, Void, Integer> {
    /**
     * The composed copy uses RGB_565, so it holds no alpha channel.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
    public Handler handler;
    public Message message = new Message();
    public Bitmap frameBitmap;
    public Bitmap avatarBitmap;
    public Context context;

    public ImageComposeTask(Handler handler, Bitmap avatarBitmap, Context context, int res) {
        this.handler = handler;
        this.avatarBitmap = avatarBitmap;
        this.context = context;
        frameBitmap = BitmapFactory.decodeResource(context.getResources(), res);
    }

    /**
     * Scales src by separate x and y factors to reach w by h; for a 200 by 50 source with w 140
     * and h 41 the factors are 0.7 and 0.82.
     */
    public static Bitmap scaleBitmap(Bitmap src, float w, float h) {
        int width = src.getWidth();
        int height = src.getHeight();
        float scaleWidth = w / width;
        float scaleHeight = h / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    public final Bitmap composeBitmap(Bitmap item) {
        if (item == null) return null;
        int width = item.getWidth();
        int height = item.getHeight();
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            Canvas cv = new Canvas(bitmap);
            cv.drawBitmap(item, 0, 0, null);

            Bitmap scaleBitmap = null;
            if (LanguageChecker.isChineseLanguage(AppBuildInfo.application)) {
                // The frame is sized from the picture width: at width 1125 it becomes 140 by 41
                // (136 by 41 otherwise), and at width 2250 it becomes 280 by 82.
                scaleBitmap = scaleBitmap(frameBitmap, (140 * width) * 1.0f / 1125, (41 * width) * 1.0f / 1125);
            } else {
                scaleBitmap = scaleBitmap(frameBitmap, (136 * width) * 1.0f / 1125, (41 * width) * 1.0f / 1125);
            }
            if (avatarBitmap != null) {
                cv.drawBitmap(avatarBitmap, DensityUtils.dp2px(AppBuildInfo.application, 10), DensityUtils.dp2px(AppBuildInfo.application, 11), null);
            }


            // Places the frame near the bottom-left corner: for width 1125 and height 2000 its
            // top-left lands at 22, 1941.
            cv.drawBitmap(scaleBitmap, (22 * width) * 1.0f / 1125, height - (59 * width) * 1.0f / 1125, null);
            cv.save();
            cv.restore();
            // On OutOfMemoryError this assignment is skipped, so the decoded picture comes back
            // unchanged and the caller saves it as is.
            item = bitmap;
        } catch (OutOfMemoryError e) {
        }

        //释放内存
        if (frameBitmap != null) {
            // Both inputs are recycled whether or not composing succeeded.
            frameBitmap.recycle();
        }
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        return item;
    }

    @Override
    public Integer doInBackground(String... data) {
        int ret = -1;
        try {
            // Paths containing tempHead are left untouched yet still count as success; any
            // exception, including a null bitmap from decoding that makes saveBitmap throw, gives
            // -1.
            if (!data[0].contains("tempHead")) {
                Bitmap temp = BitmapFactory.decodeFile(data[0]);
                Bitmap bitmap = composeBitmap(temp);
                saveBitmap(bitmap, data[0]);
            }
            ret = 1;
        } catch (Exception e) {

        }
        return ret;
    }

    @Override
    public void onPostExecute(Integer result) {
        message.what = 1000;
        message.arg1 = result;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void onCancelled() {
        message.what = 1000;
        message.arg1 = -1;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void saveBitmap(Bitmap bitmap, String fileName) throws Exception {
        if (bitmap == null) {
            throw new Exception("Create Bitmap error");
        }
        File file = new File(fileName);
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
