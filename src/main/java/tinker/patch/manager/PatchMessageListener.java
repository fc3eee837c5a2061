/*
 * Posts message code 3 to the PatchManager singleton's handler whenever an SDK result string
 * equals one fixed value.
 */
package tinker.patch.manager;

import app.sdk.AppSdk;
import app.core.StringDecryptor;

public final class PatchMessageListener implements AppSdk.ResultCallback {
    @Override
    public final void onResult(String message) {
        if (StringDecryptor.decrypt("").equals(message)) {
            PatchManager.getInstance().handler.sendEmptyMessage(3);
        }
    }
}
