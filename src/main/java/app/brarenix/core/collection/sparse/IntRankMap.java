package app.brarenix.core.collection.sparse;

import android.util.SparseIntArray;

/** A sparse int-to-int map. */
public class IntRankMap extends SparseIntArray {
}
