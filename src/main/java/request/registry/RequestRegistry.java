/*
 * Tracks requests started through executeRequest in a pending list and cancels all of them on
 * fetchData. Each request is added before it is enqueued and removed by its
 * RequestRegistry$ResultForwarder once it reports a result or error. One shared registry is
 * created on demand by HOLDER.getInstance and kept in the volatile static instance. sendRequest
 * does no work and returns Unit.
 */
package request.registry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.StringDecryptor;
import app.http.call.ResultCallback;
import app.api.base.CancellableRequest;
import app.di.core.RemoteDataSource;

import java.util.ArrayList;

// Keeps the requests in flight so they can all be cancelled together.
public final class RequestRegistry implements RemoteDataSource {
  /**
   * Volatile so that a registry published under Holder's lock is fully visible to threads that
   * read it without the lock.
   */
  public static volatile RequestRegistry instance;
  public static final Holder HOLDER = new Holder(null);

  public final ArrayList<CancellableRequest<?>> pending = new ArrayList<>();

  public static final RequestRegistry getInstance() {
    return instance;
  }

  /**
   * Static accessor through which RequestRegistry$ResultForwarder reaches the list.
   */
  public static final ArrayList getPending(RequestRegistry registry) {
    return registry.pending;
  }

  public static final void setInstance(RequestRegistry registry) {
    instance = registry;
  }

  @Override
  public Object fetchData(Continuation<? super Unit> continuation) {
    // Cancels without removing; entries leave the list only through their forwarders' onResult or
    // onError.
    for (CancellableRequest<?> cancellableRequest : pending) {
      cancellableRequest.cancel();
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object sendRequest(String url, String method, Object body, Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

  @Override
  public <T> void executeRequest(CancellableRequest<T> request, ResultCallback<T> callback) {
    Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt("AxMD"));
    Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt("AQIGFQACCRI="));
    // Added before enqueue, so a request that completes at once is already listed when its
    // forwarder removes it; the reverse order would leave it behind.
    pending.add(request);
    request.enqueue(new RequestRegistry$ResultForwarder(callback, this, request));
  }

  public static final class Holder {

    public Holder() {
    }

    public Holder(DefaultConstructorMarker marker) {
      this();
    }

    // Lazily creates the shared registry.
    public final RequestRegistry getInstance() {
      RequestRegistry registry = RequestRegistry.getInstance();
      // The first check runs without the lock, so calls after the first creation skip
      // synchronization; the second check under the lock stops two racing threads from each
      // creating a registry.
      if (registry == null) {
        synchronized (this) {
          registry = RequestRegistry.getInstance();
          if (registry == null) {
            registry = new RequestRegistry();
            RequestRegistry.setInstance(registry);
          }
        }
      }
      return registry;
    }
  }
}
