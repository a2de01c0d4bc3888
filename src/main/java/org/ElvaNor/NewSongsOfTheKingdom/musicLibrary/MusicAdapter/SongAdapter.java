/*
 * Builds a scrolling discover page in which each outer row hosts its own nested list: a banner,
 * newest tracks, kingdom albums, optional hymn albums, optional hymn styles, languages and a
 * trailing divider. Setters store incoming lists in fields. Once a row's nested adapter exists and
 * this adapter is attached, they push the data into that nested adapter instead. onBindViewHolder
 * creates each nested adapter on that row's first bind, using the stored list, and on later binds
 * only refreshes it. Row count and row types depend on whether hymnAlbums and hymnStyleAlbums are
 * non-empty. onAttachedToRecyclerView supplies the activity that the nested adapters and click
 * handlers use.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.snap.CenterSnapHelper;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

import app.dao.MusicRepository;

import app.media.FragmentNavigator;

public class SongAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Set from the RecyclerView's context on attach, so the cast requires that context to be an
     * Activity.
     */
    private Activity activity;

    private CenterSnapHelper newHymnsHelper;

    /**
     * Grid manager of the hymn album row, kept so setHymnAlbums can change its span count later;
     * null until that row is first bound.
     */
    private GridLayoutManager layoutManager;

    private CenterSnapHelper langHelper;

    private CenterSnapHelper hymnAlbumHelper;
    private CenterSnapHelper hymnStyleHelper;

    /**
     * Most recently created banner holder; null until position 0 has been created, which
     * startBanner and pauseBanner check.
     */
    private BannerViewHolder bannerHolder;

    /**
     * Null until attached; the setters read null as "only store the list for the first bind".
     */
    private RecyclerView recyclerView;

    /**
     * Each nested adapter is created once in onBindViewHolder and reused by every later bind, so
     * it outlives any single holder.
     */
    private SongNewHymnAdapter newHymnAdapter;
    private SongAlbumAdapter kingdomAlbumAdapter;
    private SongAlbumAdapter hymnAlbumAdapter;
    private SongAlbumAdapter hymnStyleAdapter;
    private SongLangAdapter langAdapter;


    /**
     * Read when the nested adapters are first created. setTracks and setKingdomAlbums write their
     * field only while the nested adapter or the RecyclerView is missing.
     */
    private List<Banner> banners;
    private List<Track> tracks;
    private List<Album> kingdomAlbums;
    private List<Album> hymnStyleAlbums;
    private List<Album> hymnAlbums;
    private List<Lang> langs;

    /**
     * Null and empty both count as absent, which drops the hymn album row from getItemCount and
     * getItemViewType.
     */
    private boolean hasHymnAlbums() {
        return hymnAlbums != null && hymnAlbums.size() > 0;
    }

    private boolean hasHymnStyleAlbums() {
        return hymnStyleAlbums != null && hymnStyleAlbums.size() > 0;
    }

    /**
     * Replaces the style adapter's items and redraws that nested list.
     */
    private void updateHymnStyleAdapter(List list) {
        hymnStyleAdapter.setItems(list);
        hymnStyleAdapter.notifyDataSetChanged();
    }

    /**
     * The field is always updated. The nested update is posted so it runs after the current pass,
     * while the outer notify runs at once because the style row may appear or vanish and shift
     * later positions.
     */
    public void setHymnStyleAlbums(List<Album> list) {
        hymnStyleAlbums = list;
        if (hymnStyleAdapter != null && recyclerView != null) {
            recyclerView.post(() -> updateHymnStyleAdapter(list));
        }
        if (recyclerView != null) {
            notifyDataSetChanged();
        }
    }


    /**
     * Replaces kingdomAlbumAdapter's items and redraws it.
     */
    private void updateHymnAlbumAdapter(List list) {
        kingdomAlbumAdapter.setItems(list);
        kingdomAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * The kingdom album row is always present, so the outer list needs no notify. Before
     * attachment the list waits in the field for the first bind.
     */
    public void setKingdomAlbums(List<Album> list) {
        if (kingdomAlbumAdapter == null || recyclerView == null) {
            kingdomAlbums = list;
        } else
            recyclerView.post(() -> SongAdapter.this.updateHymnAlbumAdapter(list));

    }


    private void updateNewHymnAdapter(List list) {
        newHymnAdapter.setItems(list);
        newHymnAdapter.notifyDataSetChanged();

    }

    /**
     * Runs synchronously and does not check for attachment; before the language adapter exists,
     * the list is kept for its creation.
     */
    public void setLangs(List<Lang> langs) {
        this.langs = langs;
        if (langAdapter != null) {
            langAdapter.setItems(langs);
            langAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Before the newest-track adapter exists, the list waits in tracks; afterwards it is posted
     * straight to that adapter.
     */
    public void setTracks(List<Track> list) {
        if (newHymnAdapter == null || recyclerView == null) {
            tracks = list;
        } else {
            recyclerView.post(() -> updateNewHymnAdapter(list));
        }
    }

    /**
     * Has no effect until the banner row has been created.
     */
    public void startBanner() {
        if (bannerHolder != null) {
            bannerHolder.start();
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself, while the parent still
     * supplies its layout params.
     */
    private View inflateView(@LayoutRes int res,ViewGroup viewGroup){
        return LayoutInflater.from(viewGroup.getContext()).inflate(res,viewGroup,false);
    }

    @Override

    public int getItemCount() {
        // Five rows are always present (banner, newest tracks, kingdom albums, languages,
        // divider), plus one for each non-empty optional list. For example, hymn albums present
        // and styles empty gives 6.
        if (hasHymnAlbums() && hasHymnStyleAlbums()) {
            return 7;
        } else if (hasHymnStyleAlbums() || hasHymnAlbums()) {
            return 6;
        } else return 5;
    }


    // Optional album and style rows shift the language row and the trailing divider (-1).
    @Override
    public int getItemViewType(int position) {
        // Traced: with neither optional list, positions 3 and 4 give 5 and -1. With only styles,
        // 3, 4 and 5 give 4, 5 and -1. With both, 3 to 6 give 3, 4, 5 and -1, the last through
        // default.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                // When both optional lists exist, hymn albums take position 3 and the styles move
                // to 4.
                if (hasHymnAlbums())
                    return 3;
                else if (hasHymnStyleAlbums()) {
                    return 4;
                } else return 5;
            case 4:
                if (hasHymnAlbums() && hasHymnStyleAlbums()) {
                    return 4;
                } else if (hasHymnAlbums() || hasHymnStyleAlbums()) {
                    return 5;
                } else return -1;
            case 5:
                if (hasHymnAlbums() && hasHymnStyleAlbums())
                    return 5;
                return -1;
            default:
                return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 4 reuse the album layout of type 2, and type 5 reuses the new-song layout.
        // Creating a new type 0 replaces bannerHolder.
        switch (viewType) {
            case 0:
                View view0 = inflateView(R.layout.item_song_banner,parent);
                bannerHolder = new BannerViewHolder(view0,activity);
                return bannerHolder;
            case 1:
                View view1 = inflateView(R.layout.item_song_layout_newsong,parent);
                return new NewestHymnViewHolder(view1);
            case 2:
                View view2 = inflateView(R.layout.item_song_layout_album,parent);
                return new KingdomAlbumViewHolder(view2);
            case 3:
                View view3 = inflateView(R.layout.item_song_layout_album,parent);
                return new HymnAlbumViewHolder(view3);
            case 4:
                View view4 = inflateView(R.layout.item_song_layout_album,parent);
                return new HymnStyleViewHolder(view4);
            case 5:
                View view5 = inflateView(R.layout.item_song_layout_newsong,parent);
                return new LangViewHolder(view5);
            case -1:
                View view6 = inflateView(R.layout.divide_line_item,parent);
                return new BaseViewHolder(view6);
            default:
                return null;
        }
    }


    /**
     * Has no effect until the banner row has been created.
     */
    public void pauseBanner() {
        if (bannerHolder != null) {
            bannerHolder.pause();

        }
    }


    /**
     * Returns null before the banner row has been created.
     */
    public BannerViewHolder getBannerViewHolder() {
        return bannerHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The activity is captured before the RecyclerView reference, and both are set before any
        // bind can create nested adapters that need the activity.
        activity = (Activity) recyclerView.getContext();
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        if (baseHolder instanceof BannerViewHolder) {
            ((BannerViewHolder) baseHolder).setMZBannerView(banners);
        } else if (baseHolder instanceof NewestHymnViewHolder) {
            if (newHymnAdapter == null) {
                // Takes whatever tracks holds at this moment, which may still be null if setTracks
                // has not run.
                newHymnAdapter = new SongNewHymnAdapter(activity, R.layout.item_song_newhymn, tracks);
                NewestHymnViewHolder holder = (NewestHymnViewHolder) baseHolder;
                // Three rows scrolling horizontally.
                holder.rvNewHymns.setLayoutManager(new GridLayoutManager(activity,3,RecyclerView.HORIZONTAL,false));
                if (newHymnsHelper == null) {
                    newHymnsHelper = new CenterSnapHelper();
                }
                newHymnsHelper.attachToRecyclerView(holder.rvNewHymns);
                holder.rvNewHymns.setAdapter(newHymnAdapter);
            } else {
                newHymnAdapter.notifyDataSetChanged();
                newHymnsHelper.snapToCenterDelayed();
            }
        } else if (baseHolder instanceof KingdomAlbumViewHolder) {
            if (kingdomAlbumAdapter == null) {
                // The "hymn" tag caps this adapter at two items, shown here as a two-column
                // vertical grid.
                kingdomAlbumAdapter = new SongAlbumAdapter(activity, R.layout.item_song_layout_album_item, kingdomAlbums, "hymn");
                KingdomAlbumViewHolder holder = (KingdomAlbumViewHolder) baseHolder;
                holder.rvHymns.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
                holder.rvHymns.setAdapter(kingdomAlbumAdapter);
            } else {
                kingdomAlbumAdapter.notifyDataSetChanged();
            }

        } else if (baseHolder instanceof HymnAlbumViewHolder) {
            if (hymnAlbumAdapter == null) {
                hymnAlbumAdapter = new SongAlbumAdapter(activity, R.layout.item_song_layout_album_item, hymnAlbums, "hymnAlbum");
                // Stored in the field so setHymnAlbums can switch between one and two rows later.
                layoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
                // Two rows are used only on phones with more than five albums. setHymnAlbums and
                // SongAlbumAdapter.bindItem apply the same rule. All three must agree, or the
                // computed list height will not fit the span count.
                if (hymnAlbums != null && hymnAlbums.size() > 5 && !App.getInstance().isTablet()) {
                    layoutManager.setSpanCount(2);
                }
                HymnAlbumViewHolder holder = (HymnAlbumViewHolder) baseHolder;
                holder.rvHymnAlbum.setLayoutManager(layoutManager);
                if (hymnAlbumHelper == null) {
                    hymnAlbumHelper = new CenterSnapHelper();
                }
                hymnAlbumHelper.attachToRecyclerView(holder.rvHymnAlbum);
                holder.rvHymnAlbum.setAdapter(hymnAlbumAdapter);
            } else {
                // SongAlbumAdapter.setItems posts its own refresh, so the new list reaches the
                // nested view once the current pass is done.
                hymnAlbumAdapter.setItems(hymnAlbums);
                hymnAlbumHelper.snapToCenterDelayed();
            }

        } else if (baseHolder instanceof HymnStyleViewHolder) {
            if (hymnStyleAdapter == null) {
                // The styles use a horizontal item layout inside a single horizontal linear list.
                hymnStyleAdapter = new SongAlbumAdapter(activity, R.layout.item_song_layout_album_item_horizontal, hymnStyleAlbums, "hymnStyle");
                HymnStyleViewHolder holder = (HymnStyleViewHolder) baseHolder;
                holder.rvHymnStyle.setLayoutManager(createHorizontalLayoutManager());
                if (hymnStyleHelper == null) {
                    hymnStyleHelper = new CenterSnapHelper();
                }

                hymnStyleHelper.attachToRecyclerView(holder.rvHymnStyle);
                holder.rvHymnStyle.setAdapter(hymnStyleAdapter);
            } else {
                hymnStyleAdapter.notifyDataSetChanged();
                hymnStyleHelper.snapToCenterDelayed();
            }

        } else if (baseHolder instanceof LangViewHolder) {
            if (langAdapter == null) {
                langAdapter = new SongLangAdapter(activity, R.layout.item_song_layout_lang_item, langs);
                LangViewHolder holder = (LangViewHolder) baseHolder;
                holder.rvLang.setLayoutManager(createHorizontalLayoutManager());
                if (langHelper == null) {
                    langHelper = new CenterSnapHelper();
                }
                langHelper.attachToRecyclerView(holder.rvLang);
                holder.rvLang.setAdapter(langAdapter);
            } else {
                LangViewHolder langViewHolder = (LangViewHolder) baseHolder;
                // A freshly created holder has not been laid out yet and needs the adapter attached again.
                if (langViewHolder.rvLang.getHeight() == 0) {
                    langViewHolder.rvLang.setLayoutManager(createHorizontalLayoutManager());
                    if (langHelper == null) {
                        langHelper = new CenterSnapHelper();
                    }
                    langHelper.attachToRecyclerView(langViewHolder.rvLang);
                    langViewHolder.rvLang.setAdapter(langAdapter);

                } else {
                    langAdapter.notifyDataSetChanged();
                    langHelper.snapToCenterDelayed();
                }
            }
        }
    }

    /**
     * A LayoutManager can serve only one RecyclerView, so every call makes a new one.
     */
    private LinearLayoutManager createHorizontalLayoutManager() {
        return new LinearLayoutManager((activity), RecyclerView.HORIZONTAL, false);
    }

    /**
     * The banner is always position 0, so only that row is rebound, and setMZBannerView receives
     * the new list.
     */
    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyItemChanged(0);
    }


    /**
     * Once the hymn album row exists and this adapter is attached, the list must be non-null
     * because its size is read. The span rule matches the one used at first bind.
     */
    public void setHymnAlbums(List<Album> hymnAlbums) {
        this.hymnAlbums = hymnAlbums;
        if (recyclerView != null) {
            if (hymnAlbumAdapter != null) {
                if (hymnAlbums.size() > 5 && !App.getInstance().isTablet()) {
                    layoutManager.setSpanCount(2);
                } else {
                    layoutManager.setSpanCount(1);
                }
            }
            // A full notify is needed because the optional row can appear or vanish; the rebind
            // then hands the new list to hymnAlbumAdapter.
            notifyDataSetChanged();
        }
    }


    /**
     * The row title is fixed. "More" opens the album that the repository finds under "newSongs",
     * then logs a discover event.
     */
    private class NewestHymnViewHolder extends BaseViewHolder {

        private RecyclerView rvNewHymns;

        private NewestHymnViewHolder(View itemView) {
            super(itemView);
            rvNewHymns = itemView.findViewById(R.id.rv_track);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView titleMore = itemView.findViewById(R.id.tv_titleMore);
            tvTitle.setText(R.string.new_songs);

            titleMore.setOnClickListener(v -> {
                FragmentNavigator.getInstance()
                        .openSongDetail(activity,
                                MusicRepository.getInstance().findAlbumByName("newSongs"), "newSongs");
                GAEventSendUtil.logDiscoverNewSongsMore();
            });
        }
    }

    /**
     * Holds the nested grid of kingdom albums under a fixed title.
     */
    private class KingdomAlbumViewHolder extends BaseViewHolder {

        private RecyclerView rvHymns;

        private KingdomAlbumViewHolder(View itemView) {
            super(itemView);
            rvHymns = itemView.findViewById(R.id.rv_album);
            TextView mTitle = itemView.findViewById(R.id.tv_title);
            mTitle.setText(R.string.album);
        }
    }

    /**
     * Holds the nested hymn album list under a fixed title.
     */
    private class HymnAlbumViewHolder extends BaseViewHolder {
        private RecyclerView rvHymnAlbum;

        private HymnAlbumViewHolder(View itemView) {
            super(itemView);
            rvHymnAlbum = itemView.findViewById(R.id.rv_album);
            TextView mTitle = itemView.findViewById(R.id.tv_title);
            mTitle.setText(R.string.hymnAlbum);
        }
    }

    /**
     * Holds the nested list of style albums.
     */
    private class HymnStyleViewHolder extends BaseViewHolder {

        private RecyclerView rvHymnStyle;
        private TextView mTitle;

        private HymnStyleViewHolder(View itemView) {
            super(itemView);
            rvHymnStyle = itemView.findViewById(R.id.rv_album);
            mTitle = itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * Holds the nested language list. Its "more" link opens the language list screen.
     */
    private class LangViewHolder extends BaseViewHolder {
        private RecyclerView rvLang;

        private LangViewHolder(View itemView) {
            super(itemView);
            rvLang = itemView.findViewById(R.id.rv_track);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView titleMore = itemView.findViewById(R.id.tv_titleMore);
            // Without an item animator, the repeated notifyDataSetChanged calls redraw languages
            // without change animations.
            rvLang.setItemAnimator(null);
            titleMore.setOnClickListener(v -> {
                FragmentNavigator.getInstance()
                        .openLangList(activity);
            });
            tvTitle.setText(R.string.lang);


        }
    }
}
