/*
 * Shows a bottom-centred popup for choosing the lyric font size (14, 16, 20 or 23) and one of six
 * highlight colours for a SongLrcView. The constructor reads the stored size and colour from
 * MusicDataConfig and marks the matching buttons selected. Because initSelection touches the bound
 * ImageViews, they must already be bound when the constructor reaches it. Each accepted click
 * moves the selection from the old button to the new one. It then pushes the size and colour to
 * the lyric view and writes the colour index back to the config.
 */
package org.ElvaNor.NewSongsOfTheKingdom.popupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ClickThrottle;
import app.util.DisplayUtil;

import app.popup.ActionPopup;

import me.dralenor.lyricview.SongLrcView;

import musicplayer.client.MusicPlayerManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;

import skin.support.SkinCompatManager;

import app.lyrics.ColorUtil;

public class SongLrcFontPopup extends ActionPopup {
	@BindView(R.id.song_lrc_size_14)
	ImageView songLrcSize14;
	@BindView(R.id.song_lrc_size_16)
	ImageView songLrcSize16;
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
	private SongLrcView lyricView;
	private final int defaultMode = 1;
	/**
	 * Despite the name this holds a size in dp, not a position: it is compared against 14, 16, 20
	 * and 23, and a stored size such as 18 stays 18 while the 16 button shows as selected.
	 */
	private int fontSizeIndex;  //歌词字体大小
	/**
	 * Colour position 0 to 5 in the order yellow, blue, green, red, pink, orange, the same order
	 * used by setColorSelection and onClick.
	 */
	private int colorIndex;   //歌词颜色


	public SongLrcFontPopup(Context context,SongLrcView mLrcView) {
		super(context, DisplayUtil.dpToPx(360), DisplayUtil.dpToPx(167));
		setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lyricView=mLrcView;
		// Sets selected and activated states on the bound views, so those fields must be non-null
		// at this point.
		initSelection();
	}

	/**
	 * 设置不同的颜色选择
	 * @param colorIndex 字体颜色的索引
	 * @param doSelect 1:选择 其余:取消选择
	 */
	private void setColorSelection(int colorIndex, int doSelect) {
		// An index outside 0..5 matches no case and changes nothing, so an unexpected stored
		// colour leaves every swatch unselected.
		switch (colorIndex) {
			case 0:
				ivSongLrcYellow.setSelected(doSelect == 1);
				break;
			case 1:
				ivSongLrcBlue.setSelected(doSelect == 1);
				break;
			case 2:
				ivSongLrcGreen.setSelected(doSelect == 1);
				break;
			case 3:
				ivSongLrcRed.setSelected(doSelect == 1);
				break;
			case 4:
				ivSongLrcPink.setSelected(doSelect == 1);
				break;
			case 5:
				ivSongLrcOrange.setSelected(doSelect == 1);
				break;
		}
	}

