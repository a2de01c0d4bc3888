/*
 * Lets the user pick a lyric text size (14, 17, 20 or 23) and one of six highlight colours for a
 * SongLrcView, and marks the chosen buttons as selected. initView must run first: it binds the
 * views, reads the stored size and colour from MusicDataConfig and highlights them. Each later
 * click moves the selection to the tapped button, then pushes the current size and colour to the
 * lyric view and saves the colour index. dismiss releases the view bindings.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.dralenor.lyricview.SongLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;

import musicplayer.client.MusicPlayerManager;

import skin.support.SkinCompatManager;

import app.lyrics.ColorUtil;

import app.util.ClickThrottle;
import app.util.DisplayUtil;

public class SongLrcFontDialog extends BaseBottomSheetDialog {

    /**
     * Lyric view that gets the size and highlight colour after every accepted click.
     */
    private SongLrcView lrcView;

    @BindView(R.id.song_lrc_size_14)
    ImageView songLrcSize14;

    @BindView(R.id.song_lrc_size_17)
    ImageView songLrcSize17;

    @BindView(R.id.song_lrc_size_20)
    ImageView songLrcSize20;

    @BindView(R.id.song_lrc_size_23)
    ImageView songLrcSize23;

    @BindView(R.id.iv_song_lrc_yellow)
    ImageView ivSongLrcYellow;

    @BindView(R.id.iv_song_lrc_blue)
    ImageView ivSongLrcBlue;

    @BindView(R.id.iv_song_lrc_green)
    ImageView ivSongLrcGreen;

    @BindView(R.id.iv_song_lrc_red)
    ImageView ivSongLrcRed;

    @BindView(R.id.iv_song_lrc_pink)
    ImageView ivSongLrcPink;

    @BindView(R.id.iv_song_lrc_orange)
    ImageView ivSongLrcOrange;

    @BindView(R.id.iv_song_lrc_decrease)
    ImageView ivSongLrcDecrease;

    @BindView(R.id.iv_song_lrc_increase)
    ImageView ivSongLrcIncrease;

    private int defaultSelection = 1;
    /**
     * Size in dp, compared against 14, 17, 20 and 23; it can hold some other value if the stored
     * size converts to one.
     */
    private int sizeIndex;
    /**
     * Colour index 0 to 5 in the order yellow, blue, green, red, pink, orange, the same index
     * stored in MusicDataConfig and passed to ColorUtil.getLevelColor.
     */
    private int colorIndex;

    private Unbinder unbinder;

    public SongLrcFontDialog(Activity context, SongLrcView lrcView) {
        super(context);
        this.lrcView = lrcView;
    }


    /**
     * Selects the button for index when selection is 1 and deselects it for any other value
     * (callers pass 2 to deselect). An index outside 0 to 5 acts on the yellow button, so a stored
     * value of 9 highlights yellow.
     */
    private void updateColorSelection(int index, int selection) {
        switch (index) {
            case 0:
                ivSongLrcYellow.setSelected(selection == 1);
                break;
            case 1:
                ivSongLrcBlue.setSelected(selection == 1);
                break;
            case 2:
                ivSongLrcGreen.setSelected(selection == 1);
                break;
            case 3:
                ivSongLrcRed.setSelected(selection == 1);
                break;
            case 4:
                ivSongLrcPink.setSelected(selection == 1);
                break;
            case 5:
                ivSongLrcOrange.setSelected(selection == 1);
                break;
            default:
                ivSongLrcYellow.setSelected(selection == 1);
                break;
        }
    }

    /**
     * Same rule keyed by dp size; a size outside the four buttons acts on the 17 button, so a
     * stored size converting to 16 highlights 17.
     */
    private void updateSizeSelection(int index, int selection) {
        switch (index) {
            case 14:
                songLrcSize14.setSelected(selection == 1);
                break;
            case 17:
                songLrcSize17.setSelected(selection == 1);
                break;
            case 20:
                songLrcSize20.setSelected(selection == 1);
                break;
            case 23:
                songLrcSize23.setSelected(selection == 1);
                break;
            default:
                songLrcSize17.setSelected(selection == 1);
                break;
        }
    }

    private MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null when dismiss runs before initView has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void initView() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_song_lrc_font, null);
        setContentView(view);
        // Must come before the selection updates below, since the ImageView fields stay null until
        // this bind.
        unbinder = ButterKnife.bind(this, view);
        // The stored size goes through pxToDp so it can be matched against the dp values of the
        // buttons.
        sizeIndex = DisplayUtil.pxToDp(getConfig().getLrcSize());
        colorIndex = getConfig().getLrcColor();
        updateSizeSelection(sizeIndex, 1);
        updateColorSelection(colorIndex, 1);

        // In a background theme or night skin, the size buttons and the decrease and increase
        // icons are set activated so their drawables can show that state; the colour buttons are
        // left as they are.
        if (SkinCompatManager.getInstance().isBackgroundTheme() || SkinCompatManager.getInstance().isNightSkin()) {
            ivSongLrcDecrease.setActivated(true);
            songLrcSize14.setActivated(true);
            songLrcSize17.setActivated(true);
            songLrcSize20.setActivated(true);
            songLrcSize23.setActivated(true);
            ivSongLrcIncrease.setActivated(true);
        }
    }

    @OnClick({R.id.song_lrc_size_14, R.id.song_lrc_size_17, R.id.song_lrc_size_20, R.id.song_lrc_size_23, R.id.iv_song_lrc_yellow, R.id.iv_song_lrc_blue, R.id.iv_song_lrc_green, R.id.iv_song_lrc_red, R.id.iv_song_lrc_pink, R.id.iv_song_lrc_orange})
    public void onClick(View view) {
        // A second click within 500 ms returns here without touching the selection, the lyric view
        // or the config.
        if (ClickThrottle.isRepeatedWithin500ms()) {
            return;
        }
        switch (view.getId()) {
            case R.id.song_lrc_size_14:
                // Tapping the size already selected changes nothing in the switch. Otherwise the
                // old button is cleared through updateSizeSelection: with sizeIndex 16 (shown on
                // 17), tapping 14 clears 17 and selects 14.
                if (sizeIndex != 14) {
                    updateSizeSelection(sizeIndex, 2);
                    songLrcSize14.setSelected(true);
                    sizeIndex = 14;
                }
                break;
            case R.id.song_lrc_size_17:
                if (sizeIndex != 17) {
                    updateSizeSelection(sizeIndex, 2);
                    songLrcSize17.setSelected(true);
                    sizeIndex = 17;
                }
                break;
            case R.id.song_lrc_size_20:
                if (sizeIndex != 20) {
                    updateSizeSelection(sizeIndex, 2);
                    songLrcSize20.setSelected(true);
                    sizeIndex = 20;
                }
                break;
            case R.id.song_lrc_size_23:
                if (sizeIndex != 23) {
                    updateSizeSelection(sizeIndex, 2);
                    songLrcSize23.setSelected(true);
                    sizeIndex = 23;
                }
                break;

            // Colour buttons use the same swap as the sizes, with indices 0 to 5.
            case R.id.iv_song_lrc_yellow:
                if (colorIndex != 0) {
                    updateColorSelection(colorIndex, 2);
                    ivSongLrcYellow.setSelected(true);
                    colorIndex = 0;
                }
                break;
            case R.id.iv_song_lrc_blue:
                if (colorIndex != 1) {
                    updateColorSelection(colorIndex, 2);
                    ivSongLrcBlue.setSelected(true);
                    colorIndex = 1;
                }
                break;
            case R.id.iv_song_lrc_green:
                if (colorIndex != 2) {
                    updateColorSelection(colorIndex, 2);
                    ivSongLrcGreen.setSelected(true);
                    colorIndex = 2;
                }
                break;
            case R.id.iv_song_lrc_red:
                if (colorIndex != 3) {
                    updateColorSelection(colorIndex, 2);
                    ivSongLrcRed.setSelected(true);
                    colorIndex = 3;
                }
                break;
            case R.id.iv_song_lrc_pink:
                if (colorIndex != 4) {
                    updateColorSelection(colorIndex, 2);
                    ivSongLrcPink.setSelected(true);
                    colorIndex = 4;
                }
                break;
            case R.id.iv_song_lrc_orange:
                if (colorIndex != 5) {
                    updateColorSelection(colorIndex, 2);
                    ivSongLrcOrange.setSelected(true);
                    colorIndex = 5;
                }
                break;

        }


        // Runs after every accepted click, even when nothing changed. The size is applied together
        // with the current playback position, and only the colour index is written to
        // MusicDataConfig here.
        lrcView.setTextSize(sizeIndex, MusicPlayerManager.getCurrentPosition());
        getConfig().setLrcColor(colorIndex);
        lrcView.setHighLightTextColor(ColorUtil.getLevelColor(colorIndex));

    }
}
