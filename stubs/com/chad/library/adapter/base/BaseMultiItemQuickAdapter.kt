// Stand-in for BaseRecyclerViewAdapterHelper 3.x (JitPack only): com.chad.library.adapter.base.BaseMultiItemQuickAdapter.
// Kotlin, because its item type MultiItemEntity is a Kotlin interface (see entity/MultiItemEntity.kt).
package com.chad.library.adapter.base

import android.util.SparseIntArray
import android.view.ViewGroup
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A BaseQuickAdapter whose rows use a layout chosen by each item's itemType (see addItemType). */
abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder> : BaseQuickAdapter<T, VH> {
    private val layouts = SparseIntArray()

    constructor(data: MutableList<T>?) : super(0, data)

    constructor() : this(null)

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutResId = layouts.get(viewType)
        require(layoutResId != 0) { "ViewType: $viewType has no layout; call addItemType() first" }
        return createBaseViewHolder(parent, layoutResId)
    }

    /** Registers the row layout for one item type. */
    protected fun addItemType(type: Int, layoutResId: Int) {
        layouts.put(type, layoutResId)
    }
}
