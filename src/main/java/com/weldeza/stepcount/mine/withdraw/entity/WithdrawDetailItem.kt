package com.weldeza.stepcount.mine.withdraw.entity

import androidx.annotation.Keep

/** One withdrawal: when it was made and its amount in cents. */
@Keep
data class WithdrawDetailItem(val createTimestamp: Long, val amount: Int)
