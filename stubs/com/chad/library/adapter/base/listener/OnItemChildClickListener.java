// Stand-in for BaseRecyclerViewAdapterHelper 3.x (JitPack only): com.chad.library.adapter.base.listener.OnItemChildClickListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Told when a child view registered by addChildClickViewIds is tapped. */
public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
