/*
 * Lets a subclass supply its request builder; newRequest returns toBuilder().
 */
package app.net.http;

import app.net.request.Request2;
import app.net.request.RequestBuilder;

public abstract class AbstractCallback<T> implements Request2 {
    public abstract RequestBuilder<T> toBuilder();

    @Override
    public RequestBuilder newRequest() {
        return toBuilder();
    }
}
