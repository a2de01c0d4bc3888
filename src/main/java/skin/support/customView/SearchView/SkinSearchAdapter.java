/*
 * An adapter for search suggestions that renders result rows with the current search colors and
 * highlights the typed key inside each row's text. The constructor puts a SkinSearchHistoryDao in
 * mHistoryDao. onCreateViewHolder builds a ResultViewHolder, which sizes the row once for tablet
 * or phone. onBindViewHolder then fills each row from mResultList and mKey, with colors read from
 * SearchView's static getters.
 */
package skin.support.customView.SearchView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.lapism.searchview.b_2;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

public class SkinSearchAdapter extends b_2 {

    public SkinSearchAdapter(Context context) {
        super(context);
        // Assigned after super(context) returns, so this SkinSearchHistoryDao replaces whatever
        // value the base constructor left in mHistoryDao.
        mHistoryDao = new SkinSearchHistoryDao(mContext);
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the row, since the RecyclerView attaches it itself.
        View view = layoutInflater.inflate(2131493081, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        // position must index mResultList, the list the adapter's count is based on.
        SearchItem item = mResultList.get(position);

        holder.d.setVisibility(View.GONE);
        holder.a.setImageResource(item.a());
        // The colors are read on every bind, so rows bound after a skin change pick up the new
        // values.
        holder.a.setColorFilter(SearchView.getItemIconColor(), PorterDuff.Mode.SRC_IN);
        holder.b.setTextColor(SearchView.getTextColor());
        holder.c.setColorFilter(SearchView.getItemIconColor(), PorterDuff.Mode.SRC_IN);

        // The highlight spans are computed from the item's text and the current mKey on every
        // bind.
        Spannable spannable = TextFormatUtils.highlightMatches(item.b().toString(), mKey);
        holder.b.setText(spannable);
    }

    class ResultViewHolder extends c_2 {
        ResultViewHolder(View itemView) {
            super(itemView);

            // Row sizes are set once per holder; recycled holders keep them. Tablets get 72dp side
            // views and 8dp start padding, phones get 56dp and none, with 16dp end padding in both
            // cases.
            b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (App.getInstance().isTablet()) {
                a.getLayoutParams().width = DisplayUtil.dpToPx(72);
                c.getLayoutParams().width = DisplayUtil.dpToPx(72);
                WindowUtils.setRelativePadding(b, DisplayUtil.dpToPx(8), 0, DisplayUtil.dpToPx(16), 0);
            } else {
                a.getLayoutParams().width = DisplayUtil.dpToPx(56);
                c.getLayoutParams().width = DisplayUtil.dpToPx(56);
                WindowUtils.setRelativePadding(b, 0, 0, DisplayUtil.dpToPx(16), 0);
            }
        }
    }
}
