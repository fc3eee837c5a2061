/*
 * Single-method callback that receives a boolean whenever its caller reports a change.
 */
package app.resources;

public interface FlagListener {
  void onChanged(boolean v);
}
