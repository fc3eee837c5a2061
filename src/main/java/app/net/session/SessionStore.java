/*
 * Process-wide session state reached through getInstance: the nonce, token and an enabled flag
 * live in a Bundle, while the header map is kept as a plain field. Form builders write the nonce,
 * and interceptors write the token and headers.
 */
package app.net.session;

import android.os.Bundle;

import java.util.Map;

import app.core.StringDecryptor;

public class SessionStore {
   public Bundle bundle;
   public Map<String, String> headers;

   public SessionStore() {
      this.bundle = new Bundle();
   }

   public static SessionStore getInstance() {
      return SessionStore.SessionHolder.getInstance();
   }

   public String getNonce() {
      return this.bundle.getString(StringDecryptor.decrypt(""));
   }

   public void setNonce(String nonce) {
      this.bundle.putString(StringDecryptor.decrypt(""), nonce);
   }

   public void setHeaders(Map<String, String> headers) {
      // The map reference is stored as given, so later changes made by the caller show through
      // getHeaders.
      this.headers = headers;
   }

   public void setEnabled(boolean enabled) {
      this.bundle.putBoolean(StringDecryptor.decrypt(""), enabled);
   }

   /**
    * Bundle.getBoolean yields false when the flag was never set, and getNonce and getToken
    * likewise yield null.
    */
   public boolean isEnabled() {
      return this.bundle.getBoolean(StringDecryptor.decrypt(""));
   }

   public String getToken() {
      return this.bundle.getString(StringDecryptor.decrypt(""));
   }

   public void setToken(String token) {
      this.bundle.putString(StringDecryptor.decrypt(""), token);
   }

   public Map<String, String> getHeaders() {
      return this.headers;
   }

   /**
    * The holder's static initializer runs when SessionHolder is first used, so the single instance
    * is created on the first getInstance call.
    */
   public static class SessionHolder {
      public static SessionStore instance;

      static {
         instance = new SessionStore();
      }

      public static SessionStore getInstance() {
         return instance;
      }
   }
}
