/*
 * Reads each response body to pull a signature token from a nested JSON object, falls back to
 * ResultParser.fetchResult when the body has none, and stores the token in SessionStore. The token
 * is then used with the response headers to derive signed parameters, which replace the session
 * headers when RequestSigner returns a map. The request direction and the return value are both
 * null.
 */
package app.net.session;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.signing.RequestSigner;
import app.net.signing.ResultParser;
import app.net.request.Converter;
import okio.Buffer;
import okio.BufferedSource;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

public class TokenExtractInterceptor implements Converter<Request, Response> {
   public Context appContext;

   public TokenExtractInterceptor(Context context) {
      this.appContext = context.getApplicationContext();
   }

   @Override
   public Response convert(Response response) {
      BufferedSource bufferedSource = response.body().source();
      Buffer buffer = null;

      try {
         // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body, so the buffer
         // holds the full text before parsing.
         bufferedSource.request(Long.MAX_VALUE);
         buffer = bufferedSource.buffer();
         // Read a copy so the body stays available downstream
         JSONObject responseDataJson = (new JSONObject(buffer.clone().readString(response.body().contentType().charset(Charset.forName(appContext.getString(R.string.http_charset)))))).getJSONObject(StringDecryptor.decrypt(""));
         // optString returns an empty string for a missing key, which routes to the fallback
         // token.
         String signatureToken = responseDataJson.optString(StringDecryptor.decrypt(""));
         if (TextUtils.isEmpty(signatureToken)) {
            signatureToken = ResultParser.fetchResult(this.appContext);
            SessionStore.getInstance().setToken(signatureToken);
         } else {
            SessionStore.getInstance().setToken(signatureToken);
         }

         // signatureToken here is whichever value was just stored, from the body or from the
         // fallback.
         Map<String, String> signedParams = RequestSigner.extractSignedParams(response.headers(), signatureToken);
         if (signedParams != null) {
            SessionStore.getInstance().setHeaders(signedParams);
         }
      } catch (IOException e) {
         // unreadable body: nothing to store
      } catch (JSONException e) {
         // unexpected body: nothing to store
      } finally {
         if (buffer != null) {
            buffer.close();
         }
      }

      return null;
   }

   @Override
   public Request reverse(Request request) {
      return null;
   }
}
