package app.net.response;

import app.request.RequestHandler;

/** abstract base implementation for API response parsers.
 *  parser is the RequestHandler of the call; its name is
 *  handed to setKey when the parser is assigned. */
public abstract class ResultHandler<T> implements ResponseCallback<T> {
    public RequestHandler parser;

    public final RequestHandler getParser() {
        return parser;
    }

    public void setKey(String str) {
    }

    @Override
    public final void setParser(RequestHandler requestHandler) {
        parser = requestHandler;
        setKey(requestHandler.getName());
    }
}
