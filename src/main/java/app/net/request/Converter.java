package app.net.request;

/** Works on a call of the signed client: reverse() may replace the request, convert() reads the response. */
public interface Converter<A, B> {
    B convert(B b);

    A reverse(A a);
}
