/*
 * Copies one string resource id, web_dialog_title, into a static constant.
 */
package app.core.ui.res;

public final class StringIds {
    public static final int dialogTitle = R.string.web_dialog_title;
}
