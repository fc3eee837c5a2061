/*
 * Runs on the main thread after ResponseCallback posts it and reads the body that callback stored:
 * the text goes to the listener raw or through the parser, a parser's ApiException becomes
 * onError, and onFinish follows in both cases.
 */
package app.net.http;

public class SuccessRunnable implements Runnable {
    public final ResponseCallback callback;

    public SuccessRunnable(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.owner.config.callback != null) {
            try {
                callback.owner.config.callback.onSuccess((callback.owner.config.parser == null) ? callback.body : callback.owner.config.parser.load(false, callback.body));
            } catch (ApiException e) {
                callback.owner.config.callback.onError(e.getCode(), e.getMessage());
            }
            callback.owner.config.callback.onFinish();
        }
    }
}
