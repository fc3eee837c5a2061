/*
 * Produces StreamCall instances whose adapt step is forwarded to this factory, so a subclass only
 * says how a Retrofit becomes a Call.
 */
package app.call.http;

import app.call.AsyncCall;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class ChannelFactory<T> {
    public AsyncCall<T> createCall() {
        return new StreamCall<T>() {

            @Override
            public Call<T> adapt(Retrofit request) {
                return ChannelFactory.this.adapt(request);
            }
        };
    }

    public abstract Call<T> adapt(Retrofit request);
}
