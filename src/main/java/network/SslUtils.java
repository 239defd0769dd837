/*
 * Builds a default-configured SSLContext and socket factory, and supplies a hostname verifier that
 * hands every check to the platform default verifier despite its name.
 */
package network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SslUtils {


    public static class TrustAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // 交给系统默认的主机名校验
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Any failure yields null: when createSslContext returns null, getSocketFactory throws a
     * NullPointerException that the catch absorbs.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = createSslContext();
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            return sslSocketFactory;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Null key managers also fall back to the default; an unsupported protocol or a failed init
     * prints the trace and returns null.
     */
    public static SSLContext createSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null 表示使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }
}
