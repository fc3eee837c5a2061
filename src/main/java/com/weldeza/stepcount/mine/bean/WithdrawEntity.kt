/*
 * Pairs a list of withdrawal panel items with a status that can be null.
 */
package com.weldeza.stepcount.mine.bean

import androidx.annotation.Keep
import app.core.StringDecryptor
import com.weldeza.bridge.coin.PanelsItemBean
import java.util.ArrayList

@Keep
data class WithdrawEntity(val panels: ArrayList<PanelsItemBean>, val status: WithdrawStatus?) {


    override fun toString(): String {
        // A null status is printed as the text null, and panels print through the list's own
        // toString.
        return "${StringDecryptor.decrypt("")}${panels}" +
                StringDecryptor.decrypt("") +
                status + ")"
    }

}
