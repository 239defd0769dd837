/*
 * Implements LoginDelegate and keeps a LoginIntentFactory in a nullable field, null until
 * assigned.
 */
package line.auth;

import androidx.annotation.Nullable;

import line.api.LoginDelegate;

/** LoginIntentFactory를 유지하는 클래스. */
public final class LoginHolder implements LoginDelegate {

    @Nullable public LoginIntentFactory loginManager;
}
