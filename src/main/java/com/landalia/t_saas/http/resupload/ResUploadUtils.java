/*
 * Uploads a local file in three chained steps: ask the P2P service for upload info (URL, method,
 * token), upload the file over HTTP to that URL, then report the file's CRC32, size and token back
 * through the P2P service. The shorter public overloads fill missing task fields with -1 or null
 * and delegate to the eight-argument one. The chain starts on the io scheduler and delivers the
 * outcome to the IIoTCallback on the Android main thread. The returned Disposable lets the caller
 * cancel the pipeline; null means nothing was started.
 */
package com.landalia.t_saas.http.resupload;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.player.api.IIoTCallback;
import com.landalia.lib_json_kit.GsonKit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Function;

import java.io.File;

import logging.Logger2;

public final class ResUploadUtils {
    private static final String TAG = "ResUploadUtils";

    /**
     * Sends no task data: task id -1, and task param, uuid, file-use name and params all null.
     */
    public static Disposable uploadResFileToServer(int type, String filePath,
                                                   final IIoTCallback<String> resCallback) {
        return uploadResFileToServer(type, filePath, -1, null, null, resCallback);
    }

    /**
     * Adds a task id and param; uuid, file-use name and params stay null.
     */
    public static Disposable uploadResFileToServer(int type, String filePath, int taskID,
                                                   String taskParam, final IIoTCallback<String> resCallback) {
        return uploadResFileToServer(type, filePath, taskID, taskParam, null, resCallback);
    }

    /**
     * Adds a task uuid; file-use name and params stay null.
     */
    public static Disposable uploadResFileToServer(int type, String filePath, int taskID,
                                                   String taskParam, String taskUuid, final IIoTCallback<String> resCallback) {
        return uploadResFileToServer(type, filePath, taskID, taskParam, taskUuid, null, null, resCallback);
    }

    /**
     * Returns null for an empty path or a missing file, so callers must null-check the Disposable;
     * in those cases the callback gets neither onStart nor onError.
     */
    public static Disposable uploadResFileToServer(int type, String filePath, int taskID,
                                                   String taskParam, String taskUuid, String fileUseName,
                                                   String[] fileUseParams, final IIoTCallback<String> resCallback) {
        if (TextUtils.isEmpty(filePath)) {
            Logger2.error(TAG, "uploadResFileToServer failure:filePath is null");
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Logger2.error(TAG, "uploadResFileToServer failure:res file is not exist");
            return null;
        }

        // onStart runs synchronously on the calling thread, before any upload step has been
        // subscribed.
        if (resCallback != null) {
            resCallback.onStart();
        }

        // Only the file's base name goes to the upload-info request; the full path is used later
        // for the upload and the CRC.
        return ResUploadUtils.createUploadResFileInfoObserver(type, file.getName(), fileUseName, fileUseParams)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ResUploadInfoEntity, ObservableSource<ResUploadInfoEntity>>() {
                    @Override
                    public ObservableSource<ResUploadInfoEntity> apply(ResUploadInfoEntity entity) throws Exception {
                        Logger2.debug(TAG, "upload res file start--------------");
                        return ResUploadUtils.createUploadObservable(filePath, entity);
                    }
                })
                .flatMap(new Function<ResUploadInfoEntity, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(ResUploadInfoEntity entity) throws Exception {
                        return ResUploadUtils.createReportFileInoObserver(type, taskID, filePath, taskParam,
                                taskUuid, entity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger2.info(TAG, "uploadResFileToServer successful");
                    if (resCallback != null) {
                        resCallback.onSuccess(result.toString());
                    }
                }, throwable -> {
                    Logger2.error(TAG, "uploadResFileToServer failure:" + throwable.getMessage());
                    if (resCallback != null) {
                        // Every failure, from any of the three steps, is reported as code -1; the
                        // original message only reaches the log.
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setErrorCode(-1);
                        resCallback.onError(errorInfo);
                    }
                });
    }

