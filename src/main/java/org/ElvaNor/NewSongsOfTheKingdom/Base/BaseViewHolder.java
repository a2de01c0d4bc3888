/*
 * Wraps a list row view and offers chained setters that find child views by id and set text,
 * images or click listeners on them. A subclass can override onItemClick to give a listener for
 * the whole row, which the constructor attaches. Ids passed to the multi-id setOnClickListener are
 * recorded in insertion order and exposed through getClickViewIds.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader2;

import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> clickViewIds = new LinkedHashSet<>();

    /**
     * Called from the constructor, before any subclass fields are assigned; a null result leaves
     * the row without a click listener.
     */
    protected View.OnClickListener onItemClick() {
        return null;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        if (onItemClick() != null) {
            itemView.setOnClickListener(onItemClick());
        }
    }

    /**
     * Inflates without attaching; the parent only supplies the layout params for the new row.
     */
    public static View getView(ViewGroup parent, int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutResId, parent, false);
    }

    public void onBindViewHolder() {

    }

    public LinkedHashSet<Integer> getClickViewIds() {
        return clickViewIds;
    }

    public View getContainerView() {
        return itemView;
    }

    /**
     * Stores the looked-up view in views on the first request for an id; the returned view comes
     * from findViewById on every call.
     */
    public <T extends View> T getView(int layoutId) {
        if (views.get(layoutId) == null) {
            View view = itemView.findViewById(layoutId);
            views.put(layoutId, view);
        }
        return itemView.findViewById(layoutId);
    }

    public BaseViewHolder setText(int id, int textRes) {
        TextView textView = getView(id);
        // Resolves the string resource through the TextView's own resources.
        textView.setText(textView.getResources().getText(textRes));
        return this;
    }

    public BaseViewHolder setText(int id, CharSequence s) {
        TextView textView = getView(id);
        // A missing view is skipped silently and the chain continues.
        if (textView != null) {
            textView.setText(s);
        }
        return this;
    }

    public BaseViewHolder setImage(int id, Bitmap bitmap) {
        ImageView view = getView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImage(int id, Drawable drawable) {
        ImageView view = getView(id);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Each id is added to clickViewIds; the set ignores repeats and keeps first-insertion order.
     */
    public BaseViewHolder setOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            clickViewIds.add(viewId);
            getView(viewId).setOnClickListener(listener);
        }
        return this;
    }

    public BaseViewHolder setImage(int id, String imgUrl, int placeholderResid) {
        ImageView view = getView(id);
        // Loading and placeholder display are delegated to ImageLoader2.
        ImageLoader2.load(imgUrl, placeholderResid, view);
        return this;
    }
}
