/*
 * Uploads a local resource file in three chained steps and reports the outcome to a
 * SubscriberListener. The first step asks the service from SdkHttpViaP2PMgr for upload details for
 * the file's name, and the returned entity supplies the upload URL, the HTTP method and a token.
 * The second step sends the file to that URL with NetUtils.uploadFileWithSyn. The third computes
 * the file's CRC32 and size and reports them with the URL and token through the same service,
 * whose JSON reply becomes the final result. Each step emits at most one value, so flatMap runs
 * them strictly in order, and a failure at any step skips the rest.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.entity.ResUploadInfoEntity;
import com.fenrevo.iotvideo.messagemgr.SdkHttpViaP2PMgr;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class ResUploadUtils {


    private static final String TAG = "ResUploadUtils";


    /**
     * 创建一个从腾讯连连申请资源文件上传URL地址数据流
     *
     * @param resFileType 资源文件类型
     * @param fileName    资源文件名字
     * @param deviceId    设备ID(若是用户上传资源文件，则可为null)
     * @param suffixList  文件名后缀列表（若是用户上传资源文件，则可为null）
     */
    private static Observable<ResUploadInfoEntity> createUploadResFileInfoObserver(final int resFileType,
                                                                                   final String fileName,
                                                                                   final String deviceId,
                                                                                   final String[] suffixList) {
        // The service call is callback-based, so the emitter is captured and driven from inside
        // the listener instead of emitting directly from subscribe.
        return Observable.create(new ObservableOnSubscribe<ResUploadInfoEntity>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<ResUploadInfoEntity> emitter) throws Exception {
                SdkHttpViaP2PMgr.getInstance().getViaP2PService().getResUploadInfo(resFileType, fileName, deviceId,
                        suffixList, new SubscriberListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(@NonNull JsonObject response) {

                                LogUtils.d(TAG, "get upload info:" + response);
                                // If the caller has already disposed the chain, the reply is
                                // dropped and nothing is emitted.
                                if (emitter.isDisposed()) {
                                    LogUtils.i(TAG, "uploadResFileToServer error:getResUploadInfo task is cancel");
                                    return;
                                }
                                if (null != response) {
                                    ResUploadInfoEntity entity =
                                            JSONUtils.JsonToEntity(response.toString(), ResUploadInfoEntity.class);

                                    // A reply counts only if it parses, carries code 0 and has a
                                    // data section; a non-zero code such as 1 becomes an error
                                    // even when data is present.
                                    if (null == entity || (entity.getCode() != 0) || (null == entity.getData())) {
                                        LogUtils.e(TAG, "uploadResFileToServer getResUploadInfo failure:json to " +
                                                "entity failure");
                                        emitter.onError(new Throwable("uploadResFileToServer getResUploadInfo " +
                                                "failure:json to entity failure"));
                                    } else {
                                        emitter.onNext(entity);
                                    }

                                } else {
                                    emitter.onError(new Throwable("callback getResUploadInfo failure"));
                                }
                                // After onNext this completion lets the downstream flatMap finish;
                                // after onError it is ignored.
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(@NonNull Throwable throwable) {
                                LogUtils.e(TAG, "get upload info failure:" + throwable.getMessage());
                                // Same disposal check as in onSuccess, so a cancelled request
                                // delivers no error.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                emitter.onError(throwable);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }


    /**
     * 创建一个上传资源文件数据流
     */
    private static ObservableSource<ResUploadInfoEntity> createUploadObserver(final String filePath,
                                                                              final ResUploadInfoEntity resUploadInfoEntity) {
        // Runs the blocking upload on an io thread and passes the entity through unchanged, so the
        // report step can reuse its URL and token.
        return Observable.create(new ObservableOnSubscribe<ResUploadInfoEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ResUploadInfoEntity> emitter) throws Exception {

                // URL and method come from the first step's data section, which that step has
                // already required to be non-null; a null method means POST.
                boolean ret = NetUtils.uploadFileWithSyn(filePath, resUploadInfoEntity.getData().getUploadUrl(),
                        resUploadInfoEntity.getData().getMethod());
                LogUtils.i(TAG, "uploadFileWithSyn ret:" + ret);
                // A false result covers every NetUtils failure case (missing file, unsupported
                // method, network error or non-2xx status), all reduced to one message here.
                if (ret) {
                    emitter.onNext(resUploadInfoEntity);
                } else {
                    emitter.onError(new Throwable("upload res file failure"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 创建一个上报数据流
     */
    private static ObservableSource<JsonObject> createReportFileInoObserver(final int resFileType,
                                                                            final int resFileExpireTime,
                                                                            final String filePath,
                                                                            final String resFileDesc,
                                                                            final String keyWord,
                                                                            final ResUploadInfoEntity resUploadInfoEntity) {

        return Observable.create(new ObservableOnSubscribe<JsonObject>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<JsonObject> emitter) throws Exception {

                // Both values are read from the file on disk after the upload step has finished; a
                // CRC of 0 is rejected along with a negative size.
                long crc = FileIOUtils.getCRC32(filePath);
                // The long length is narrowed to int, so a length past Integer.MAX_VALUE wraps;
                // for example, 3,000,000,000 becomes -1,294,967,296, which the check below
                // rejects.
                int fileSize = (int) FileIOUtils.fileLength(filePath);
                if ((crc == 0L) || (fileSize < 0)) {
                    emitter.onError(new Throwable("check file info is failure"));
                    emitter.onComplete();
                } else {
                    // The report carries the upload URL and token from the first step together
                    // with the checksum, size, keyword, description and expiry time; a null
                    // keyword or description is passed through as given.
                    SdkHttpViaP2PMgr.getInstance().getViaP2PService().reportResFileInfo(resFileType,
                            resUploadInfoEntity.getData().getUploadUrl(), crc, fileSize, resUploadInfoEntity.getData().getToken(),
                            keyWord, resFileDesc, resFileExpireTime, new SubscriberListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(@NonNull JsonObject response) {

                                    if (null != response) {
                                        // A non-null reply is emitted as the chain's final value
                                        // without its contents being inspected.
                                        emitter.onNext(response);
                                    } else {
                                        emitter.onError(new Throwable("report response is null"));
                                    }
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFail(@NonNull Throwable throwable) {
                                    LogUtils.e(TAG, "report upload info failure");
                                    emitter.onError(throwable);
                                    emitter.onComplete();
                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 上传三方资源文件到服务器
     *
     * @param resFileType     文件type值
     * @param filePath        文件路径
     * @param subscriberListener 上传回调
     */
    public static Disposable uploadResFileToServer(int resFileType, String filePath,
                                                   SubscriberListener subscriberListener) {
        // Defaults are an expiry of -1 and a null description, keyword, device ID and suffix list.
        return uploadResFileToServer(resFileType, filePath, (-1), null, null, subscriberListener);
    }

    /**
     * 上传三方资源文件到服务器
     *
     * @param resFileType       文件type值
     * @param filePath          文件路径
     * @param resFileExpireTime 文件存储时间
     * @param resFileDesc       文件描述
     * @param subscriberListener   上传回调
     */
    public static Disposable uploadResFileToServer(int resFileType, String filePath, int resFileExpireTime,
                                                   String resFileDesc, SubscriberListener subscriberListener) {
        // Same as the full form, with a null keyword, device ID and suffix list.
        return uploadResFileToServer(resFileType, filePath, resFileExpireTime, resFileDesc, null, subscriberListener);
    }


    /**
     * 上传三方资源文件到服务器
     *
     * @param resFileType       文件type值
     * @param filePath          文件路径
     * @param resFileExpireTime 文件存储时间
     * @param resFileDesc       文件描述
     * @param keyWord           关键词信息
     * @param subscriberListener   上传回调
     */
    public static Disposable uploadResFileToServer(int resFileType, String filePath, int resFileExpireTime,
                                                   String resFileDesc, String keyWord,
                                                   SubscriberListener subscriberListener) {
        // Device ID and suffix list are null, which the first request accepts for user-uploaded
        // resources.
        return uploadResFileToServer(resFileType, filePath, resFileExpireTime, resFileDesc, keyWord,
                null, null, subscriberListener);
    }


    /**
     * 上传三方资源文件到服务器
     *
     * @param resFileType       文件type值
     * @param filePath          文件路径
     * @param resFileExpireTime 文件存储时间
     * @param resFileDesc       文件描述
     * @param keyWord           关键词信息
     * @param deviceId          设备ID(若是用户上传资源文件，则可为null)
     * @param suffixList        文件名后缀列表（若是用户上传资源文件，则可为null）
     * @param subscriberListener   上传回调
     */
    public static Disposable uploadResFileToServer(final int resFileType, final String filePath,
                                                   final int resFileExpireTime, final String resFileDesc,
                                                   final String keyWord, String deviceId, final String[]
                                                           suffixList, final SubscriberListener subscriberListener) {

        // Invalid input returns null without calling the listener at all, so callers learn of this
        // failure only from the return value.
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.e(TAG, "uploadResFileToServer failure:filePath is null");
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadResFileToServer failure:res file is not exist");
            return null;
        }

        if (null != subscriberListener) {
            // onStart runs synchronously on the caller's thread before any work is scheduled.
            subscriberListener.onStart();
        }
        // Only the file name, not its path, goes to the first request; this subscribeOn puts the
        // service call on an io thread, and the later steps set their own. The returned Disposable
        // lets the caller cancel, which stops later steps from starting.
        return createUploadResFileInfoObserver(resFileType, file.getName(),
                deviceId, suffixList).subscribeOn(Schedulers.io())
                .flatMap(new Function<ResUploadInfoEntity, ObservableSource<ResUploadInfoEntity>>() {
                    @Override
                    public ObservableSource<ResUploadInfoEntity> apply(
                            @NonNull ResUploadInfoEntity resUploadInfoEntity) throws Exception {

                        LogUtils.d(TAG, "upload res file start--------------");
                        return createUploadObserver(filePath, resUploadInfoEntity);
                    }
                })
                .flatMap(new Function<ResUploadInfoEntity, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(@NonNull ResUploadInfoEntity resUploadInfoEntity) throws Exception {
                        return createReportFileInoObserver(resFileType, resFileExpireTime,
                                filePath, resFileDesc, keyWord, resUploadInfoEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject jsonObject) throws Exception {
                                   LogUtils.i(TAG, "uploadResFileToServer successful");
                                   if (null != subscriberListener) {
                                       subscriberListener.onSuccess(jsonObject);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error from any step ends here as a single onFail: a failed
                                // service call, a rejected reply, a failed upload, or a bad CRC or
                                // size.
                                LogUtils.e(TAG, "uploadResFileToServer failure:" + throwable.getMessage());
                                if (null != subscriberListener) {
                                    subscriberListener.onFail(throwable);
                                }
                            }
                        });
    }
}
