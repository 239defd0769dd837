package callback;

import app.account.Account;

/** Told by the bind-phone and bind-e-mail fragments when the account is bound. */
public interface BindSuccessfulCallback {
    void onBindSuccess(Account account, int bindType);
}
