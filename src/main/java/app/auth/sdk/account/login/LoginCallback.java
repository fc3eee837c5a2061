/*
 * Steps a login reports: prepare start and end, login start, then success or failure.
 */
package app.auth.sdk.account.login;

import app.account.model.AccountRecord;

public interface LoginCallback {
    void onPrePrepare(int loginType);

    void onPrepareFinish();

    void onPreLogin(int loginType);

    void onLoginSuccess(AccountRecord record);

    void onLoginFailed(int errorCode, String message);
}
