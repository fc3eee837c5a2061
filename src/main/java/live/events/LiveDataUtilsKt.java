package live.events;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.VtlRV_2;

import app.core.StringDecryptor;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LiveDataUtilsKt {

  public static final <T> void observeEvent(LifecycleOwner owner, LiveData<T> data, VtlRV_2<? super T, LllyVFty> callback) {
    LlllUyU_2.VlVRyFllw(owner, StringDecryptor.decrypt(""));
    LlllUyU_2.VlVRyFllw(data, StringDecryptor.decrypt(""));
    LlllUyU_2.VlVRyFllw(callback, StringDecryptor.decrypt(""));
    data.observe(owner, new Observer<T>() {
      @Override
      public void onChanged(T t) {
        invokeWith(callback, t);
      }
    });
  }

  public static final void invokeWith(VtlRV_2 callback, Object value) {
    LlllUyU_2.VlVRyFllw(callback, StringDecryptor.decrypt(""));
    callback.invoke(value);
  }
}
