/*
 * Holds one compile-time int constant, named as a toast layout id.
 */
package app.config2;

public final class ResourceIds {
    public static final int toastLayoutId = 2131034118;
}
