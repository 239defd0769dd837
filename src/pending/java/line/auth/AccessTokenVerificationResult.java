/*
 * Immutable result of checking an access token: its channel ID, remaining validity in milliseconds
 * and granted scopes. equals and hashCode are value-based over all three fields.
 */
package line.auth;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import line.api.Scope;

/**
 * 유효 기간과 부여 된 권한 목록을 포함하여 액세스 토큰이 어떻게 설정되었는지에 관한 정보.
 */
public final class AccessTokenVerificationResult {

    /**
     * 채널 ID.
     */
    @NonNull
    public final String channelId;

    /**
     * Lifetime in milliseconds, stored exactly as passed; no conversion is done here.
     */
    public final long expiresInMillis;

    /**
     * 액세스 토큰에 부여 된 권한 목록.
     */
    @NonNull
    public final List<Scope> scopes;

    public AccessTokenVerificationResult(
            @NonNull final String channelId,
            final long expiresInMillis,
            @NonNull final List<Scope> scopes) {
        this.channelId = channelId;
        this.expiresInMillis = expiresInMillis;
        // Wrapped read-only so the scopes cannot be changed through this object; the wrapper is a
        // view, so later changes to the passed list still show through.
        this.scopes = Collections.unmodifiableList(scopes);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so an object of any other class
        // never compares equal.
        if (o == null || AccessTokenVerificationResult.class != o.getClass()) {
            return false;
        }

        final AccessTokenVerificationResult that = (AccessTokenVerificationResult) o;

        if (expiresInMillis != that.expiresInMillis) {
            return false;
        }
        if (!channelId.equals(that.channelId)) {
            return false;
        }
        return scopes.equals(that.scopes);
    }

    @Override
    public int hashCode() {
        int result = channelId.hashCode();
        // Folds the 64-bit value into an int by XORing its high and low halves, as Long.hashCode
        // does, which keeps the hash consistent with equals.
        result = 31 * result + (int) (expiresInMillis ^ (expiresInMillis >>> 32));
        result = 31 * result + scopes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AccessTokenVerificationResult{"
                + "channelId='"
                + channelId
                + '\''
                + ", expiresInMillis="
                + expiresInMillis
                + ", scopes="
                + scopes
                + '}';
    }
}
