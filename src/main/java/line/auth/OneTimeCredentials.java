/*
 * Holds a one-time ID and password as immutable strings and keeps both out of its string form.
 */
package line.auth;

import androidx.annotation.NonNull;

/** 일회용 인증 ID 및 암호. */
public final class OneTimeCredentials {

    /** 일회용 인증 ID. */
    @NonNull public final String oneTimeId;

    /** 일회용 인증 암호. */
    @NonNull public final String oneTimePassword;

    public OneTimeCredentials(
            @NonNull final String oneTimeId, @NonNull final String oneTimePassword) {
        this.oneTimeId = oneTimeId;
        this.oneTimePassword = oneTimePassword;
    }

    @Override
    public String toString() {
        // Both values are replaced by a fixed mask, so logging this object never prints the ID or
        // password.
        return "OneTimeIdAndPassword{" + "id='" + "#####" + '\'' + ", password='" + "#####" + '\'' + '}';
    }
}
