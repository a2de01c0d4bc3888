/*
 * Adds the state that search-result adapters share to the binding adapter: a click callback, a
 * result listener and the current keyword. Each is set through its setter and stays null until
 * then; subclasses read these protected fields while binding rows.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;

public abstract class SearchBaseAdapter<T, K extends BaseViewHolder> extends BindingRecyclerAdapter<T, K> {

    protected SearchCallback<T> itemClickListener;

    protected SearchMarker<T> resultListener;
    protected String keyword;


    public SearchBaseAdapter(int itemLayoutId, List<T> items) {
        super(itemLayoutId, items);
    }

    public void setResultListener(SearchMarker<T> resultListener) {
        this.resultListener = resultListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(SearchCallback<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
