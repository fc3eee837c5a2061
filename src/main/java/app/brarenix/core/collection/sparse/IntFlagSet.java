package app.brarenix.core.collection.sparse;

import android.util.SparseBooleanArray;

/** A sparse set of flagged int keys. */
public class IntFlagSet extends SparseBooleanArray {
}