	/**
	 * 设置不同的字体大小选择
	 * @param fontSize 字体大小
	 * @param doSelect 1:选择 其余:取消选择
	 */
	private void setSizeSelection(int fontSize, int doSelect) {
		switch (fontSize) {
			case 14:
				songLrcSize14.setSelected(doSelect == 1);
				break;
			case 16:
				songLrcSize16.setSelected(doSelect == 1);
				break;
			case 20:
				songLrcSize20.setSelected(doSelect == 1);
				break;
			case 23:
				songLrcSize23.setSelected(doSelect == 1);
				break;
			// Any size other than the four offered falls back to the 16 button, both when
			// selecting and when clearing.
			default:
				songLrcSize16.setSelected(doSelect == 1);
		}
	}
	private MusicDataConfig getConfig() {
		return MusicDataConfig.getInstance();
	}
	/**
	 * 初始化字体设置的布局选择
	 */
	private void initSelection() {
		//获取存储的设置数据
		fontSizeIndex = DisplayUtil.pxToDp(getConfig().getLrcSize());
		colorIndex = getConfig().getLrcColor();
		// Under a background or night theme the size buttons and the decrease and increase icons
		// get the activated state; the colour swatches are left unchanged.
		if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
			ivSongLrcDecrease.setActivated(true);
			songLrcSize14.setActivated(true);
			songLrcSize16.setActivated(true);
			songLrcSize20.setActivated(true);
			songLrcSize23.setActivated(true);
			ivSongLrcIncrease.setActivated(true);
		}
		//根据选择设置布局
		setSizeSelection(fontSizeIndex, 1);
		setColorSelection(colorIndex, 1);
	}



	@Override
	public View onCreateContentView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.window_song_lrc_font, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void showPopupWindow() {
		// The offset is set before the base class shows the popup, shifting it 32 dp to the left.
		setOffsetX(-DisplayUtil.dpToPx(32));
		super.showPopupWindow();
	}

	@OnClick({R.id.song_lrc_size_14,R.id.song_lrc_size_16,
			R.id.song_lrc_size_20,R.id.song_lrc_size_23,
			R.id.iv_song_lrc_yellow,R.id.iv_song_lrc_blue,
			R.id.iv_song_lrc_green,R.id.iv_song_lrc_red,R.id.iv_song_lrc_pink,
			R.id.iv_song_lrc_orange})
	public void onClick(View v) {
		//防止过快点击
		if (ClickThrottle.isRepeatedWithin500ms()) {
			// A repeat click inside the throttle window is ignored entirely, including the apply
			// step after the switch.
			return;
		}
		switch (v.getId()) {
			case R.id.song_lrc_size_14:
				// Clicking the size already chosen does nothing in the switch; otherwise the old
				// size's button is cleared (2 means deselect) before the new one is selected, e.g.
				// going from 16 to 20 clears songLrcSize16 and sets songLrcSize20.
				if (fontSizeIndex != 14) {
					setSizeSelection(fontSizeIndex, 2);
					songLrcSize14.setSelected(true);
					fontSizeIndex = 14;
				}
				break;
			case R.id.song_lrc_size_16:
				if (fontSizeIndex != 16) {
					setSizeSelection(fontSizeIndex, 2);
					songLrcSize16.setSelected(true);
					fontSizeIndex = 16;
				}
				break;
			case R.id.song_lrc_size_20:
				if (fontSizeIndex != 20) {
					setSizeSelection(fontSizeIndex, 2);
					songLrcSize20.setSelected(true);
					fontSizeIndex = 20;
				}
				break;
			case R.id.song_lrc_size_23:
				if (fontSizeIndex != 23) {
					setSizeSelection(fontSizeIndex, 2);
					songLrcSize23.setSelected(true);
					fontSizeIndex = 23;
				}
				break;
			// Colour clicks follow the same clear-old, select-new pattern, with colorIndex updated
			// last so setColorSelection still sees the previous index.
			case R.id.iv_song_lrc_yellow:
				if (colorIndex != 0) {
					setColorSelection(colorIndex, 2);
					ivSongLrcYellow.setSelected(true);
					colorIndex = 0;
				}
				break;
			case R.id.iv_song_lrc_blue:
				if (colorIndex != 1) {
					setColorSelection(colorIndex, 2);
					ivSongLrcBlue.setSelected(true);
					colorIndex = 1;
				}
				break;
			case R.id.iv_song_lrc_green:
				if (colorIndex != 2) {
					setColorSelection(colorIndex, 2);
					ivSongLrcGreen.setSelected(true);
					colorIndex = 2;
				}
				break;
			case R.id.iv_song_lrc_red:
				if (colorIndex != 3) {
					setColorSelection(colorIndex, 2);
					ivSongLrcRed.setSelected(true);
					colorIndex = 3;
				}
				break;
			case R.id.iv_song_lrc_pink:
				if (colorIndex != 4) {
					setColorSelection(colorIndex, 2);
					ivSongLrcPink.setSelected(true);
					colorIndex = 4;
				}
				break;
			case R.id.iv_song_lrc_orange:
				if (colorIndex != 5) {
					setColorSelection(colorIndex, 2);
					ivSongLrcOrange.setSelected(true);
					colorIndex = 5;
				}
				break;
			default:
				break;
		}
		// Runs after every accepted click, even when nothing changed; the text size is passed with
		// the player's current position, and the colour index is stored before the highlight
		// colour from ColorUtil.getLevelColor is applied.
		lyricView.setTextSize(fontSizeIndex, MusicPlayerManager.getCurrentPosition());
		getConfig().setLrcColor(colorIndex);
		lyricView.setHighLightTextColor(ColorUtil.getLevelColor(colorIndex));
	}
}
