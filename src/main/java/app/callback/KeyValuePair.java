/*
 * Read-only access to one string key and its string value.
 */
package app.callback;

public interface KeyValuePair {
    String getKey();

    String getValue();
}
