/*
 * Gives a login handler the Android context it works in.
 */
package app.auth.sdk.account.login;

import android.content.Context;

public interface LoginHost {
    Context getContext();
}
