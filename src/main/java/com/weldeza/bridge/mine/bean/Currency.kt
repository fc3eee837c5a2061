/*
 * Holds one currency's type code with its amounts as plain Ints; nothing here links the amounts.
 */
package com.weldeza.bridge.mine.bean

import androidx.annotation.Keep

@Keep
data class Currency(
        val type:Int,
        /**
         * ---累计额
         */
        val total:Int,
        /**
         * 总额度
         */
        val grandTotal:Int,
        /**
         * 可用额度
         */
        val useful:Int,
        /**
         * 冻结
         */
        val frozen:Int)
