/*
 * List adapter on top of ListAdapter that inflates one layout for every row into a plain
 * BaseViewHolder and leaves binding to bindItem. Its item callback returns false for both identity
 * and content, so DiffUtil treats every item of a newly submitted list as different from the old
 * ones.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public abstract class DiffRecyclerAdapter<T> extends ListAdapter<T, BaseViewHolder> {

    public DiffRecyclerAdapter(List<T> dataList) {
        // Runs the no-arg constructor first so the item callback is installed before the initial
        // list is submitted.
        this();
        submitList(dataList);
    }

    public DiffRecyclerAdapter() {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return false;
            }

            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return false;
            }
        });
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(BaseViewHolder holder, T item);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, getItem(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }
}
