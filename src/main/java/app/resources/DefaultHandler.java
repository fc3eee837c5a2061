/*
 * Extends AppContext with an onInitialized callback that does nothing when called.
 */
package app.resources;

import app.core.startup.base.AppContext;

public final class DefaultHandler extends AppContext {
  @Override
  public void onInitialized() {
  }
}
