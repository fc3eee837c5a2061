// Stand-in for BaseRecyclerViewAdapterHelper 3.x (JitPack only): com.chad.library.adapter.base.BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A RecyclerView adapter over a list of items: inflates one row layout, binds each row through
 * {@link #convert} and reports row / child-view taps with the item's position.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    /** Kotlin default-argument form: bit 1 of mask means "no data given". */
    public BaseQuickAdapter(int layoutResId, List<T> data, int mask, DefaultConstructorMarker marker) {
        this(layoutResId, (mask & 2) != 0 ? null : data);
    }

    /** Binds one row to its item. */
    protected abstract void convert(VH holder, T item);

    // ---- data ----
    public List<T> getData() { return data; }

    /** Replaces the items with a copy of the given ones and redraws. */
    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Uses the given list itself as the data. */
    public void setNewInstance(List<T> list) {
        data = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void setData(int index, T item) {
        if (index >= data.size()) return;
        data.set(index, item);
        notifyItemChanged(index);
    }

    public void removeAt(int position) {
        if (position >= data.size()) return;
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T item) {
        int i = data.indexOf(item);
        if (i >= 0) removeAt(i);
    }

    public T getItem(int position) { return data.get(position); }

    public T getItemOrNull(int position) { return position >= 0 && position < data.size() ? data.get(position) : null; }

    public int getItemPosition(T item) { return item == null ? -1 : data.indexOf(item); }

    // ---- RecyclerView.Adapter ----
    @Override
    public int getItemCount() { return data.size(); }

    @Override
    public int getItemViewType(int position) { return getDefItemViewType(position); }

    protected int getDefItemViewType(int position) { return super.getItemViewType(position); }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder, viewType);
        onItemViewHolderCreated(holder, viewType);
        return holder;
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected void onItemViewHolderCreated(VH viewHolder, int viewType) { }

    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Makes the VH type given to this adapter's class (BaseViewHolder if it cannot be found). */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> vhClass = findViewHolderClass();
        if (vhClass != null && vhClass != BaseViewHolder.class) {
            try {
                Constructor<?> c = vhClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (VH) c.newInstance(view);
            } catch (ReflectiveOperationException ignored) {
                // fall back to the plain holder
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private Class<?> findViewHolderClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) return (Class<?>) raw;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) { convert(holder, getItem(position)); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) this.recyclerView = null;
    }

    /** The RecyclerView this adapter is set on; throws before it is attached. */
    public RecyclerView getRecyclerView() {
        if (recyclerView == null) throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        return recyclerView;
    }

    public RecyclerView getRecyclerViewOrNull() { return recyclerView; }

    public Context getContext() { return getRecyclerView().getContext(); }

    // ---- clicks ----
    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }
    public OnItemClickListener getOnItemClickListener() { return onItemClickListener; }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) { onItemLongClickListener = listener; }
    public OnItemLongClickListener getOnItemLongClickListener() { return onItemLongClickListener; }
    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }
    public OnItemChildClickListener getOnItemChildClickListener() { return onItemChildClickListener; }

    /** Child view ids whose taps go to the OnItemChildClickListener. */
    public void addChildClickViewIds(int... viewIds) { for (int id : viewIds) childClickViewIds.add(id); }
    public LinkedHashSet<Integer> getChildClickViewIds() { return childClickViewIds; }

    protected void bindViewClickListener(final VH viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) setOnItemClick(v, position);
        });
        viewHolder.itemView.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            return position != RecyclerView.NO_POSITION && setOnItemLongClick(v, position);
        });
        for (int id : childClickViewIds) {
            View child = viewHolder.itemView.findViewById(id);
            if (child == null) continue;
            if (!child.isClickable()) child.setClickable(true);
            child.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) setOnItemChildClick(v, position);
            });
        }
    }

    protected void setOnItemClick(View v, int position) {
        if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, position);
    }

    protected boolean setOnItemLongClick(View v, int position) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, v, position);
    }

    protected void setOnItemChildClick(View v, int position) {
        if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, v, position);
    }
}
