/*
 * Defines what an identifier source must supply: VAID, AAID and OAID strings, a tracking-limited
 * flag and whether it works on this device, on top of the inherited channel methods.
 */
package oaid.provider;

import app.info.ChannelProvider;

// Contract for OAID data sources
public interface IdProvider extends ChannelProvider {

    String getVaid();

    String getAaid();

    boolean isTrackingLimited();

    String getOaid();

    boolean isSupported();
}
