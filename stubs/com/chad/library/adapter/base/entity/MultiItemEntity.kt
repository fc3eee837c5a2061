// Stand-in for BaseRecyclerViewAdapterHelper 3.x (JitPack only): com.chad.library.adapter.base.entity.MultiItemEntity.
// Kotlin, like the library: Kotlin data classes implement it with `override val itemType`.
package com.chad.library.adapter.base.entity

/** An item that says which row layout (view type) shows it. */
interface MultiItemEntity {
    val itemType: Int
}
