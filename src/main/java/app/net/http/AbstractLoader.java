package app.net.http;

import java.util.List;

import app.net.request.Converter;
import app.net.request.Listener2;
import app.net.request.Loader;
import app.net.request.Request2;
import app.net.request.RequestBuilder;

/** What a call of the signed client is made of; the request it belongs to runs it. */
public abstract class AbstractLoader<T> implements RequestBuilder<T> {
    public final Request2 dispatcher;
    public String requestTag;
    public int code;
    public T result;
    public List<Converter> interceptors;
    public Loader parser;
    public Listener2 callback;

    public AbstractLoader(Request2 dispatcher) {
        this.dispatcher = dispatcher;
    }
}
