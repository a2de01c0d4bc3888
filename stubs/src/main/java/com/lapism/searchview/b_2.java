// Stand-in for lapism SearchView's SearchAdapter (com.lapism.searchview, not served; name as the app's code writes it): lists past queries that match the typed text.
package com.lapism.searchview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends RecyclerView.Adapter<b_2.c_2> implements Filterable {
    /** OnSearchItemClickListener */
    public interface b_3 {
        void a(View view, int position, boolean isHistory);
    }

    protected final Context mContext;
    protected SearchHistoryTable mHistoryDao;
    protected List<SearchItem> mResultList = new ArrayList<>();
    protected String mKey = "";
    protected int mDatabaseKey;
    private b_3 listener;

    public b_2(Context context) {
        mContext = context;
        mHistoryDao = new SearchHistoryTable(context);
    }

    public void setDatabaseKey(int key) {
        mDatabaseKey = key;
    }

    public void addHistory(CharSequence query) {
        mHistoryDao.addItem(new SearchItem(query), mDatabaseKey);
    }

    public void clearHistory() {
        mHistoryDao.clearDatabase(mDatabaseKey);
        mResultList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<SearchItem> getResultList() {
        return mResultList;
    }

    public void setOnSearchItemClickListener(b_3 listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = constraint == null ? "" : constraint.toString().trim();
                List<SearchItem> items = key.isEmpty()
                        ? mHistoryDao.getAllItems(mDatabaseKey)
                        : mHistoryDao.getSearchItems(mDatabaseKey, key);
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mKey = constraint == null ? "" : constraint.toString().trim();
                mResultList = results.values == null ? new ArrayList<>() : (List<SearchItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new c_2(row);
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        // The row shows the stored text as it is, and the typed key kept in mKey is never used,
        // whereas the library's adapter highlights the part of each suggestion that matches the
        // key.
        SearchItem item = mResultList.get(position);
        holder.a.setImageResource(item.a());
        holder.b.setText(item.b());
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    /** ResultViewHolder: a = icon, b = text, c = second icon, d = divider. */
    public class c_2 extends RecyclerView.ViewHolder {
        public final ImageView a;
        public final TextView b;
        public final ImageView c;
        public final View d;

        public c_2(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            ImageView left = find(itemView, "search_icon_left");
            TextView text = find(itemView, "search_text");
            ImageView right = find(itemView, "search_icon_right");
            View divider = find(itemView, "search_divider");
            // a row layout without these ids gets them built here
            if (itemView instanceof LinearLayout && (left == null || text == null || right == null)) {
                LinearLayout row = (LinearLayout) itemView;
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int size = (int) (48 * context.getResources().getDisplayMetrics().density);
                left = new ImageView(context);
                left.setScaleType(ImageView.ScaleType.CENTER);
                row.addView(left, new LinearLayout.LayoutParams(size, size));
                text = new TextView(context);
                text.setSingleLine(true);
                row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                right = new ImageView(context);
                right.setScaleType(ImageView.ScaleType.CENTER);
                right.setImageResource(android.R.drawable.ic_menu_edit);
                row.addView(right, new LinearLayout.LayoutParams(size, size));
            }
            a = left;
            b = text;
            c = right;
            d = divider != null ? divider : new View(context);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.a(v, getAdapterPosition(), true);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V find(View root, String name) {
            int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
            return id == 0 ? null : (V) root.findViewById(id);
        }
    }
}
