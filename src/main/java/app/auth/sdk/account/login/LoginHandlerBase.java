/*
 * Base of a login handler, holding its host and login type; by default startLogin ignores the
 * bundle and only calls prepare.
 */
package app.auth.sdk.account.login;

import android.os.Bundle;

public abstract class LoginHandlerBase {
    public final LoginHost host;
    public final int loginType;

    public LoginHandlerBase(LoginHost host, int loginType) {
        this.host = host;
        this.loginType = loginType;
    }

    public abstract void prepare(LoginCallback callback);

    public void startLogin(Bundle bundle, LoginCallback callback) {
        prepare(callback);
    }
}
