/*
 * Attaches the fragment's views and click handling to CreateSongPlaylistFragment, and detaches
 * them again on unbind. toolbarTitle, tvCreate, etPlaylistName, tvCoverIcon, rvPlaylistCover and
 * clRootView are required and fail the bind when missing. ivBack and cancel are looked up with
 * findViewById and wired only if present. Each wired view gets a DebouncingOnClickListener that
 * forwards to onViewClicked, and these views are kept in fields so unbind can detach their
 * listeners.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class CreateSongPlaylistFragment_ViewBinding implements Unbinder {
  private CreateSongPlaylistFragment target;

  private View ivBackView;

  private View tvCreateView;

  private View cancelView;

  public CreateSongPlaylistFragment_ViewBinding(final CreateSongPlaylistFragment target,
      View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.ivBack);
    // When ivBack is absent, view is null, the field becomes null and no listener is set.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    if (view != null) {
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // tvCreate is required, so its listener is set without a null check.
    view = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate'");
    target.tvCreate = Utils.castView(view, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPlaylistName = Utils.findRequiredViewAsType(source, R.id.etPlaylistName, "field 'etPlaylistName'", EditText.class);
    target.tvCoverIcon = Utils.findRequiredViewAsType(source, R.id.tvCoverIcon, "field 'tvCoverIcon'", TextView.class);
    target.rvPlaylistCover = Utils.findRequiredViewAsType(source, R.id.rvPlaylistCover, "field 'rvPlaylistCover'", RecyclerView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    view = source.findViewById(R.id.cancel);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CreateSongPlaylistFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.tvCreate = null;
    target.etPlaylistName = null;
    target.tvCoverIcon = null;
    target.rvPlaylistCover = null;
    target.clRootView = null;

    if (this.ivBackView != null) {
      this.ivBackView.setOnClickListener(null);
      this.ivBackView = null;
    }
    // No null check is needed: a completed constructor always set tvCreateView.
    this.tvCreateView.setOnClickListener(null);
    this.tvCreateView = null;
    if (this.cancelView != null) {
      this.cancelView.setOnClickListener(null);
      this.cancelView = null;
    }
  }
}
