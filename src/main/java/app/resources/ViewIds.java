/*
 * Holds eight fixed int constants, named as view ids, for lookup by name; every value is distinct,
 * so each name maps to a different id.
 */
package app.resources;

public final class ViewIds {
  public static final int dividerId = 2131297551;
  public static final int footerId = 2131297550;
  public static final int iconId = 2131297547;
  public static final int labelId = 2131297543;
  public static final int contentId = 2131297546;
  public static final int rootId = 2131297548;
  public static final int imageId = 2131297545;
  public static final int buttonId = 2131297544;
}
