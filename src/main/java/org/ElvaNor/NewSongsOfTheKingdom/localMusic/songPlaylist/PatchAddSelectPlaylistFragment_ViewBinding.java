/*
 * Connects the fragment's fields to views in its root layout. iv_back, toolbar and tv_title are
 * looked up optionally and may end up null, while rv_playlist is required and its lookup throws if
 * the view is missing. A debounced click on iv_back calls onViewClicked. unbind nulls all four
 * fields, removes the back click listener, and throws if called a second time.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class PatchAddSelectPlaylistFragment_ViewBinding implements Unbinder {
   private PatchAddSelectPlaylistFragment target;
   /**
    * Kept only so unbind can remove the click listener. It stays null when the layout has no
    * iv_back.
    */
   private View ivBackView;

   public PatchAddSelectPlaylistFragment_ViewBinding(final PatchAddSelectPlaylistFragment target,
                                                     View source) {
      this.target = target;
      View view = source.findViewById(R.id.iv_back);
      target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      // The listener is attached only when iv_back was found, matching the @Optional click
      // binding.
      if (view != null) {
         this.ivBackView = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onViewClicked();
            }
         });
      }
      target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'rvPlaylist'", RecyclerView.class);
      target.toolbar = source.findViewById(R.id.toolbar);
      target.tvTitle = source.findViewById(R.id.tv_title);
   }

   @Override
   public void unbind() {
      PatchAddSelectPlaylistFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.ivBack = null;
      target.rvPlaylist = null;
      target.toolbar = null;
      target.tvTitle = null;
      // Skipped when no back view was bound.
      if (this.ivBackView != null) {
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      }
   }
}
