/*
 * Keeps the rows in one list that the adapter owns. Subclasses build holders and fill them, while
 * add and clear change the list and send the matching RecyclerView notice, so the count, the bound
 * rows and the shown rows stay in step. Callers that edit the list from getData directly must send
 * the notice themselves.
 */
package com.galmedex.thermalprint.adapter.base.delegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据的基础适配器，子类提供ViewHolder和数据绑定
 */
public abstract class XDelegateAdapter<T, V extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<V> {
    private final List<T> mData = new ArrayList<>();

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract V getViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void bindData(@NonNull V holder, int position, T item);

    public void add(T item) {
        mData.add(item);
        // The new item sits at size minus one: a list of three becomes four, and position 3 is
        // announced.
        notifyItemInserted(mData.size() - 1);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The live list: changes to it show after a notify.
     */
    public List<T> getData() {
        return mData;
    }
}
