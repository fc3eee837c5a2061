/*
 * Logs in with a token read from the start bundle through FetchTask.requestTokenLogin, while
 * prepare does nothing. startLogin sends onPrePrepare, and the listener forwards onPreLogin. On
 * success the listener saves the record and then reports it; any error is mapped to -101. After
 * the request, no onPrepareFinish is sent; it appears only on the early null-bundle exit.
 */
package app.auth.login.bundle;

import android.os.Bundle;
import app.auth.sdk.account.login.LoginCallback;
import app.auth.sdk.account.login.LoginHandlerBase;
import app.auth.sdk.account.login.LoginHost;
import app.account.model.AccountRecord;
import app.auth.sdk.net.request.RequestListener;
import app.core.StringDecryptor;

public class TokenLoginHandler extends LoginHandlerBase {

    static {
        // Calls the decryptor once on class load; the result is discarded.
        StringDecryptor.decrypt("");
    }

    public TokenLoginHandler(LoginHost host, int loginType) {
        super(host, loginType);
    }

    @Override
    public void prepare(LoginCallback callback) {

    }

    @Override
    public void startLogin(Bundle bundle, LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(loginType);
        }

        // When a callback is present, a null bundle ends the attempt after onPrepareFinish.
        if (bundle == null && callback != null) {
            callback.onPrepareFinish();
            return;
        }

        String token = bundle.getString(StringDecryptor.decrypt(""));
        FetchTask fetchTask = new FetchTask(host.getContext());
        RequestListener<AccountRecord> listener = new RequestListener<AccountRecord>() {
            @Override
            public void onError(int errorNo, String message) {
                if (callback != null) {
                    // The error number from the request is replaced by -101, while the message is
                    // kept.
                    callback.onLoginFailed(-101, message);
                }
            }

            @Override
            public void onSuccess(AccountRecord accountRecord) {
                accountRecord.save(host.getContext(), true);
                if (callback != null) {
                    callback.onLoginSuccess(accountRecord);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(loginType);
                }
            }
        };
        // The second argument is a fixed string from StringDecryptor.
        fetchTask.requestTokenLogin(token, StringDecryptor.decrypt(""), listener);
    }
}
