// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain FrameLayout (it may be declared in layout files). */
public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context, AttributeSet attrs) { super(context, attrs); }
}
