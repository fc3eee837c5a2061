package tormeFen.LVyy.idprovider;

import java.util.Map;

import oaid.provider.IdProvider;

public interface DeviceInfo extends IdProvider {
    boolean isReportable();

    boolean isSupported2();

    void register();

    void collectInfo(Map<String, String> info);

    void collectInfoFor(Map<String, String> info, String key);

    String getChannelName();

    boolean isOaidSupported();

    boolean isLimitTracking();

    String getVaid2();

    String getAaid2();

    String getAppId();

    String getSecret();

    boolean shouldCollectApps();
}
