package UR.cache;

/** Base of the uploaders of types 4–7, each with its own sync tag. */
public abstract class StringIds extends BatchUploader {
    public abstract String getSyncTag();
}
