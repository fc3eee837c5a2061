/*
 * parse turns the raw string into a JSON object and rethrows malformed input as
 * IllegalArgumentException. The getters read their keys with the opt methods, so a missing or
 * non-numeric value gives 0, while a numeric string such as "12" is converted to 12.
 */
package app.map.search;

import org.json.JSONException;
import org.json.JSONObject;

/** A raw search record: a JSON object with id, title, subtitle, category, detail and label numbers. */
public final class SearchRecord {
    private final JSONObject json;

    private SearchRecord(JSONObject json) {
        this.json = json;
    }

    public static SearchRecord parse(String raw) {
        try {
            return new SearchRecord(new JSONObject(raw));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public long getId() { return json.optLong("id"); }
    public int getTitle() { return json.optInt("title"); }
    public int getSubtitle() { return json.optInt("subtitle"); }
    public int getCategory() { return json.optInt("category"); }
    public int getDetail() { return json.optInt("detail"); }
    public int getLabel() { return json.optInt("label"); }
}
