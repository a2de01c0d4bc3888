/*
 * Connects a song list's header row to its views. The constructor finds the shuffle layout, the
 * song-count badge and the multiple-choice icon inside `source`, stores them in the holder's
 * fields, and sends clicks on the shuffle layout and the icon to the holder's single `onClick`
 * through debouncing listeners. `unbind` undoes all of this and works only once per instance.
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

public class SongDetailAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private SongDetailAdapter.HeadViewHolder target;

  private View shuffleView;

  private View multipleChoiceView;

  public SongDetailAdapter$HeadViewHolder_ViewBinding(SongDetailAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the error Utils raises when the id is missing from
    // `source` or has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_shuffle, "field 'shuffleLayout' and method 'onClick'");
    target.shuffleLayout = Utils.castView(view, R.id.rl_shuffle, "field 'shuffleLayout'", LinearLayout.class);
    // The raw view is kept here so that `unbind` can detach its listener after the holder's fields
    // are nulled.
    shuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSongNum = Utils.findRequiredViewAsType(source, R.id.tv_song_num, "field 'tvSongNum'", BadgeView.class);
    view = Utils.findRequiredView(source, R.id.iv_list_multiple_choice, "field 'ivListMultipleChoice' and method 'onClick'");
    target.ivListMultipleChoice = Utils.castView(view, R.id.iv_list_multiple_choice, "field 'ivListMultipleChoice'", ImageView.class);
    multipleChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SongDetailAdapter.HeadViewHolder target = this.target;
    // A second `unbind` throws, because `target` was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuffleLayout = null;
    target.tvSongNum = null;
    target.ivListMultipleChoice = null;

    shuffleView.setOnClickListener(null);
    shuffleView = null;
    multipleChoiceView.setOnClickListener(null);
    multipleChoiceView = null;
  }
}
