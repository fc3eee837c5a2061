package app.net.http;

import java.io.IOException;

import app.net.request.Converter;
import okhttp3.Request;
import okhttp3.Response;

/** A converter that hands the response body text to onBodyParsed. */
public abstract class ResponseBodyHandler implements Converter<Request, Response> {
    public abstract String onBodyParsed(String body);

    @Override
    public Response convert(Response response) {
        try {
            // peekBody reads a copy, so the response body stays unconsumed for later readers; a
            // read failure skips onBodyParsed.
            onBodyParsed(response.peekBody(Long.MAX_VALUE).string());
        } catch (IOException e) {
        }
        // Returns null, not a replacement response.
        return null;
    }
}
