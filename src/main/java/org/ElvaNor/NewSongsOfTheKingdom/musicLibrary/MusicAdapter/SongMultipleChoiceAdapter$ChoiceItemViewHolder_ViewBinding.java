/*
 * Fills a multiple-choice row holder's checkbox, title, downloaded icon, type text and root layout
 * from its inflated row by id; no click listeners are attached here. unbind nulls those five
 * fields and may run only once, since a second call finds target null and throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongMultipleChoiceAdapter$ChoiceItemViewHolder_ViewBinding implements Unbinder {
  private SongMultipleChoiceAdapter.ChoiceItemViewHolder target;

  public SongMultipleChoiceAdapter$ChoiceItemViewHolder_ViewBinding(
      SongMultipleChoiceAdapter.ChoiceItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class.
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.ivSongDownloaded = Utils.findRequiredViewAsType(source, R.id.iv_song_downloaded, "field 'ivSongDownloaded'", ImageView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", TextView.class);
    target.songMultipleChoiceItem = Utils.findRequiredViewAsType(source, R.id.song_multiple_choice_item, "field 'songMultipleChoiceItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SongMultipleChoiceAdapter.ChoiceItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChoose = null;
    target.tvSongTitle = null;
    target.ivSongDownloaded = null;
    target.tvSongType = null;
    target.songMultipleChoiceItem = null;
  }
}
