package sdk.stats.core.provider;

import android.os.Bundle;

/** Adds common values to the bundle the stats SDK collects. */
public interface BundleProvider {
    void fill(Bundle bundle);
}
