/*
 * Immutable value holding one task's icon, title, link, open flag, descriptions and nested status.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class TasksItemBean(
        val icon:String,
        val id:   Int,
        val title:   String,
        val url:   String,
        val open:   Boolean,
        val desc:   String,
        val taskName:   String,
        val status:StatusBean
)
