/*
 * Names Listener2 for the auth SDK's requests; adds no methods.
 */
package app.auth.sdk.net.request;

import app.net.request.Listener2;

public interface RequestListener<T> extends Listener2<T> {
}
