/*
 * Generic one-method callback that receives a single value of type T.
 */
package app.common;

public interface Callback2<T> {
    void call(T value);
}
