/*
 * Holds counters, timing, reward and withdrawal data as immutable values; only withdrawn is
 * nullable, and @Keep stops code shrinking from removing or renaming the class.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class StatusBean(
    val button: String,
    val count: Int,
    val quota: Int,
    val rate: Int,
    val leftCount: Int,
    val total: Int,
    val tip: String,
    val completed: Int,
    val done: Int,
    val now_time: Long,//当前时间
    val double_flag: Boolean,//翻倍奖励标记
    val start_hour: String,
    val wait_seconds: Int,
    val rewards: RewardsItemBean,
    val withdrawInfo: WithdrawInfo,
    val withdrawn: Map<String, Any>?
)
