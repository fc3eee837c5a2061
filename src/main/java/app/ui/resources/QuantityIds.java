/*
 * Holds one layout reference and three int constants. Because the constants are assigned in a
 * static block, they are not compile-time constants, and other classes read them at run time.
 */
package app.ui.resources;

public final class QuantityIds {
    public static final int titled_item = com.cdandroid.hzshorcts.R.layout.item_titled;

    public static final int quantity1;

    public static final int quantity2;

    public static final int quantity3;

    static {
        quantity1 = 2131492903;
        quantity2 = 2131492904;
        quantity3 = 2131492905;
    }

}
