/*
 * Static helpers over one private SharedPreferences file whose name comes from StringDecryptor.
 * They hold crash timestamps, a counter, a flag and the last report entry. Keys come either from
 * string resources or from StringDecryptor. Writes use apply, except commitLong, commitBoolean and
 * commitLongNow, which block on commit. Every method that uses preferences fetches them again, so
 * nothing is cached here.
 */
package app.crashreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.StringDecryptor;

public final class PrefsHelper {

   public static boolean isEnabled(Context context) {
      // Ignores context and always returns true.
      return true;
   }

   public static String getStringValue(Context context, final String key) {
      SharedPreferences p = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      // Returns null when the key has never been stored.
      return p.getString(key, null);
   }

   public static void incrementCounter(Context context) {
      SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      // An unset counter reads as 0, so the first call stores 1.
      int currentValue = preferences.getInt(StringDecryptor.decrypt(""), 0);
      currentValue +=1;
      preferences.edit().putInt(StringDecryptor.decrypt(""), currentValue).apply();
   }

   @SuppressLint("ApplySharedPref")
   public static void commitLong(Context context, long value) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      String key = context.getString(R.string.crash_time_key);
      editor.putLong(key, value);
      editor.commit();
   }

   public static void putInt(Context context, String key, int value) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      prefs.edit().putInt(key, value).apply();
   }

   public static void putLong(Context context, String key, long value) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      prefs.edit().putLong(key, value).apply();
   }

   @SuppressLint("ApplySharedPref")
   public static void commitBoolean(Context context, boolean value) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      prefs.edit().putBoolean(StringDecryptor.decrypt(""), value).commit();
   }

   /**
    * Reads the key written by commitLongNow and returns 0 if it was never written.
    */
   public static long getSavedTimestamp(Context context) {
      final long defaultValue = 0;
      final String key = context.getString(R.string.crash_first_start_key);
      return getLong(context, key, defaultValue);
   }

   public static int getInt(Context context, String key, int defValue) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      return prefs.getInt(key, defValue);
   }

   public static long getLong(Context context, String key, long defValue) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      return prefs.getLong(key, defValue);
   }

   /**
    * Removal goes through apply, so it finishes in the background.
    */
   public static void clearStoredKey(Context context) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      String key = StringDecryptor.decrypt("");
      prefs.edit().remove(key).apply();
   }

   /**
    * Writes the key that getSavedTimestamp reads, synchronously through commit.
    */
   public static void commitLongNow(Context context, long value) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      String key = context.getString(R.string.crash_first_start_key);
      editor.putLong(key, value);
      editor.commit();
   }

   /**
    * Returns 0 while nothing is stored under the key.
    */
   public static int getCounter(Context context) {
      SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      final String key = StringDecryptor.decrypt("");
      final int defaultValue = 0;
      return preferences.getInt(key, defaultValue);
   }

   // stores the new entry; on a changed count the previous entry is kept as well
   public static boolean swapLastEntry(Context context, String reportPath, int retryCount) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""),
         Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      String lastPath = prefs.getString(context.getString(R.string.crash_entry_key), null);
      // An empty or missing stored path counts as a first entry. The new path and count are saved,
      // and no previous entry is written.
      if (TextUtils.isEmpty(lastPath)) {
         editor.putString(context.getString(R.string.crash_entry_key), reportPath);
         editor.putInt(context.getString(R.string.crash_count_key), retryCount);
         editor.apply();
         return true;
      }

      // A path stored without a count reads as -1, so any other retryCount triggers a swap.
      // Example: stored ("a",1) and call ("b",2) gives entry b/2, previous a/1, and true. Calling
      // ("c",2) next changes nothing and returns false, even though the path differs.
      int lastCount = prefs.getInt(context.getString(R.string.crash_count_key), -1);
      if (retryCount != lastCount) {
         editor.putString(context.getString(R.string.crash_entry_key), reportPath);
         editor.putInt(context.getString(R.string.crash_count_key), retryCount);
         editor.putString(context.getString(R.string.crash_prev_entry_key), lastPath);
         editor.putInt(context.getString(R.string.crash_prev_count_key), lastCount);
         editor.apply();
         return true;
      }
      editor.apply();
      return false;
   }

}
