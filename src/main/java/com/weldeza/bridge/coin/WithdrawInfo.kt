/*
 * Wraps the list of daily withdrawal entries; @Keep stops shrinking from removing or renaming it.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class WithdrawInfo(
        val daily: ArrayList<WithdrawBean>
)
