/*
 * Turns a response into an ItemInfo by reading a nested object from the JSON that the
 * ResponseParser base class keeps in its json field.
 */
package app.net.session;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.model.ItemInfo;
import app.net.http.ResponseParser;
import app.core.StringDecryptor;

public class ResponseInfoParser extends ResponseParser<ItemInfo> {
   public ResponseInfoParser(Context context) {
      super(context);
   }

   @Override
   public ItemInfo parseBody(String json) {
      // The string argument is not parsed; if the inherited json is null, or the nested key is
      // missing or not an object, the result is null.
      JSONObject object = this.json;
      if (object == null) {
         return null;
      } else {
         try {
            return ItemInfo.fromJson(object.getJSONObject(StringDecryptor.decrypt("")));
         } catch (JSONException e) {
            return null;
         }
      }
   }
}
