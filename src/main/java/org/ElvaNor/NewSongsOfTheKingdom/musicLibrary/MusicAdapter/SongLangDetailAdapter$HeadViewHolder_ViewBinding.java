/*
 * Connects a song-list header holder to its inflated row. It looks up the shuffle layout, the
 * count badge and the multiple-choice icon by id, stores them in the holder's fields, and sends
 * clicks on the shuffle layout and the icon to the holder's onClick through debouncing listeners.
 * unbind reverses this by nulling the holder's fields and detaching both listeners, and it may run
 * only once per binding.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

public class SongLangDetailAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private SongLangDetailAdapter.HeadViewHolder target;

  /**
   * Kept here so unbind can still remove the shuffle layout's click listener after the holder's
   * own field has been nulled.
   */
  private View viewShuffleLayout;

  private View viewListMultipleChoice;

  public SongLangDetailAdapter$HeadViewHolder_ViewBinding(SongLangDetailAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method if the row has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.shuffle_layout, "field 'shuffleLayout' and method 'onClick'");
    target.shuffleLayout = Utils.castView(view, R.id.shuffle_layout, "field 'shuffleLayout'", LinearLayout.class);
    viewShuffleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSongNum = Utils.findRequiredViewAsType(source, R.id.tv_song_num, "field 'tvSongNum'", BadgeView.class);
    view = Utils.findRequiredView(source, R.id.iv_list_multiple_choice, "field 'ivListMultipleChoice' and method 'onClick'");
    target.ivListMultipleChoice = Utils.castView(view, R.id.iv_list_multiple_choice, "field 'ivListMultipleChoice'", ImageView.class);
    viewListMultipleChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SongLangDetailAdapter.HeadViewHolder target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuffleLayout = null;
    target.tvSongNum = null;
    target.ivListMultipleChoice = null;

    viewShuffleLayout.setOnClickListener(null);
    viewShuffleLayout = null;
    viewListMultipleChoice.setOnClickListener(null);
    viewListMultipleChoice = null;
  }
}
