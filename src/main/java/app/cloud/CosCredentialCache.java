/*
 * Process-wide map from did to the last COS temporary credential fetched for it.
 * CosUploader.fetchCredential fills it, and the uploader and SessionCredentialProvider read
 * region, bucket, path and keys from it.
 */
package app.cloud;

import com.landalia.t_saas.bean.http.CosCredential;

import java.util.HashMap;
import java.util.Map;

/**
 * COS 临时密钥缓存
 */
public class CosCredentialCache {


    /**
     * Plain HashMap without locking; a second put for the same did replaces the first.
     */
    public Map<String, CosCredential.Credential> credentials = new HashMap<>();

    public static synchronized CosCredentialCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static CosCredentialCache INSTANCE = new CosCredentialCache();

        public static CosCredentialCache getInstance() {
            return INSTANCE;
        }
    }

    public void put(String did, CosCredential.Credential credential) {
        credentials.put(did, credential);
    }

    public CosCredential.Credential get(String did) {
        return credentials.get(did);
    }

    public String getRegion(String did) {
        return get(did).region;
    }
}
