/*
 * A source of identity values, stored by ConfigFacade.setIdentityProvider.
 */
package app.prefs;

import java.util.List;

public interface IdentityProvider {
    List<String> getItems();

    String getKey();

    String getName();

    String getId();

    boolean isEnabled();

    String getValue();
}
