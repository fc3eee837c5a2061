package app.request;

import okhttp3.Request;

/** One request of the SDK's own calls: its name, and the okhttp request that carries it. */
public interface RequestHandler {
    String getName();

    Request buildRequest();
}
