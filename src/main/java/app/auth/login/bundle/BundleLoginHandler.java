/*
 * Runs a login from arguments kept in a Bundle, choosing between an account-and-password request
 * and a user-id request. startLogin stores the bundle in loginArgs before handing off to
 * LoginHandlerBase, and prepare later reads it to pick a path. Each path builds a FetchTask from
 * the host's context and gives it a RequestListener. That listener forwards start, success and
 * error to the LoginCallback, sending onPrepareFinish before the final result.
 */
package app.auth.login.bundle;

import android.os.Bundle;
import android.text.TextUtils;
import app.auth.sdk.account.login.LoginCallback;
import app.auth.sdk.account.login.LoginHandlerBase;
import app.auth.sdk.account.login.LoginHost;
import app.account.model.AccountRecord;
import app.auth.sdk.net.request.RequestListener;
import app.core.StringDecryptor;

public class BundleLoginHandler extends LoginHandlerBase {

    /**
     * Holds the bundle from the last startLogin call; null means prepare has nothing to act on.
     */
    public Bundle loginArgs;

    /**
     * Set only by the account-and-password success path; the user-id path leaves it unchanged.
     */
    public AccountRecord loginResult;

    static {
        // Calls the decryptor once on class load; the result is discarded.
        StringDecryptor.decrypt("");
    }

    public BundleLoginHandler(LoginHost host, int loginType) {
        super(host, loginType);
    }

    @Override
    public void startLogin(Bundle bundle, LoginCallback callback) {
        // Stored before calling the base class so the arguments are in place for any prepare call
        // that follows.
        loginArgs = bundle;
        super.startLogin(bundle, callback);
    }

    public final void loginWithAccount(String accountId, String password, LoginCallback callback) {
        FetchTask fetchTask = new FetchTask(host.getContext());
        RequestListener<AccountRecord> listener = new RequestListener<AccountRecord>() {
            @Override
            public void onError(int errorNo, String message) {
                if (callback!= null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(errorNo, message);
                }
            }

            @Override
            public void onSuccess(AccountRecord accountRecord) {
                loginResult = accountRecord;
                // The record is saved before the callback hears of success, so listeners run after
                // save has returned.
                accountRecord.save(host.getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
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
        // The third argument is a fixed string from StringDecryptor, not caller input.
        fetchTask.requestAccountLogin(accountId, loginType, StringDecryptor.decrypt(""), password, listener);
    }

    public final void loginWithRemember(String userId, boolean remember, LoginCallback callback) {
        FetchTask fetchTask = new FetchTask(host.getContext());
        RequestListener<AccountRecord> listener = new RequestListener<AccountRecord>() {
            @Override
            public void onError(int errorNo, String message) {
                if (callback!= null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(errorNo, message);
                }
            }

            @Override
            public void onSuccess(AccountRecord accountRecord) {
                // With remember true, the record is not saved here and is only passed on to the
                // callback.
                if (!remember) {
                    accountRecord.save(host.getContext(), true);
                }
                 if (callback != null) {
                     callback.onPrepareFinish();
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
        fetchTask.requestUserLogin(userId, remember, loginType, StringDecryptor.decrypt(""), listener);
    }

    @Override
    public void prepare(LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(loginType);
        }

        // With no stored arguments, the prepare phase ends at once without any request.
        if (loginArgs == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }
        String accountId = loginArgs.getString(StringDecryptor.decrypt(""));
        String password = loginArgs.getString(StringDecryptor.decrypt(""));
        // An account id wins over a user id; the password may be null and is passed on as is.
        if (!TextUtils.isEmpty(accountId)) {
            loginWithAccount(accountId, password, callback);
            return;
        }

        String userId = loginArgs.getString(StringDecryptor.decrypt(""));
        // Bundle.getBoolean yields false when the key is absent, so a missing flag means the
        // record is saved on success.
        boolean remember = loginArgs.getBoolean(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(userId)) {
            loginWithRemember(userId, remember, callback);
        } else if (callback != null) {
            callback.onPrepareFinish();
        }
    }
}
