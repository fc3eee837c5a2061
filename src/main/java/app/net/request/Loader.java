package app.net.request;

import app.net.http.ApiException;

/** Turns a response body into the result handed to the listener. */
public interface Loader<T> {
    T load(boolean cancel, String body) throws ApiException;
}
