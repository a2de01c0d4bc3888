/*
 * Binds the cover cell's two views, the cover image and the selection mark, onto a
 * SongPlaylistCoverVH when it is constructed, and clears them again on unbind. Both lookups are
 * required, so a layout without either id fails at bind time. unbind may run once only: a second
 * call throws IllegalStateException because target is already null.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;

public class CreateSongPlaylistFragment$SongPlaylistCoverAdapter$SongPlaylistCoverVH_ViewBinding implements Unbinder {
  private CreateSongPlaylistFragment.SongPlaylistCoverAdapter.SongPlaylistCoverVH target;

  public CreateSongPlaylistFragment$SongPlaylistCoverAdapter$SongPlaylistCoverVH_ViewBinding(
      CreateSongPlaylistFragment.SongPlaylistCoverAdapter.SongPlaylistCoverVH target, View source) {
    this.target = target;

    target.srvPlaylistCover = Utils.findRequiredViewAsType(source, R.id.srvPlaylistCover, "field 'srvPlaylistCover'", SquareRoundImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateSongPlaylistFragment.SongPlaylistCoverAdapter.SongPlaylistCoverVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above instead of
    // nulling fields again.
    this.target = null;

    target.srvPlaylistCover = null;
    target.ivSelected = null;
  }
}
