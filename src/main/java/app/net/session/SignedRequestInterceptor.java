/*
 * Rewrites outgoing requests to carry a signature header and a device-info header. reverse takes
 * credentials from the userInfoParser field or, when that is null, from the record
 * DbQuery.findFirst returns. It pulls three values from that record via ResultParser and signs the
 * request body with RequestSigner when all three are present. The response-side hook returns null.
 */
package app.net.session;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.net.signing.DeviceInfo;
import app.net.signing.RequestSigner;
import app.net.signing.ResultParser;
import app.net.http.ResponseBodyHandler;
import okio.Buffer;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

public class SignedRequestInterceptor extends ResponseBodyHandler {
   public Context appContext;
   public AccountRecord userInfoParser;

   public SignedRequestInterceptor(Context context) {
      this.appContext = context.getApplicationContext();
   }

   @Override
   public Request reverse(Request request) {
      Request.Builder builder = request.newBuilder();
      AccountRecord userInfo = this.userInfoParser;
      if (userInfo == null) {
         userInfo = DbQuery.findFirst(this.appContext);
      }

      // All three values must be non-empty to sign; if any is missing, no signature header is set,
      // but the device-info header is still added.
      String appKey = ResultParser.extractMessage(userInfo);
      String signature = ResultParser.extractData(userInfo);
      String token = ResultParser.extractSignature(userInfo);
      if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(token)) {
         RequestBody body = request.body();
         String payload = null;
         // With no body, the header value is a decrypted prefix followed directly by appKey, with
         // no call to RequestSigner.
         if (body == null) {
            payload = StringDecryptor.decrypt("").concat(appKey);
         } else {
            try {
               Buffer buffer = new Buffer();
               body.writeTo(buffer);
               // The charset defaults to the one named in the http_charset resource and is
               // replaced by the body's declared content-type charset when there is one.
               Charset charset = Charset.forName(appContext.getString(R.string.http_charset));
               MediaType contentType = body.contentType();
               if (contentType != null) {
                  charset = contentType.charset(charset);
               }

               // Any failure while copying or signing leaves payload null, which takes the
               // early-return path below.
               payload = RequestSigner.buildSignedUrl(this.appContext, signature, appKey, token, buffer.readString(charset), true);
            } catch (Exception e) {
               payload = null;
            }
         }

         // Without a signature the request is dropped
         if (TextUtils.isEmpty(payload)) {
            return null;
         }

         builder.header(StringDecryptor.decrypt(""), payload);
      }

      String deviceInfo = DeviceInfo.buildDeviceInfo();
      builder.header(StringDecryptor.decrypt(""), deviceInfo);
      return builder.build();
   }

   @Override
   public String onBodyParsed(String body) {
      return null;
   }
}
