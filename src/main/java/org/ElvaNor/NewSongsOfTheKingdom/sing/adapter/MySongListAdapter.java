/*
 * Lists the user's recorded songs with sharing, an inline player and deletion for each row.
 * Outside selection mode, tapping a row expands it and collapses the row that was open before.
 * playingPosition remembers the open row, and the expansion listener creates the shared
 * SongPlayerController on full expansion and plays the file, then pauses and resets it on
 * collapse. In selection mode, check boxes put ids into the inherited selectedKeys, and bulk
 * delete runs through the base class, which calls back into onBeforeDelete and deleteFromStorage.
 * Deleting a single row removes it from the list at once, deletes its database row and file on the
 * disk executor, and the player is released when the adapter detaches.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.sing.StoragePaths;
import app.util.ClickThrottle;
import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer.SongPlayerController;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.theme.ThemeUtils;

public class MySongListAdapter extends BaseSelectableAdapter<MySong, MySongListAdapter.MySongListVH, Integer> {

    /**
     * Captured on attach and used for the player's context, for scrolling and for finding the open
     * row's holder.
     */
    private RecyclerView recyclerView3;
    /**
     * One player shared by all rows; it is created lazily and released on detach or through
     * releasePlayer.
     */
    private SongPlayerController songPlayer;
    /**
     * Adapter position of the expanded row, or -1 when no row is open.
     */
    private int playingPosition = -1;

    public MySongListAdapter(List<MySong> mySongList) {
        super(2131493064, mySongList);
    }

    /**
     * Needs the adapter to be attached, because the player takes its context from the
     * RecyclerView.
     */
    private void ensurePlayer() {
        if (songPlayer == null) {
            songPlayer = new SongPlayerController(recyclerView3.getContext());
        }
    }

    @Override
    protected void deleteFromStorage(List<MySong> entities) {
        // Runs on the disk executor: all database rows are deleted in one call, then each
        // recording file is deleted.
        NewSongsDatabase.getInstance(App.getAppContext())
                .getSongDao()
                .deleteByIds(keysOf(entities));
        for (MySong song : entities) {
            StoragePaths.deleteFile(song.getPath());
        }
    }

    /** The ids of the removed rows; selectedKeys is cleared on the main thread meanwhile. */
    private static List<Integer> keysOf(List<MySong> songs) {
        List<Integer> keys = new java.util.ArrayList<>();
        for (MySong song : songs) keys.add(song.getId());
        return keys;
    }

    @Override
    protected void onBeforeDelete() {
        // Rows shift after a bulk delete, so the remembered open row could point at another song;
        // forgetting it leaves every rebound row collapsed.
        playingPosition = -1;
    }

    /**
     * Static and run on the disk executor, so it captures only the song and not a holder.
     */
    private static void deleteSong(MySong mySong) {
        NewSongsDatabase.getInstance(App.getAppContext())
                .getSongDao()
                .deleteById(mySong.getId());
        StoragePaths.deleteFile(mySong.getPath());
    }

    private void shareSong(String path) {
        File file = new File(path);
        // A missing file is skipped and no chooser is shown.
        if (file.exists()) {
            int sdkInt = Build.VERSION.SDK_INT;
            Uri uri;
            if (sdkInt >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(App.getAppContext(), "org.ElvaNor.NewSongsOfTheKingdom.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            if (uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                if (sdkInt >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                IntentUtils.startChooser(intent);
                GAEventSendUtil.logSingMyWorkShare();
            }
        }
    }

    @Override
    protected void bindItem(MySongListAdapter.MySongListVH viewHolder, MySong item, int position) {
        viewHolder.setMySong(item);
        viewHolder.tvAccTitle.setText(item.getTitle());
        // The album view shows the recording date and the status view shows its duration.
        viewHolder.tvAccAlbum.setText(TimeUtils.formatDateTime(item.getDate()));
        // Positions start at zero, so the first row is numbered 1.
        viewHolder.tvAccOrder.setText(String.valueOf(position + 1));
        viewHolder.tvAccStatus.setText(TimeUtils.formatDurationMs(item.getDuration()));

        updateItemState(viewHolder, item, position);
    }

    private void updateItemState(MySongListVH holder, MySong song, int position) {
        // Selection mode hides the order number and share icon, shows the check box state from
        // selectedKeys, closes any open player and turns off swiping while the user is choosing.
        if (selectionMode) {
            holder.cbChoose.setVisibility(View.VISIBLE);
            holder.tvAccOrder.setVisibility(View.GONE);
            holder.ivSing.setVisibility(View.GONE);
            holder.cbChoose.setChecked(selectedKeys.contains(song.getId()));
            if (holder.elExpandableLayout.isExpanded()) {
                holder.elExpandableLayout.d(false);
            }
            if (holder.smlItemRoot.g()) {
                holder.smlItemRoot.h();
            }
            holder.smlItemRoot.setSwipeEnable(false);
        } else {
            holder.cbChoose.setVisibility(View.GONE);
            holder.tvAccOrder.setVisibility(View.VISIBLE);
            holder.ivSing.setVisibility(View.VISIBLE);
            // Outside selection mode only the playingPosition row is expanded, and the second
            // argument animates the change.
            holder.elExpandableLayout.setExpanded(position == playingPosition, true);
            holder.smlItemRoot.setSwipeEnable(true);
        }
    }

    @Override
    protected void bindItemWithPayloads(MySongListAdapter.MySongListVH viewHolder, MySong item, int position, List<Object> payloads) {
        // An empty payload means a full rebind; any payload, such as the ones sent by
        // setSelectionMode or selectAll, refreshes only the selection state.
        if (payloads.isEmpty()) {
            super.bindItemWithPayloads(viewHolder, item, position, payloads);
        } else {
            updateItemState(viewHolder, item, position);
        }
    }

    public void pausePlayer() {
        if (songPlayer != null) {
            songPlayer.pause();
        }
    }

    public void releasePlayer() {
        if (songPlayer != null) {
            songPlayer.release();
            songPlayer = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView3 = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Releases the player so playback does not outlive the list.
        if (songPlayer != null) {
            songPlayer.release();
            songPlayer = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    class MySongListVH extends BaseViewHolder implements ExpandableLayout.OnExpansionUpdateListener {
        @BindView(R.id.tv_acc_order)
        TextView tvAccOrder;
        @BindView(R.id.tv_acc_title)
        TextView tvAccTitle;
        @BindView(R.id.tv_acc_status)
        TextView tvAccStatus;
        @BindView(R.id.tv_acc_album)
        TextView tvAccAlbum;
        @BindView(R.id.iv_sing)
        ImageView ivSing;
        @BindView(R.id.cb_choose)
        CheckBox cbChoose;
        @BindView(R.id.rl_smaller_player)
        RelativeLayout rlSmallerPlayer;
        @BindView(R.id.el_expandable_layout)
        ExpandableLayout elExpandableLayout;
        @BindView(R.id.iv_smaller_player_play)
        ImageView ivSmallerPlayerPlay;
        @BindView(R.id.tv_smaller_player_time)
        TextView tvSmallerPlayerTime;
        @BindView(R.id.sb_smaller_player_progress)
        SeekBar sbSmallerPlayerProgress;
        @BindView(R.id.tv_smaller_player_total_time)
        TextView tvSmallerPlayerTotalTime;
        @BindView(R.id.sml_item_root)
        SwipeMenuLayout smlItemRoot;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        Unbinder unbinder;
        MySong mySong;

        public MySongListVH(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            ((ViewGroup.MarginLayoutParams) tvAccStatus.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(4.0F);
            ivSing.setImageResource(2131165673);
            tvAccStatus.setVisibility(View.VISIBLE);
            Drawable icon = itemView.getContext().getResources().getDrawable(2131165689);
            // Tints the status icon with a theme color so it follows the current skin.
            DrawableTintUtil.setTint(icon, ThemeUtils.getColor(2131034613));
            ivStatus.setImageDrawable(icon);

            elExpandableLayout.setOnExpansionUpdateListener(this);
            // Enlarges the seek bar's touch area so it is easier to grab inside a small row.
            WindowUtils.expandTouchArea(sbSmallerPlayerProgress, 10);

            smlItemRoot.j(!LocaleUtil.isRightToLeft());
        }

        @Override
        public void onExpansionUpdate(float expansionFraction, int state) {
            // Swiping stays off for as long as the row is open and is turned back on only once the
            // row has fully collapsed.
            if (state == 2) {
                // expanding
                smlItemRoot.setSwipeEnable(false);
                recyclerView3.smoothScrollToPosition(getAdapterPosition());
            } else if (state == 0) {
                // collapsed
                if (songPlayer != null) {
                    songPlayer.pause();
                    ivSmallerPlayerPlay.setSelected(false);
                    if (!selectionMode) {
                        // A user collapse resets the player; a collapse forced by entering
                        // selection mode only pauses it.
                        songPlayer.reset();
                    }
                }
                smlItemRoot.setSwipeEnable(true);
            } else if (state == 3) {
                // expanded
                ensurePlayer();
                // The player is shared, so each time a row opens the player is pointed at that
                // row's seek bar, button and time labels.
                songPlayer.setup(mySong.getDuration(), sbSmallerPlayerProgress, ivSmallerPlayerPlay, tvSmallerPlayerTime, tvSmallerPlayerTotalTime, true);
                songPlayer.playFile(mySong.getPath(), songPlayer.getCurrentPosition() == 0);
            }
        }

        @OnClick({R.id.iv_sing, R.id.el_expandable_layout, R.id.iv_smaller_player_play, R.id.item_root, R.id.item_choose})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.item_choose:
                    if (selectionMode) {
                        // Toggles from the check box's current state and never adds the same id
                        // twice.
                        if (cbChoose.isChecked()) {
                            cbChoose.setChecked(false);
                            selectedKeys.remove(mySong.getId());
                        } else {
                            cbChoose.setChecked(true);
                            if (!selectedKeys.contains(mySong.getId())) {
                                selectedKeys.add(mySong.getId());
                            }
                        }
                        if (selectionListener != null) {
                            selectionListener.onValue(selectedKeys.size());
                        }
                    } else {
                        // Collapses the open row if its holder is on screen; with playingPosition
                        // at -1 the lookup finds nothing.
                        MySongListVH oldHolder = (MySongListVH) recyclerView3.findViewHolderForAdapterPosition(playingPosition);
                        if (oldHolder != null) {
                            oldHolder.elExpandableLayout.c();
                        }
                        int position = getAdapterPosition();
                        // Tapping the open row again closes it, and tapping another row opens that
                        // one instead: with row 3 open, a tap on row 5 collapses 3, expands 5 and
                        // sets playingPosition to 5.
                        if (position == playingPosition) {
                            playingPosition = -1;
                        } else {
                            elExpandableLayout.e();
                            playingPosition = position;
                        }
                        GAEventSendUtil.logSingMyWorkClick(mySong.getTitle());
                    }
                    break;
                case R.id.iv_sing:
                    // Ignores a repeated tap so the share chooser does not open twice.
                    if (ClickThrottle.isRepeatedCall()) {
                        return;
                    }
                    shareSong(mySong.getPath());
                    break;
                case R.id.iv_smaller_player_play:
                    ensurePlayer();
                    songPlayer.setUserSeeking(false);
                    if (songPlayer.isPlaying()) {
                        songPlayer.pause();
                    } else {
                        songPlayer.play(mySong.getPath());
                    }
                    break;
                case R.id.item_root:
                    // Asks for confirmation before removeItemAt removes this row.
                    showDeleteItemDialog(itemView.getContext(), getAdapterPosition());
                    break;
            }
        }

        public void setMySong(MySong mySong) {
            this.mySong = mySong;
        }
    }

    @Override
    protected void removeItemAt(int position) {
        // The list changes immediately, while the database row and file are deleted later on the
        // disk executor.
        MySong mySong = items.remove(position);
        AppExecutors.getInstance().getDiskIO().execute(() -> deleteSong(mySong));
        // Later rows move up by one. For example, with row 5 playing, removing row 2 makes it row
        // 4. Removing the open row itself closes it and stops its song.
        if (playingPosition != -1 && playingPosition > position) {
            playingPosition--;
        } else if (playingPosition == position) {
            playingPosition = -1;
            pausePlayer();
        }
        notifyItemRemoved(position);
    }

}
