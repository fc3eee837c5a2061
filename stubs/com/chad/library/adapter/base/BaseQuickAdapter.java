// Stand-in for BaseRecyclerViewAdapterHelper 3.x (JitPack only): com.chad.library.adapter.base.BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: inflates one row layout, binds each row through
 * {@link #convert} and reports row / child-view taps with the item's position.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private final List<T> data;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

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

    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public T getItem(int position) { return data.get(position); }

    // ---- RecyclerView.Adapter ----
    @Override
    public int getItemCount() { return data.size(); }

    /**
     * Every position here is a data row. The library's adapter also counts header, footer, empty
     * and load-more views in getItemCount and gives them their own view types, which this stub
     * lacks.
     */
    @Override
    public int getItemViewType(int position) { return getDefItemViewType(position); }

    protected int getDefItemViewType(int position) { return super.getItemViewType(position); }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder, viewType);
        return holder;
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Makes the VH type given to this adapter's class (BaseViewHolder if it cannot be found). */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> vhClass = findViewHolderClass();
        if (vhClass != null && vhClass != BaseViewHolder.class) {
            try {
                // Only a (View) constructor is tried. For a non-static inner holder class this
                // lookup fails and the row gets a plain BaseViewHolder, whereas the library passes
                // the enclosing instance as well.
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

    public Context getContext() { return getRecyclerView().getContext(); }

    // ---- clicks ----
    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }
    public OnItemClickListener getOnItemClickListener() { return onItemClickListener; }
    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }

    /** Child view ids whose taps go to the OnItemChildClickListener. */
    public void addChildClickViewIds(int... viewIds) { for (int id : viewIds) childClickViewIds.add(id); }

    protected void bindViewClickListener(final VH viewHolder, int viewType) {
        // Row and child taps are wired here even when no listener is set yet. The library wires
        // them only if the matching listener already exists when the holder is created.
        viewHolder.itemView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) setOnItemClick(v, position);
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

    protected void setOnItemChildClick(View v, int position) {
        if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, v, position);
    }
}
