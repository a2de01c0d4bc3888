/*
 * Binds SongLangListFragment's grid RecyclerView by id from the layout, failing if it is missing
 * or of another type. unbind clears that field and throws on a repeated call before the base class
 * unbinds.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongLangListFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  private SongLangListFragment target;

  public SongLangListFragment_ViewBinding(SongLangListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvSongLangList = Utils.findRequiredViewAsType(source, R.id.rv_song_lang_list, "field 'rvSongLangList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SongLangListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSongLangList = null;

    super.unbind();
  }
}
