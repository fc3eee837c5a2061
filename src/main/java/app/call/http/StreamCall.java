/*
 * Runs the call asynchronously and reports the outcome back to the stored HttpCall: a body via
 * complete, or a code and message via fail.
 */
package app.call.http;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import retrofit2.Call;

public abstract class StreamCall<T> extends AbstractCall<T> {

    @Override
    public void start() {
        getResponse().enqueue(new ResponseCallback<>(
                new Function2<Call<T>, T, Unit>() {

                    @Override
                    public Unit invoke(Call<T> v, T p) {
                        getRequest().complete(p);
                        return Unit.INSTANCE;
                    }
                }, new Function3<Call<T>, Integer, String, Unit>() {

            @Override
            public Unit invoke(Call<T> v, Integer code, String msg) {
                // code is the HTTP status, or 3 or -1000 from ResponseCallback's failure path.
                getRequest().fail(null, code, msg);
                return Unit.INSTANCE;
            }
        }));
    }
}
