/*
 * Shows a dialog where the user names a song playlist and picks a cover, then either creates a new
 * SongPlaylist or updates the one passed in, and stores it through MusicRepository. A factory
 * fills the arguments, and onDialogReady reads them, prefills the name when editing, and observes
 * the CoverViewModel cover list, which showCovers pushes into the inner grid adapter. Tapping a
 * cover goes through the adapter to selectCover, which records selectedCover and passes that
 * cover's picture name to the view model. tvCreate runs savePlaylist, which combines the typed
 * name, selectedCover, editingPlaylist and the tracks taken from the static App.sPlaylist, then
 * dismisses.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.blankj.utilcode.util.MyanmarConverter;

import api.ApiClient;

import app.dao.MusicRepository;
import app.dialog.ProgressDialogBuilder;
import app.media.TrackDialogs;
import app.util.DisplayUtil;
import app.util.KeyboardUtil;

import com.bumptech.glide.Glide;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.Base.FullScreenDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverViewModel;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongMultipleChoiceActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IdGenerator;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;

import skin.support.theme.ThemeUtils;

public class CreateSongPlaylistFragment extends FullScreenDialogFragment {
    @BindView(R.id.clRootView)
    ConstraintLayout clRootView;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.etPlaylistName)
    EditText etPlaylistName;

    @BindView(R.id.tvCoverIcon)
    TextView tvCoverIcon;

    @BindView(R.id.rvPlaylistCover)
    RecyclerView rvPlaylistCover;
    @BindView(R.id.tvCreate)
    TextView tvCreate;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;


    /**
     * Holds the latest binding; createDialog and, on phones, onDialogReady each assign it, and
     * onDestroyView unbinds whichever was stored last.
     */
    Unbinder unbinder;

    CoverViewModel viewModel;

    SongPlaylistCoverAdapter coverAdapter;

    /**
     * Set from the "needModify" argument; null means savePlaylist builds a new playlist.
     */
    SongPlaylist editingPlaylist;
    List<Track> tracks;
    /**
     * Null until selectCover runs; then a new playlist gets an empty albumId and an edited one
     * keeps its albumId.
     */
    SongPlaylistCover selectedCover;

    @Override
    public boolean isBackCancelable() {
        return false;
    }

    @Override
    public void setupToolbar() {
        if (!App.getInstance().isTablet()) {
            super.setupToolbar();
            WindowUtils.applyStatusBarMargin(getActivity(), ivBack, toolbarTitle, tvCreate);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_song_playlist;
    }

    @Override
    protected Dialog createDialog() {
        // The view is inflated without a parent and bound to this fragment, so the @BindView
        // fields point into this dialog view.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.create_song_playlist, null);
        unbinder = ButterKnife.bind(this, dialogView);

        ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(getActivity());

        // 560 x 357 dp, the same size that fitWindowToScreen applies on tablets.
        progressDialogBuilder.setWidth(DisplayUtil.dpToPx(560f))
                .setHeight(DisplayUtil.dpToPx(357f));

        return progressDialogBuilder.setView(dialogView)
                .setCancelable(false)
                .create();
    }

    @Override
    protected void onDialogReady() {

        if(!App.getInstance().isTablet()) {
            // On phones the fields are rebound to the fragment's own view, replacing any earlier
            // binding, before setupToolbar uses ivBack, toolbarTitle and tvCreate.
            unbinder = ButterKnife.bind(this, getView());
            setupToolbar();
        }

        viewModel = ViewModelProviders.of(this).get(CoverViewModel.class);
        editingPlaylist = getArguments().getParcelable("needModify");
        // getBoolean returns false when the key is absent, so fragments built by
        // newInstanceWithTracks are never in edit mode.
        boolean isEdit = getArguments().getBoolean("isEdit");
        // Tracks come from the static App.sPlaylist, not from the arguments. Only
        // newInstanceWithTracks sets it, so it is read only when that factory built the arguments.
        tracks = getArguments().containsKey("needActivityFinishAfterAdded") ? App.sPlaylist : null;

        if (editingPlaylist != null) {
            etPlaylistName.setText(MyanmarConverter.toDisplay(getContext(), editingPlaylist.title));
            etPlaylistName.setSelection(editingPlaylist.title.length());
            tvCreate.setText(R.string.save);
            // Passes the playlist's albumId to the same view-model call that selectCover makes for
            // a picked cover.
            viewModel.replaceCoversAsync(editingPlaylist.albumId);
        }
        if (isEdit) {
            toolbarTitle.setText(R.string.edit);
        }
        // The setText above runs before the TextWatcher is attached, so it does not enable the
        // button. The initial state comes from isEdit alone: for example, newInstanceWithTracks
        // with an existing playlist starts with a disabled save button.
        updateCreateButton(isEdit);

        // Setup cover grid
        if(App.getInstance().isTablet()) {
            // Six columns on tablets, four on phones.
            rvPlaylistCover.setLayoutManager(new GridLayoutManager(getContext(), 6));
        }
        else {
            rvPlaylistCover.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        int padding = DisplayUtil.dpToPx(16f);
        rvPlaylistCover.setPadding(padding, 0, padding, 0);

        // Each list emitted while the fragment is active goes to showCovers, which ignores null.
        viewModel.getCovers().observe(this, this::showCovers);

        // Setup name input
        etPlaylistName.clearFocus();
        etPlaylistName.setOnFocusChangeListener(this::onNameFocusChanged);
        etPlaylistName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String playlistNames = etPlaylistName.getText().toString().trim();
                if (!TextUtils.isEmpty(playlistNames)) {
                    updateCreateButton(true);
                } else {
                    updateCreateButton(false);
                }
            }
        });
        KeyboardUtil.setupTouchToHide(getActivity(), clRootView);

        refreshCoversIfStale();
    }

    @Override
    public void onDestroyView() {
        viewModel.replaceCoversAsync("");
        // 取消请求动态封面的网络操作
        ApiClient.getInstance().cancelRequest("cover");

        // super.onDestroyView runs first, and only afterwards does unbind null the view fields;
        // calling unbind a second time throws IllegalStateException.
        super.onDestroyView();
        unbinder.unbind();
    }

    private void refreshCoversIfStale() {
        // 86400000 ms is 24 hours, so covers are fetched only when online and more than a day
        // after LocalSongPageFragment.lastRefreshTime. For example, a time 25 hours ago refreshes
        // and one 23 hours ago does not. Nothing here updates lastRefreshTime.
        boolean shouldRefresh = NetworkUtils2.isNetworkAvailable() && System.currentTimeMillis() - LocalSongPageFragment.lastRefreshTime > 86400000L;
        if (shouldRefresh) {
            viewModel.fetchCovers();
        }
    }

    private void showCovers(List<SongPlaylistCover> covers) {
        // The first non-null list creates and attaches the adapter; later lists replace its items
        // and redraw the whole grid.
        if (covers != null) {
            if (coverAdapter == null) {
                coverAdapter = new SongPlaylistCoverAdapter(R.layout.item_song_playlist_cover, covers);
                rvPlaylistCover.setAdapter(coverAdapter);
            } else {
                coverAdapter.setItems(covers);
            }
        }
    }

    private void onNameFocusChanged(View v, boolean focused) {
        if (!focused) {
            hideKeyboard();
        }
    }

    /**
     * Returns false so that, after the keyboard is hidden, the touch is not consumed and still
     * reaches normal handling.
     */
    private boolean onDecorTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    /**
     * The "needActivityFinishAfterAdded" key is put even when isLocalSong is false; onDialogReady
     * checks only whether the key is present, so the tracks are picked up either way.
     */
    public static CreateSongPlaylistFragment newInstanceWithTracks(SongPlaylist playlist,
                                                                   List<Track> tracks,
                                                                   boolean isLocalSong) {
        App.sPlaylist = tracks;
        Bundle args = new Bundle();
        args.putParcelable("needModify", playlist);
        args.putBoolean("needActivityFinishAfterAdded", isLocalSong);

        CreateSongPlaylistFragment fragment = new CreateSongPlaylistFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * No tracks key is put, so the fragment starts with tracks null; isEdit changes only the
     * toolbar title and the initial button state.
     */
    public static CreateSongPlaylistFragment newInstance(SongPlaylist playlist, boolean isEdit) {
        Bundle args = new Bundle();
        args.putParcelable("needModify", playlist);
        args.putBoolean("isEdit", isEdit);

        CreateSongPlaylistFragment fragment = new CreateSongPlaylistFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Inner (non-static) class, so a click can call selectCover on the owning fragment.
     */
    public class SongPlaylistCoverAdapter extends BindingRecyclerAdapter<SongPlaylistCover, SongPlaylistCoverAdapter.SongPlaylistCoverVH> {

        private SongPlaylistCoverAdapter(int layoutId, List<SongPlaylistCover> data) {
            super(layoutId, data);
        }

        @Override
        protected void bindItem(SongPlaylistCoverVH holder, final SongPlaylistCover item, int position) {
            // An isDefault of 1 shows the bundled default_album image. Any other value loads
            // getCoverUrl, with placeholder_album shown while loading and on error.
            if(item.getIsDefault() == 1) {
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.default_album)
                        .error(R.drawable.default_album)
                        .into(holder.srvPlaylistCover);
            }
            else {
                Glide.with(holder.itemView.getContext())
                        .load(item.getCoverUrl())
                        .placeholder(R.drawable.placeholder_album)
                        .error(R.drawable.placeholder_album)
                        .into(holder.srvPlaylistCover);
            }

            // The check mark follows item.isSelected; selectCover itself does not change that
            // flag.
            holder.ivSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // The listener is reset on every bind, so it captures the item now at this position.
            holder.itemView.setOnClickListener(view -> onCoverClicked(item, view));
        }

        @Override
        public void setItems(List<SongPlaylistCover> items) {
            super.setItems(items);
            notifyDataSetChanged();
        }

        private void onCoverClicked(SongPlaylistCover playlistCover, View view) {
            CreateSongPlaylistFragment.this.selectCover(playlistCover);
        }

        class SongPlaylistCoverVH extends BaseViewHolder {
            @BindView(R.id.srvPlaylistCover)
            SquareRoundImageView srvPlaylistCover;
            @BindView(R.id.ivSelected)
            ImageView ivSelected;

            public SongPlaylistCoverVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    protected void fitWindowToScreen() {
        // Tablets only, and only once the dialog and its window exist.
        if(App.getInstance().isTablet()) {
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout(DisplayUtil.dpToPx(560f), DisplayUtil.dpToPx(357f));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches do not dismiss the dialog, and any touch on the decor view hides the
            // keyboard through onDecorTouch.
            dialog.setCanceledOnTouchOutside(false);
            View view = getView();
            if (dialog.getWindow()!=null && view != null) {
                dialog.getWindow().getDecorView().setOnTouchListener(this::onDecorTouch);
            }
        }
    }

    @Optional
    @OnClick({R.id.ivBack, R.id.cancel, R.id.tvCreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.cancel:
                dismiss();
                break;
            case R.id.tvCreate:
                savePlaylist();
                break;

            default:
                break;
        }
    }

    /**
     * 保存一个播放列表，本方法包含了3种场景：
     * 1. 创建空列表;
     * 2. 创建并保存列表;
     * 3. 编辑后保存列表;
     */
    private void savePlaylist() {
        // Newlines are stripped. The empty check runs after MyanmarConverter.toUnicode, so a name that MyanmarConverter.toUnicode turns
        // empty is not saved.
        String name = etPlaylistName.getText().toString().trim().replace("\n", "");
        String playlistName = MyanmarConverter.toUnicode(getContext(), name);

        if (TextUtils.isEmpty(playlistName)) {
            return;
        }

        // Create path: a fresh id, the selected cover's picture name (or "" when none was picked),
        // orderNumber -1 and status 1. Tracks are saved into the playlist before its title is set
        // and before the repository insert below.
        SongPlaylist playlist = editingPlaylist;
        if (playlist == null) {
            playlist = new SongPlaylist();
            playlist.id = IdGenerator.newId();
            playlist.albumId = String.valueOf(selectedCover!=null?selectedCover.getPicName():"");
            playlist.orderNumber = -1;
            playlist.status = 1;
            if(tracks!=null && tracks.size()>0) {
                TrackDialogs.saveTracksToPlaylist(tracks, playlist);
            }
        } else {
            // For example, renaming "A" to "B" without a cover click sets status 2, while saving
            // with the same name and cover leaves status unchanged.
            if (!playlist.title.equals(playlistName)) {
                playlist.status = 2;
            }

            if(selectedCover!=null && !TextUtils.equals(playlist.albumId, selectedCover.getPicName())) {
                playlist.albumId = selectedCover.getPicName();
                playlist.status = 2;
            }
        }

        // On the edit path the editingPlaylist object itself is changed and then stored.
        playlist.title = playlistName;
        MusicRepository.getInstance().insertOrUpdatePlaylist(playlist);
        if(tracks!=null && tracks.size()>0) {
            if(getActivity()!=null) {
                ToastUtils.showToastText(getActivity().getString(R.string.add_to_list_toast));
            }
        }

        if (getActivity() != null) {
            if (getActivity() instanceof SongMultipleChoiceActivity) {
                ((SongMultipleChoiceActivity) getActivity()).onFinished();
            }
        }

        // The analytics event follows the button label: save, which is set when editing, logs an
        // edit; create logs a create; any other label logs nothing.
        String buttonText = tvCreate.getText().toString();
        if(TextUtils.equals(getResources().getString(R.string.save), buttonText)) {
            GAEventSendUtil.logPlaylistEdit();
        }
        else if(TextUtils.equals(getResources().getString(R.string.create), buttonText)) {
            GAEventSendUtil.logPlaylistCreate();
        }

        hideKeyboard();
        dismiss();
    }

    private void selectCover(SongPlaylistCover playlistCover) {
        if (playlistCover.isSelected()) {
            return;
        }
        // Enables the button even when the name is empty; savePlaylist still returns early in that
        // case.
        tvCreate.setEnabled(true);
        viewModel.replaceCoversAsync(playlistCover.getPicName());
        this.selectedCover = playlistCover;
    }

    private void hideKeyboard() {
        // The null check on etPlaylistName covers calls made after unbind has cleared the field.
        InputMethodManager imm = (InputMethodManager) App.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && etPlaylistName != null) {
            imm.hideSoftInputFromWindow(etPlaylistName.getWindowToken(), 0);
        }
    }

    private void updateCreateButton(boolean isOnEnable) {
        // Tablets show the state through the text colour (primary or grey), phones through alpha 1
        // or 0.5.
        tvCreate.setEnabled(isOnEnable);
        if(App.getInstance().isTablet()) {
            tvCreate.setTextColor(ThemeUtils.getColor(isOnEnable ? R.color.theme_color_primary : R.color.button_grey_background));
        }
        else {
            tvCreate.setAlpha(isOnEnable ? 1f : 0.5f);
        }
    }
}
