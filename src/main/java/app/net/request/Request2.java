/*
 * A request that can produce its builder and run itself.
 */
package app.net.request;

public interface Request2 {
    RequestBuilder newRequest();

    void execute();
}
