package tormeFen.LVyy.idprovider;

public interface SupportCallback {
    void onResult(boolean isSupported);
}
