/*
 * Connects the icon, title and count views of one playlist row to a SongPlaylistVH. The
 * constructor looks each view up by id with findRequiredViewAsType, which throws if a view is
 * missing or has another type. unbind nulls those three fields and the stored target.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class PatchAddSelectPlaylistFragment$PlaylistAdapter$SongPlaylistVH_ViewBinding implements Unbinder {
   private PatchAddSelectPlaylistFragment.PlaylistAdapter.SongPlaylistVH target;

   public PatchAddSelectPlaylistFragment$PlaylistAdapter$SongPlaylistVH_ViewBinding(
       PatchAddSelectPlaylistFragment.PlaylistAdapter.SongPlaylistVH target, View source) {
      this.target = target;
      target.ivSongPlaylistIcon = Utils.findRequiredViewAsType(source, R.id.iv_song_playlist_icon, "field 'ivSongPlaylistIcon'", ImageView.class);
      target.tvSongPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_playlist_title, "field 'tvSongPlaylistTitle'", TextView.class);
      target.tvSongPlaylistCount = Utils.findRequiredViewAsType(source, R.id.tv_song_playlist_count, "field 'tvSongPlaylistCount'", TextView.class);
   }

   @Override
   public void unbind() {
      PatchAddSelectPlaylistFragment.PlaylistAdapter.SongPlaylistVH target = this.target;
      // target is nulled on the first unbind, so a second unbind fails here rather than clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.ivSongPlaylistIcon = null;
      target.tvSongPlaylistTitle = null;
      target.tvSongPlaylistCount = null;
   }
}
