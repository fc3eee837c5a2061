// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Which views of the app's layout show which part of a native ad; kept as given. */
public class GMViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int logoLayoutId;
    public final int mainImageId;
    public final int descriptionTextId;
    public final int mediaViewId;

    GMViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        logoLayoutId = b.logoLayoutId;
        mainImageId = b.mainImageId;
        descriptionTextId = b.descriptionTextId;
        mediaViewId = b.mediaViewId;
    }

    public static class Builder {
        final int layoutId;
        int titleId;
        int logoLayoutId;
        int mainImageId;
        int descriptionTextId;
        int mediaViewId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder titleId(int v) { titleId = v; return this; }
        public Builder logoLayoutId(int v) { logoLayoutId = v; return this; }
        public Builder mainImageId(int v) { mainImageId = v; return this; }
        public Builder descriptionTextId(int v) { descriptionTextId = v; return this; }
        public Builder mediaViewIdId(int v) { mediaViewId = v; return this; }
        public GMViewBinder build() { return new GMViewBinder(this); }
    }
}
