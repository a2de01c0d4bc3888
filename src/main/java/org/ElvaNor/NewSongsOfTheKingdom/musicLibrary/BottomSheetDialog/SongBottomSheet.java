/*
 * Builds a player menu of four lyric-related entries for the current track. Clicking a row either
 * posts a PlayEvent or copies the lyrics, logs a player click, and then always dismisses. dismiss
 * empties the item list and detaches the adapter listener.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import app.media.TrackDialogs;

import musicplayer.client.MusicPlayerManager;
import org.greenrobot.eventbus.EventBus;
import event.PlayEvent;
import listener.ItemClickListener;

public class SongBottomSheet extends BaseBottomSheetDialog implements ItemClickListener {
    private List<SongMenuItem> items = new ArrayList<>();
    private SongBottomAdapter adapter;

    public SongBottomSheet(Activity activity) {
        super(activity);

        // Read once here, so the enabled state below reflects the track playing when the sheet is
        // built.
        Track track = MusicPlayerManager.getCurrentTrack();

        items.add(new SongMenuItem(R.string.menu_font_settings,R.drawable.playback_menu_item_font_editor_serifs,true));
        items.add(new SongMenuItem(R.string.menu_lyric_align,R.drawable.playback_menu_item_adjust_timing,true));
        items.add(new SongMenuItem(R.string.menu_copy_lyrics,R.drawable.playback_menu_item_copy,true));
        // Enabled only for a current track whose matchId is above zero and whose deleteMark is 0;
        // a null track leaves the entry disabled.
        items.add(new SongMenuItem(R.string.menu_update_lyrics,R.drawable.playback_menu_item_pencil,track!=null && track.getMatchId()>0 && track.getDeleteMark()==0));
    }



    @Override
    public void OnItemClick(View view, int position) {
        // Positions follow the add order in the constructor: 0 font settings, 1 lyric alignment, 2
        // copy lyrics, 3 update lyrics.
        switch (position){
            case 0:
                EventBus.getDefault().post(new PlayEvent(2));
                GAEventSendUtil.logPlayerClick("字体","三个点");
                break;
            case 1:
                EventBus.getDefault().post(new PlayEvent(1));
                GAEventSendUtil.logPlayerClick("调整歌词","三个点");
                break;
            case 2:
                // Reads the current track again at click time, not the one seen at construction.
                boolean copied = TrackDialogs.copyLyricsToClipboard(MusicPlayerManager.getCurrentTrack());
                // The toast appears only when copying reports success; the event is logged either
                // way.
                if (copied) {
                    ToastUtils.showToastAsync(getContext(), R.string.toast_lyrics_copied_to_clipboard);
                }
                GAEventSendUtil.logPlayerClick("复制歌词","三个点");
                break;
            case 3:
                EventBus.getDefault().post(new PlayEvent(0));
                GAEventSendUtil.logPlayerClick("更新歌词","三个点");
                break;
            default:
                break;
        }
        // Runs for every position, including unknown ones.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Items are added only in the constructor, so once dismissed, this instance's list stays
        // empty.
        items.clear();
        if (adapter != null)
            adapter.clearItemClickListener();
    }

    @Override
    public void initView() {
        // Inflated with no parent; setContentView comes only after the adapter is attached.
        View conView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bottom_sheet, null);

        RecyclerView menu = conView.findViewById(R.id.menu);
        adapter = new SongBottomAdapter(R.layout.list_item_bottom_menu, items);
        adapter.setItemClickListener(this);

        menu.setAdapter(adapter);

        setContentView(conView);
    }

}
