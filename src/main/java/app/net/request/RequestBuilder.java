package app.net.request;

/** Fills a call of the signed client: url, method (17 POST, 34 GET), body, converters, loader, listener. */
public interface RequestBuilder<T> {
    RequestBuilder with(String url);

    RequestBuilder with(int method);

    RequestBuilder with(T body);

    RequestBuilder with(Converter converter);

    RequestBuilder with(Loader loader);

    RequestBuilder with(Listener2 listener);

    Request2 build();
}
