/*
 * Immutable user snapshot with time, daily coin earnings, level, withdrawal flag and panels whose
 * entries may be null.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class UserInfo(val ctime: Long, val intraDayCoinEarnings: Int, val level: LevelBean, val isWthdrawed: Boolean, val panels: ArrayList<PanelsItemBean?>)
