/*
 * Builds the URL-encoded form bodies and endpoint URLs used for session requests. Most builders
 * follow one path: draw a fresh nonce from SdkUtils.randomString, add a numeric field code and
 * request-specific fields under decrypted keys, record the nonce in the shared SessionStore, then
 * pass the builder to SdkUtils.addCommonParams before building. buildExtendedForm and
 * buildBaseForm skip the nonce and leave SessionStore untouched. The three URL getters each append
 * a decrypted suffix to the base URL held by SdkConfig.
 */
package app.net.session;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import app.net.analytics.Analytics;
import app.net.signing.SdkConfig;
import app.net.signing.SdkUtils;
import app.core.StringDecryptor;

public class FormBodyFactory {
   /**
    * The result is the SdkConfig base URL for this context followed by a fixed decrypted path;
    * getEndpointUrl and getHostUrl build their URLs the same way.
    */
   public static final String getBaseUrl(Context context) {
      return SdkConfig.getInstance(context).getBaseUrl() + StringDecryptor.decrypt("");
   }

   /**
    * Unlike buildExtendedForm, every argument is added unconditionally, empty or not; fieldCode is
    * sent as decimal text, so 7 becomes "7".
    */
   public static RequestBody buildSignedForm(Context context, int fieldCode, String message, String prefix, String token) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = (new FormBody.Builder()).add(StringDecryptor.decrypt(""), String.valueOf(fieldCode)).add(StringDecryptor.decrypt(""), prefix).add(StringDecryptor.decrypt(""), nonce);
      builder.add(StringDecryptor.decrypt(""), message);
      builder.add(StringDecryptor.decrypt(""), token);
      // The nonce sent in this body is also recorded in the shared SessionStore, before the common
      // parameters are appended and the body is built.
      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Builds a form with no nonce and no SessionStore update; after the field code and a timestamp,
    * each optional group is included only when its strings are non-empty.
    */
   public static RequestBody buildExtendedForm(Context context, int fieldCode, String message, String prefix, String token, String signature, String errorMsg, String status, boolean includeStatus) {
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(fieldCode));
      // Current time in epoch milliseconds, sent as decimal text.
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
      if (!TextUtils.isEmpty(message)) {
         builder.add(StringDecryptor.decrypt(""), message);
      }

      // TextUtils.isEmpty treats null as empty, so a null or empty prefix adds nothing here.
      if (!TextUtils.isEmpty(prefix)) {
         builder.add(StringDecryptor.decrypt(""), prefix);
         builder.add(StringDecryptor.decrypt(""), prefix);
      }

      // Token and signature travel as a pair: if either is null or empty, neither is sent.
      if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(signature)) {
         builder.add(StringDecryptor.decrypt(""), token);
         builder.add(StringDecryptor.decrypt(""), signature);
      }

      // errorMsg and status are paired the same way, and includeStatus is consulted only inside
      // this branch, so with includeStatus true but status empty no extra field is added.
      if (!TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(status)) {
         builder.add(StringDecryptor.decrypt(""), errorMsg);
         builder.add(StringDecryptor.decrypt(""), status);
         if (includeStatus) {
            builder.add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         }
      }

      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Same fields and nonce handling as buildSignedForm, plus one fixed decrypted key/value pair
    * when includeFlag is true.
    */
   public static RequestBody buildSignedFormWithFlag(Context context, int fieldCode, String message, String prefix, String token, boolean includeFlag) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = (new FormBody.Builder()).add(StringDecryptor.decrypt(""), String.valueOf(fieldCode)).add(StringDecryptor.decrypt(""), prefix).add(StringDecryptor.decrypt(""), nonce);
      builder.add(StringDecryptor.decrypt(""), message);
      builder.add(StringDecryptor.decrypt(""), token);
      if (includeFlag) {
         builder.add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Sends the field code, prefix, nonce and message in that order, then the optional fixed flag
    * pair; no token is sent.
    */
   public static RequestBody buildFormWithOptionalFlag(Context context, int fieldCode, String message, boolean includeFlag, String prefix) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(fieldCode)).add(StringDecryptor.decrypt(""), prefix).add(StringDecryptor.decrypt(""), nonce).add(StringDecryptor.decrypt(""), message);
      if (includeFlag) {
         builder.add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Always sends field code 11 ahead of the caller's codes string and a fresh nonce.
    */
   public static RequestBody buildCodeForm(Context context, String codes) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(11));
      builder = builder.add(StringDecryptor.decrypt(""), codes);
      builder = builder.add(StringDecryptor.decrypt(""), nonce);
      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Same shape as buildCodeForm, except that the caller chooses the field code.
    */
   public static RequestBody buildTypedForm(Context context, String code, int fieldCode) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(fieldCode));
      builder = builder.add(StringDecryptor.decrypt(""), code);
      builder = builder.add(StringDecryptor.decrypt(""), nonce);
      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Sends field code 3, id, name, a millisecond timestamp, the nonce and the current Analytics
    * sequence value, in that order.
    */
   public static RequestBody buildTimestampedForm(Context context, String id, String name) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(3));
      // A null id is sent as an empty string so the builder always receives a non-null value; name
      // has no such guard.
      builder = builder.add(StringDecryptor.decrypt(""), id == null ? "" : id);
      builder = builder.add(StringDecryptor.decrypt(""), name);
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
      builder = builder.add(StringDecryptor.decrypt(""), nonce);
      // The sequence value from Analytics is read when the body is built and sent as decimal text.
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(Analytics.getSequence()));
      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   /**
    * Carries only what SdkUtils.addCommonParams puts on the builder; no nonce is generated or
    * stored.
    */
   public static RequestBody buildBaseForm(Context context) {
      FormBody.Builder builder = new FormBody.Builder();
      return SdkUtils.addCommonParams(context, builder).build();
   }

   public static final String getEndpointUrl(Context context) {
      return SdkConfig.getInstance(context).getBaseUrl() + StringDecryptor.decrypt("");
   }

   /**
    * Same field order as buildTimestampedForm but with field code 14, and id is passed through
    * without the null-to-empty substitution.
    */
   public static RequestBody buildSignedTimedForm(Context context, String id, String name) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(14));
      builder = builder.add(StringDecryptor.decrypt(""), id);
      builder = builder.add(StringDecryptor.decrypt(""), name);
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
      builder = builder.add(StringDecryptor.decrypt(""), nonce);
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(Analytics.getSequence()));
      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }

   public static final String getHostUrl(Context context) {
      return SdkConfig.getInstance(context).getBaseUrl() + StringDecryptor.decrypt("");
   }

   /**
    * Identical to buildTimestampedForm apart from field code 15, including the null id guard.
    */
   public static RequestBody buildSignedTimedFormAlt(Context context, String id, String name) {
      String nonce = SdkUtils.randomString(16);
      FormBody.Builder builder = new FormBody.Builder();
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(15));
      builder = builder.add(StringDecryptor.decrypt(""), id == null ? "" : id);
      builder = builder.add(StringDecryptor.decrypt(""), name);
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
      builder = builder.add(StringDecryptor.decrypt(""), nonce);
      builder = builder.add(StringDecryptor.decrypt(""), String.valueOf(Analytics.getSequence()));
      SessionStore.getInstance().setNonce(nonce);
      SdkUtils.addCommonParams(context, builder);
      return builder.build();
   }
}
