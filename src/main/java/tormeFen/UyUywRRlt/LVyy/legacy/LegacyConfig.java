/*
 * Deprecated SettingsStore subtype whose protected constructor forwards nulls and false.
 */
package tormeFen.UyUywRRlt.LVyy.legacy;

@Deprecated
public class LegacyConfig extends SettingsStore {

    protected LegacyConfig() {
        super(null, null, null, false);
    }
}
