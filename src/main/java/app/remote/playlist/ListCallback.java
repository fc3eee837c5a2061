/*
 * Callback that receives a finished list of results as plain objects.
 */
package app.remote.playlist;

import java.util.List;

public interface ListCallback {

    void onResult(List<Object> entries);
}