    /**
     * Wraps the callback-based getResUploadInfo in an Observable that emits one entity when its
     * code is 0 and its data is non-null. The request is sent inside create, so it starts on
     * subscription, which subscribeOn puts on the io scheduler.
     */
    private static Observable<ResUploadInfoEntity> createUploadResFileInfoObserver(int type, final String filename,
                                                                                     final String fileUseName,
                                                                                     final String[] fileUseParams) {
        return Observable.create(emitter -> {
            final IIoTCallback<String> resCallback = new IIoTCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    Logger2.debug(TAG, "get upload info:" + json);
                    // A result that arrives after the caller disposed the chain is logged and
                    // dropped.
                    if (emitter.isDisposed()) {
                        Logger2.info(TAG, "uploadResFileToServer error:getResUploadInfo task is cancel");
                        return;
                    }
                    if (json != null) {
                        ResUploadInfoEntity entity = GsonKit.Companion.fromJson(json, ResUploadInfoEntity.class);
                        // Rejects a parse failure, a non-zero code or missing data, so later steps
                        // can call getData() without a null check.
                        if (entity == null || entity.getCode() != 0 || entity.getData() == null) {
                            Logger2.error(TAG, "uploadResFileToServer getResUploadInfo failure:" +
                                    "json to entity failure");
                            emitter.onError(
                                    new Throwable("uploadResFileToServer getResUploadInfo failure:" +
                                            "json to entity failure"));
                            return;
                        }
                        emitter.onNext(entity);
                    } else {
                        emitter.onError(new Throwable("callback getResUploadInfo failure"));
                    }
                    // Completes after onNext; after onError the create emitter ignores this call.
                    emitter.onComplete();
                }

                @Override
                public void onError(@Nullable ErrorInfo errorInfo) {
                    Logger2.error(TAG, "get upload info failure:" + errorInfo);
                    // Errors after disposal are not emitted.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable(String.valueOf(errorInfo)));
                        emitter.onComplete();
                    }
                }

                @Override
                public void onStart() {
                }
            };

            FileResHttpViaP2PMgr.getInstance().getViaP2PService()
                    .getResUploadInfo(type, filename, fileUseName, fileUseParams, resCallback);
        });
    }

    /**
     * Public, raw-typed entry point to the upload step; it returns the same source as
     * createUploadObserver.
     */
    public static ObservableSource createUploadObservable(final String filePath, final ResUploadInfoEntity entity) {
        return ResUploadUtils.createUploadObserver(filePath, entity);
    }

    /**
     * Performs the upload synchronously inside create on the io scheduler. On success it re-emits
     * the same entity, so the report step gets the server's URL and token.
     */
    private static ObservableSource<ResUploadInfoEntity> createUploadObserver(final String filePath,
                                                               final ResUploadInfoEntity entity) {
        return Observable.<ResUploadInfoEntity>create(emitter -> {
            boolean ret = NetUtils.uploadFileWithSyn(filePath, entity.getData().getUploadUrl(), entity.getData().getMethod());
            Logger2.info(TAG, "uploadFileWithSyn ret:" + ret);
            // uploadFileWithSyn reports success as a boolean; false becomes an error that ends the
            // whole chain.
            if (ret) {
                emitter.onNext(entity);
            } else {
                emitter.onError(new Throwable("upload res file failure"));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Computes the file's CRC32 and length, then reports them with the upload URL and token. It
     * emits the parsed response JSON, which becomes the final success value.
     */
    private static ObservableSource<JsonObject> createReportFileInoObserver(final int type, final int taskID,
                                                              final String filePath, final String taskParam,
                                                              final String taskUuid,
                                                              final ResUploadInfoEntity entity) {
        return Observable.<JsonObject>create(emitter -> {
            long crc32 = FileIOUtils.getCRC32(filePath);
            int size = (int) FileIOUtils.fileLength(filePath);
            // A CRC32 of 0 or a negative length is treated as a failed file read, and no report is
            // sent.
            if (crc32 == 0 || size < 0) {
                emitter.onError(new Throwable("check file info is failure"));
                emitter.onComplete();
                return;
            }
            FileResHttpViaP2PMgr.getInstance().getViaP2PService()
                    .reportResFileInfo(type, entity.getData().getUploadUrl(), crc32, size,
                            entity.getData().getToken(), taskUuid, taskParam, taskID, new IIoTCallback<String>() {
                                @Override
                                public void onSuccess(String json) {
                                    // The response string is parsed into a JsonObject; its
                                    // toString() is what the outer callback receives.
                                    emitter.onNext(GsonKit.Companion.fromJson(json, JsonObject.class));
                                    emitter.onComplete();
                                }

                                @Override
                                public void onError(@Nullable ErrorInfo gwbErrorInfo) {
                                    Logger2.error(TAG, "report upload info failure");
                                    emitter.onError(new Throwable(String.valueOf(gwbErrorInfo)));
                                    emitter.onComplete();
                                }

                                @Override
                                public void onStart() {
                                }
                            });
        }).subscribeOn(Schedulers.io());
    }
}
