/*
 * Two int constants for the toolbar style and theme, set at class initialization.
 */
package app.ui.resources;

public final class StyleIds {

    public static final int toolbarStyle;

    public static final int toolbarTheme;

    static {
        toolbarStyle = 2131231596;
        toolbarTheme = 2131231597;
    }
}
