package app.net.response;

import okhttp3.Response;

import app.net.ApiResult;
import app.request.RequestHandler;

/** callback interface for handling API response parsing.
 *  parseResponse inspects the raw okhttp response and returns
 *  an ApiResult. setParser assigns the RequestHandler
 *  instance that triggered the call. */
public interface ResponseCallback<T> {
    ApiResult<T> parseResponse(Response response);
    void setParser(RequestHandler requestHandler);
}
