/*
 * Fetches an image through Glide into its disk cache on an IO thread, then copies the cached file
 * to a caller-chosen path on the main thread, reporting through DownloadCallback. onStart fires
 * synchronously before any work is scheduled. The fetched File travels from the
 * ObservableOnSubscribe through onNext, which creates the target's missing parent directories and
 * the file, to copyFile, which streams the bytes and fires onComplete after a full copy. A failed
 * fetch, file creation or copy reaches onError instead.
 */
package com.landalia.lib_utils.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloader {
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * Callback for downloadToFile: onStart runs on the caller's thread, while onComplete and
     * onError run on the main thread.
     */
    public interface DownloadCallback {
        void onStart();

        void onComplete();

        void onError();
    }


    public void downloadToFile(Context context, String uri, String filePath,
                               DownloadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        ObservableOnSubscribe<File> call = new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                try {
                    // downloadOnly at SIZE_ORIGINAL caches the full-size source, and get() blocks
                    // until that File exists, which is why this runs on an IO scheduler.
                    File downloadFile = Glide.with(context)
                            .load(uri)
                            .downloadOnly(Target.SIZE_ORIGINAL,
                                    Target.SIZE_ORIGINAL)
                            .get();
                    emitter.onNext(downloadFile);
                } catch (Exception e) {
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        };

        // subscribeOn moves the blocking fetch off the caller's thread, and observeOn brings
        // onNext, and with it the copy itself, back to the main thread.
        Observable.create(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        try {
                            File targetFile = new File(filePath);
                            // An existing file is left in place here and is then truncated by the
                            // FileOutputStream in copyFile.
                            if (!targetFile.exists()) {
                                targetFile.getParentFile().mkdirs();
                                targetFile.createNewFile();
                            }
                            copyFile(file, targetFile, callback);
                        } catch (Exception e) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });

    }

    /**
     * Copies src to target in 1 KB chunks. The finally block closes both streams and then calls
     * onComplete, only when the whole copy succeeded.
     */
    public void copyFile(File src, File target, DownloadCallback callback) {
        FileInputStream is = null;
        FileOutputStream fos = null;
        boolean copied = false;

        try {
            is = new FileInputStream(src);
            fos = new FileOutputStream(target);

            byte[] buffer = new byte[1024];

            int length;
            // read returns -1 at end of stream, which ends the loop; a 2500-byte file is written
            // as 1024, 1024 and 452 bytes.
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            copied = true;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            e.printStackTrace();
        } finally {
            try {
                is.close();
                fos.close();
                if (copied) {
                    callback.onComplete();
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError();
                }
                e.printStackTrace();
            }
        }
    }

}
