/*
 * Holds one process-wide, mutable HTTP mode that starts as RELEASE.
 */
package httpconfig;

import com.cydara.entity.HttpMode;

public class HttpConfig {
    public static HttpMode mode = HttpMode.RELEASE;
}
