/*
 * Holds three fixed int constants, named as layout ids, for reference by name.
 */
package app.resources;

public final class LayoutIds {
  public static final int itemLayoutId = 2131493170;
  public static final int dialogLayoutId = 2131493171;
  public static final int pageLayoutId = 2131493172;
}
