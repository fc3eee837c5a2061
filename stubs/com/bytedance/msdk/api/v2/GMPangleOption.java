// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

/** Pangle network options; kept as given. */
public class GMPangleOption {
    public final boolean isPaid;
    public final int titleBarTheme;
    public final boolean allowShowNotify;
    public final boolean allowShowPageWhenScreenLock;
    public final int[] directDownloadNetworkType;
    public final boolean isUseTextureView;
    public final String[] needClearTaskReset;
    public final String keywords;

    GMPangleOption(Builder b) {
        isPaid = b.isPaid;
        titleBarTheme = b.titleBarTheme;
        allowShowNotify = b.allowShowNotify;
        allowShowPageWhenScreenLock = b.allowShowPageWhenScreenLock;
        directDownloadNetworkType = b.directDownloadNetworkType;
        isUseTextureView = b.isUseTextureView;
        needClearTaskReset = b.needClearTaskReset;
        keywords = b.keywords;
    }

    public static class Builder {
        boolean isPaid;
        int titleBarTheme;
        boolean allowShowNotify;
        boolean allowShowPageWhenScreenLock;
        int[] directDownloadNetworkType = new int[0];
        boolean isUseTextureView;
        String[] needClearTaskReset = new String[0];
        String keywords;

        public Builder setIsPaid(boolean v) { isPaid = v; return this; }
        public Builder setTitleBarTheme(int v) { titleBarTheme = v; return this; }
        public Builder setAllowShowNotify(boolean v) { allowShowNotify = v; return this; }
        public Builder setAllowShowPageWhenScreenLock(boolean v) { allowShowPageWhenScreenLock = v; return this; }
        public Builder setDirectDownloadNetworkType(int... v) { directDownloadNetworkType = v; return this; }
        public Builder setIsUseTextureView(boolean v) { isUseTextureView = v; return this; }
        public Builder setNeedClearTaskReset(String... v) { needClearTaskReset = v; return this; }
        public Builder setKeywords(String v) { keywords = v; return this; }
        public GMPangleOption build() { return new GMPangleOption(this); }
    }
}
