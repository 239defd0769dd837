/*
 * Uploads a local picture to COS for a did in two steps that must run in order. fetchCredential
 * stores a temporary credential in CosCredentialCache. uploadPicture then builds a TransferManager
 * whose service and SessionCredentialProvider read that cached entry, and uploads into the entry's
 * bucket and path. Results go to CredentialCallback and UploadListener; progress and state changes
 * are only logged.
 */
package app.cloud;

import android.text.TextUtils;

import app.app.AppBuildInfo;
import app.http.subscriber.HttpListener;
import logging.Logger2;
import com.landalia.t_saas.bean.http.CosCredential;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.fenrevo.iotvideo.accountmgr.HttpService;

/**
 * 腾讯COS图片上传工具类
 */
public class CosUploader {

    /**
     * Synchronized accessor; the single instance is created when InstanceHolder is first loaded.
     */
    public static synchronized CosUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final CosUploader INSTANCE = new CosUploader();

        public static CosUploader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取cos临时密钥
     *
     * @param did 设备did
     */
    public void fetchCredential(HttpService httpService, final String did, final int type, CredentialCallback callback) {
        // Success is signalled only after the credential is cached, so uploadPicture may be
        // started from onSuccess.
        CosCredentialFetcher.requestCredential(httpService, did, type, new HttpListener<CosCredential>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String tag, Throwable throwable) {
                Logger2.error("CosServiceUtils", "get CosCredential failed:" + throwable.toString());
                // onFailed carries no cause; the throwable is only logged.
                callback.onFailed();
            }

            @Override
            public void onNext(CosCredential cosCredential) {
                // A null response or credential is reported as a failure.
                if (cosCredential == null || cosCredential.credential == null) {
                    callback.onFailed();
                    return;
                }
                Logger2.info("CosServiceUtils", "get CosCredential success:" + cosCredential.toString());
                // 将临时密钥缓存起来
                CosCredentialCache.getInstance().put(did, cosCredential.credential);

                callback.onSuccess();
            }
        });
    }


    /**
     * The region comes from the cache and the keys from the provider, so both depend on
     * fetchCredential having run for the same did.
     */
    public final CosXmlService createCosService(String did, SessionCredentialProvider sessionCredentialProvider) {

        // cos region
        String cosRegion = CosCredentialCache.getInstance().getRegion(did);

        // An empty or null region falls back to ap-guangzhou; for example, a cached region of ""
        // yields a client for that default.
        if (cosRegion == null || TextUtils.isEmpty(cosRegion)) {
            cosRegion = "ap-guangzhou";
        }

        // 初始化 CosXmlServiceConfig 对象，用于配置请求的地域等信息
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(cosRegion)
                .isHttps(true) // 使用 HTTPS 请求
                .builder();

        // 使用临时的密钥初始化服务
        CosXmlService cosXmlService = new CosXmlService(AppBuildInfo.application, serviceConfig, sessionCredentialProvider);

        return cosXmlService;
    }

    /**
     * Builds a new provider, service and manager on every call, so each upload reads the cache as
     * it stands at that moment.
     */
    public final TransferManager createTransferManager(String did) {

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        // 使用临时的密钥初始化服务
        SessionCredentialProvider sessionCredentialProvider = new SessionCredentialProvider(did);
        CosXmlService cosXmlService = createCosService(did, sessionCredentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        return transferManager;
    }


    /**
     * 上传图片到COS
     *
     * @param did       设备id
     * @param localPath 本地图片路径
     * @param dstPath   上传到cos的目标路径
     */
    public void uploadPicture(String did, String localPath, String dstPath, UploadListener uploadListener) {
        // Bucket and path come from the same cached entry the provider read, which is the one
        // stored by the last fetchCredential for this did.
        TransferManager transferManager = createTransferManager(did);
        CosCredential.Credential credential = CosCredentialCache.getInstance().get(did);
        // The object key is filePath, a slash, then dstPath; for example, filePath "pics" and
        // dstPath "a.jpg" give "pics/a.jpg".
        COSXMLTask cosxmlTask = transferManager.upload(credential.bucketName,
                credential.filePath + "/" + dstPath,
                localPath, null);
        // UploadListener gets no progress events; progress is only logged.
        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                Logger2.info("CosServiceUtils", "upload picture progress:" + progress
                        + "----target length:" + total);
            }
        });


        //设置返回结果回调
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger2.info("CosServiceUtils", "upload cos picture success:" + result.printResult());
                // Both outcomes pass 0, so the listener can tell success from failure only by
                // which method is called.
                uploadListener.onSuccess2(0);
            }

            @Override
            //如果请求失败，打印错误信息
            public void onFail(CosXmlRequest request,
                               CosXmlClientException exception, CosXmlServiceException serviceException) {
                Logger2.error("CosServiceUtils", "upload cos picture failed:" + exception
                        + "----- service Exception:" + serviceException);
                // The exceptions are logged but not passed on; the listener receives only 0.
                uploadListener.onFail2(0);
            }
        });
        //设置任务状态回调, 可以查看任务过程
        cosxmlTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger2.info("CosServiceUtils", "upload cos picture onStateChanged:" + state.toString());
            }
        });
    }

    /**
     * Outcome of uploadPicture; this class always passes 0 as the argument.
     */
    public interface UploadListener {

        void onSuccess2(int error);

        /**
         * COS图片上传失败
         */
        void onFail2(int error);
    }

    /**
     * Outcome of fetchCredential; onSuccess means the credential for the did is now cached.
     */
    public interface CredentialCallback {

        void onSuccess();

        void onFailed();
    }

}
