// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart that holds line data (a LineChart). */
public interface LineDataProvider {
}
