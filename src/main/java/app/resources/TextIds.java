/*
 * Holds four fixed int constants, named as text ids, for code to use by name.
 */
package app.resources;

public final class TextIds {
  public static final int subtitleTextId = 2131755323;
  public static final int errorTextId = 2131755321;
  public static final int titleTextId = 2131755318;
  public static final int hintTextId = 2131755319;

}
