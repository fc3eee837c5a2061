/*
 * Holds two fixed int constants, named as color ids, for code to refer to by name.
 */
package app.resources;

public final class ColorIds {
  public static final int primaryColorId = 2131100337;
  public static final int accentColorId = 2131100340;
}
