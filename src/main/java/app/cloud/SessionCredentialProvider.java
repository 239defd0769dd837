/*
 * Supplies COS SDK session credentials from a CosCredential.Credential that is either given
 * directly or looked up in CosCredentialCache by did. fetchNewCredentials maps its key id, secret,
 * session token, server time and expiration into SessionQCloudCredentials.
 */
package app.cloud;

import com.landalia.t_saas.bean.http.CosCredential;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * COS 临时密钥提供者
 */

public class SessionCredentialProvider extends BasicLifecycleCredentialProvider {

    public CosCredential.Credential credential;

    public SessionCredentialProvider(CosCredential.Credential credential) {
        this.credential = credential;
    }

    /**
     * The cache is read once here; a credential fetched later for the same did is not seen by this
     * instance.
     */
    public SessionCredentialProvider(String did) {
        this.credential = CosCredentialCache.getInstance().get(did);
    }

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        QCloudLifecycleCredentials sessionQCloudCredentials = new SessionQCloudCredentials(credential.accessKeyId,
                credential.accessKeySecret, credential.sessionToken, credential.serverTime, credential.expiration);
        return sessionQCloudCredentials;
    }
}
