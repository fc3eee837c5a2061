/*
 * Made by RequestRegistry.executeRequest for each request it starts; it holds the caller's
 * callback, the registry and the request, so that completion can undo the registry's bookkeeping.
 */
package request.registry;

import app.http.call.ResultCallback;
import app.api.base.CancellableRequest;

// Passes the outcome on and then drops the request from the pending list.
public final class RequestRegistry$ResultForwarder implements ResultCallback {

  public final ResultCallback delegate;
  public final RequestRegistry registry;
  public final CancellableRequest request;

  public RequestRegistry$ResultForwarder(ResultCallback resultCallback, RequestRegistry requestRegistry, CancellableRequest cancellableRequest) {
    this.delegate = resultCallback;
    this.registry = requestRegistry;
    this.request = cancellableRequest;
  }

  @Override
  public void onError(Object data, int code, String message) {
    this.delegate.onError(data, code, message);
    // Runs after the delegate, so the request is still listed in pending while the delegate's
    // onError executes.
    RequestRegistry.getPending(this.registry).remove(this.request);
  }

  @Override
  public void onResult(Object value) {
    this.delegate.onResult(value);
    // ArrayList.remove drops only the first entry equal to the request, so a request listed twice
    // leaves one copy.
    RequestRegistry.getPending(this.registry).remove(this.request);
  }
}
