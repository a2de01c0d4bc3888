/*
 * Searches sing-along entries by title in the local database and opens the singing screen for the
 * chosen one. performSearch skips empty or repeated keywords and queries the accompany DAO with
 * the keyword wrapped in % wildcards. It shows only results for the keyword that is still current.
 * Results are filtered by the user's insider setting, and an empty filtered list shows the error
 * state. A one-time adapter, refreshed after that, shows the rest, and both the sing button and a
 * row tap call onItemClick.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.accompany.AccompanyDao;
import app.accompany.SingRepository;
import app.message.UserManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

public class SearchSingFragment extends SearchBaseFragment<Acc> {
    /**
     * Fetched in initDataSource; performSearch fetches it again if it is still null.
     */
    AccompanyDao accDao;
    SearchSingAdapter adapter;

    public static SearchSingFragment newInstance() {
        Bundle args = new Bundle();
        SearchSingFragment fragment = new SearchSingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initDataSource() {
        accDao = NewSongsDatabase.getInstance(App.getInstance()).getAccompanyDao();

        // Load-more is turned off, since one query returns every match.
        rlVideo.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onItemClick(Acc acc) {
        if (getActivity() != null) {
            SingActivity.startSingActivity(getActivity(), acc);
        }
    }

    @Override
    protected void performSearch(String keyword, boolean forceUpdate) {
        // Returns for empty keywords and case-insensitive repeats whatever forceUpdate is, so a
        // retry with the same keyword stops here.
        if (TextUtils.isEmpty(keyword) || keyword.equalsIgnoreCase(this.keyword)) {
            return;
        }

        this.keyword = keyword;
        if (accDao == null) {
            accDao = NewSongsDatabase.getInstance(App.getInstance()).getAccompanyDao();
        }

        if (accDao == null) {
            return;
        }

        // For "love" the pattern is "%love%". Each emission is shown only if its keyword still
        // equals the current one exactly, so a late result from an earlier search is dropped.
        accDao.searchByTitle("%" + keyword + "%").observe(this, results -> {
            if (keyword.equals(this.keyword)) {
                showResults(results);
            }
        });
    }

    private void showResults(List<Acc> videos) {
        // Filtering comes first, so a query with matches can still show the error state if every
        // match is filtered out.
        videos = filterByInsider(videos);
        if (videos.size() == 0) {
            llSearchLoading.showError();
        } else {
            llSearchLoading.showContent();
            if (adapter == null) {
                adapter = new SearchSingAdapter(2131493080, videos);
                adapter.setResultListener(this);
                adapter.setItemClickListener(this);
                adapter.setKeyword(keyword);
                rvSearchResult.setAdapter(adapter);
            } else {
                adapter.setKeyword(keyword);
                // The keyword is updated before the items so the redrawn rows highlight the new
                // term.
                adapter.setItems(videos);
            }
        }
    }

    // Insider users with insider mode on see only insider songs; everyone else sees only the rest
    private List<Acc> filterByInsider(List<Acc> accList) {
        // Returns a new list and never null, with the input left as it was. For entries flagged
        // true, false and false, a user without insider mode gets the two false ones.
        List<Acc> ret = new ArrayList<>();
        boolean needInsider = false;
        if (accList == null || accList.size() == 0) {
            return ret;
        }

        // Both conditions must hold; if either fails, only non-insider entries are kept.
        if (UserManager.getInstance().hasInsider()
                && SingRepository.getInstance().getSettings().isNormalSingHidden()) {
            needInsider = true;
        }

        for (Acc acc : accList) {
            if (needInsider) {
                if (acc.getInsider()) {
                    ret.add(acc);
                }
            } else {
                if (!acc.getInsider()) {
                    ret.add(acc);
                }
            }
        }

        return ret;
    }

    public class SearchSingAdapter extends SearchBaseAdapter<Acc, SearchSingAdapter.SingVH> {

        public SearchSingAdapter(int itemLayoutId, List<Acc> items) {
            super(itemLayoutId, items);
        }

        @Override
        protected void bindItem(SingVH singVH, Acc acc, int position) {
            // The type label depends on the album code: "shxg", in any case, gives the hymn title
            // and any other code the church hymn title, each for the entry's language.
            singVH.tvSongIndex.setText(String.valueOf(acc.getOrderNumber()));
            singVH.tvTitle.setText(TextFormatUtils.highlightMatches(acc.getTitle(), keyword));
            singVH.tvType.setText(acc.getAlbum().equalsIgnoreCase("shxg") ? LocaleUtil.getHymnTitle(acc.getLan()) : LocaleUtil.getChurchHymnTitle(acc.getLan()));

            singVH.ivSing.setOnClickListener(v -> onSingClick(acc, v));
            singVH.itemView.setOnClickListener(v -> onRowClick(acc, v));
            // Status 0 picks one icon and any other status the second.
            singVH.ivSing.setImageResource(acc.getStatus() == 0 ? 2131165735 : 2131165523);
        }

        private void onSingClick(Acc acc, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(acc);
            }
        }

        /**
         * A row tap also logs a global-search event with a fixed category label, but only while
         * the fragment's searching flag is set; the sing button does not log.
         */
        private void onRowClick(Acc record, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(record);
            }
            if (SearchSingFragment.this.searching) {
                GAEventSendUtil.logGlobalSearch(SearchSingFragment.this.keyword, record.getTitle(), "演唱");
            }
        }

        @Override
        public void setItems(List<Acc> items) {
            // Refreshes every row after the items are replaced.
            super.setItems(items);
            notifyDataSetChanged();
        }

        class SingVH extends BaseViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;

            @BindView(R.id.tvType)
            TextView tvType;

            @BindView(R.id.ivSing)
            ImageView ivSing;

            @BindView(R.id.tvSongIndex)
            TextView tvSongIndex;

            public SingVH(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
