/*
 * Bridges LiveData observation to a Kotlin function: observeEvent subscribes for the owner's
 * lifecycle and hands each emitted value to invokeWith, which calls the function with it.
 */
package live.events;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import app.core.StringDecryptor;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LiveDataUtilsKt {

  public static final <T> void observeEvent(LifecycleOwner owner, LiveData<T> data, Function1<? super T, Unit> callback) {
    Intrinsics.checkNotNullParameter(owner, StringDecryptor.decrypt(""));
    Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
    Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
    // Tied to the owner, so LiveData delivers values only while the owner is active and drops the
    // observer once the owner is destroyed.
    data.observe(owner, new Observer<T>() {
      @Override
      public void onChanged(T t) {
        invokeWith(callback, t);
      }
    });
  }

  public static final void invokeWith(Function1 callback, Object value) {
    Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
    // Callback and value are untyped here, so a value of the wrong type surfaces only where the
    // callback uses it.
    callback.invoke(value);
  }
}
