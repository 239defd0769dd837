/*
 * Immutable outcome of login and token issuance: the access token, the consented scopes and an
 * optional ID token. equals and hashCode cover all three fields and treat two null ID tokens as
 * equal; toString hides the token.
 */
package line.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.linesdk.LineIdToken;

import java.util.Collections;
import java.util.List;

import line.api.Scope;
import line.util.SecretMask;

/** LINE Login 및 AccessToken 발행 결과. */
public final class IssueAccessTokenResult {

    /** 액세스 토큰. */
    @NonNull public final AccessToken accessToken;

    /** 사용자가 동의 한 범위. */
    @NonNull public final List<Scope> scopes;

    /** 사용자 인증 결과로 LINE 서버에서 발행 한 ID 토큰. */
    @Nullable public final LineIdToken idToken;

    public IssueAccessTokenResult(
            @NonNull final AccessToken accessToken,
            @NonNull final List<Scope> scopes,
            @Nullable final LineIdToken idToken) {
        this.accessToken = accessToken;
        // Read-only view; later changes to the caller's list remain visible through it.
        this.scopes = Collections.unmodifiableList(scopes);
        this.idToken = idToken;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || IssueAccessTokenResult.class != o.getClass()) {
            return false;
        }

        final IssueAccessTokenResult that = (IssueAccessTokenResult) o;

        if (!accessToken.equals(that.accessToken)) {
            return false;
        }
        if (!scopes.equals(that.scopes)) {
            return false;
        }
        // A null idToken equals only another null idToken; otherwise the ID token's own equals
        // decides.
        return idToken != null ? idToken.equals(that.idToken) : that.idToken == null;
    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        result = 31 * result + scopes.hashCode();
        // A null idToken contributes 0, which keeps hashCode consistent with the null handling in
        // equals.
        result = 31 * result + (idToken != null ? idToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints SecretMask.hiddenValue() in place of the access token, so the token itself is not
        // printed; scopes and the ID token are printed through their own toString.
        return "IssueAccessTokenResult{"
                + "accessToken="
                + SecretMask.hiddenValue()
                + ", scopes="
                + scopes
                + ", idToken="
                + idToken
                + '}';
    }
}
