/*
 * Pairs one UserInfo with a mutable list of TaskInfoItemBean groups.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class TaskInfoEntity(val userInfo: UserInfo, val taskInfo: ArrayList<TaskInfoItemBean>)
