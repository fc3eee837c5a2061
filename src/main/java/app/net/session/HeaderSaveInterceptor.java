/*
 * Response-side hook that parses cookie headers from each converted response with RequestSigner
 * and, when parsing yields a map, stores it as the session headers in SessionStore; both
 * directions return null.
 */
package app.net.session;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import app.net.signing.RequestSigner;
import app.net.request.Converter;

public class HeaderSaveInterceptor implements Converter<Request, Response> {
   public HeaderSaveInterceptor(Context context) {
      context.getApplicationContext();
   }

   @Override
   public Response convert(Response response) {
      Map<String, String> headers = RequestSigner.parseCookieHeaders(response.headers());
      if (headers != null) {
         SessionStore.getInstance().setHeaders(headers);
      }

      return null;
   }

   @Override
   public Request reverse(Request request) {
      return null;
   }
}
