package request.registry;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.RwRwwLUlL.UL_2;
import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.UL.wyVtRy_2;

import app.core.StringDecryptor;
import app.http.call.ResultCallback;
import app.api.base.CancellableRequest;
import app.di.core.RemoteDataSource;

import java.util.ArrayList;

// Keeps the requests in flight so they can all be cancelled together.
public final class RequestRegistry implements RemoteDataSource {
  public static volatile RequestRegistry instance;
  public static final Holder HOLDER = new Holder(null);

  public final ArrayList<CancellableRequest<?>> pending = new ArrayList<>();

  public static final RequestRegistry getInstance() {
    return instance;
  }

  public static final ArrayList getPending(RequestRegistry registry) {
    return registry.pending;
  }

  public static final void setInstance(RequestRegistry registry) {
    instance = registry;
  }

  @Override
  public Object fetchData(UL_2<? super LllyVFty> continuation) {
    for (CancellableRequest<?> cancellableRequest : pending) {
      cancellableRequest.cancel();
    }
    return LllyVFty.LVyy;
  }

  @Override
  public Object sendRequest(String url, String method, Object body, UL_2<? super LllyVFty> continuation) {
    return LllyVFty.LVyy;
  }

  @Override
  public <T> void executeRequest(CancellableRequest<T> request, ResultCallback<T> callback) {
    LlllUyU_2.VlVRyFllw(request, StringDecryptor.decrypt("AxMD"));
    LlllUyU_2.VlVRyFllw(callback, StringDecryptor.decrypt("AQIGFQACCRI="));
    pending.add(request);
    request.enqueue(new RequestRegistry$ResultForwarder(callback, this, request));
  }

  public static final class Holder {

    public Holder() {
    }

    public Holder(wyVtRy_2 marker) {
      this();
    }

    // Lazily creates the shared registry.
    public final RequestRegistry getInstance() {
      RequestRegistry registry = RequestRegistry.getInstance();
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
