/*
 * Wires a SongLrcFontPopup to its inflated layout: each required view is looked up by id, cast to
 * ImageView and stored in the popup's field. The ten size and colour buttons also get a click
 * listener that forwards to the popup's onClick. References to those ten views are kept here so
 * unbind can detach the listeners later. unbind may run once; it clears the popup's fields and the
 * listeners, and a second call throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.popupWindow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongLrcFontPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SongLrcFontPopup target;

  /**
   * These ten fields keep the clickable views only so unbind can remove their listeners; the
   * decrease and increase icons have no listener and so no field here.
   */
  private View songLrcSize14View;

  private View songLrcSize16View;

  private View songLrcSize20View;

  private View songLrcSize23View;

  private View yellowColorView;

  private View blueColorView;

  private View greenColorView;

  private View redColorView;

  private View pinkColorView;

  private View orangeColorView;

  /**
   * Expects source to be the root of the popup's content layout, containing all twelve ids used
   * below.
   */
  public SongLrcFontPopup_ViewBinding(SongLrcFontPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is missing from the
    // layout, so a layout without this button cannot be bound.
    view = Utils.findRequiredView(source, R.id.song_lrc_size_14, "field 'songLrcSize14' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored in the target field.
    target.songLrcSize14 = Utils.castView(view, R.id.song_lrc_size_14, "field 'songLrcSize14'", ImageView.class);
    songLrcSize14View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the popup's own
    // onClick then applies a further time throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The same find, cast, remember and listen steps repeat for the 16, 20 and 23 size buttons.
    view = Utils.findRequiredView(source, R.id.song_lrc_size_16, "field 'songLrcSize16' and method 'onClick'");
    target.songLrcSize16 = Utils.castView(view, R.id.song_lrc_size_16, "field 'songLrcSize16'", ImageView.class);
    songLrcSize16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.song_lrc_size_20, "field 'songLrcSize20' and method 'onClick'");
    target.songLrcSize20 = Utils.castView(view, R.id.song_lrc_size_20, "field 'songLrcSize20'", ImageView.class);
    songLrcSize20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.song_lrc_size_23, "field 'songLrcSize23' and method 'onClick'");
    target.songLrcSize23 = Utils.castView(view, R.id.song_lrc_size_23, "field 'songLrcSize23'", ImageView.class);
    songLrcSize23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The six colour swatches follow the same pattern, all routed to the one onClick, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_song_lrc_yellow, "field 'ivSongLrcYellow' and method 'onClick'");
    target.ivSongLrcYellow = Utils.castView(view, R.id.iv_song_lrc_yellow, "field 'ivSongLrcYellow'", ImageView.class);
    yellowColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_lrc_blue, "field 'ivSongLrcBlue' and method 'onClick'");
    target.ivSongLrcBlue = Utils.castView(view, R.id.iv_song_lrc_blue, "field 'ivSongLrcBlue'", ImageView.class);
    blueColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_lrc_green, "field 'ivSongLrcGreen' and method 'onClick'");
    target.ivSongLrcGreen = Utils.castView(view, R.id.iv_song_lrc_green, "field 'ivSongLrcGreen'", ImageView.class);
    greenColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_lrc_red, "field 'ivSongLrcRed' and method 'onClick'");
    target.ivSongLrcRed = Utils.castView(view, R.id.iv_song_lrc_red, "field 'ivSongLrcRed'", ImageView.class);
    redColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_lrc_pink, "field 'ivSongLrcPink' and method 'onClick'");
    target.ivSongLrcPink = Utils.castView(view, R.id.iv_song_lrc_pink, "field 'ivSongLrcPink'", ImageView.class);
    pinkColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_lrc_orange, "field 'ivSongLrcOrange' and method 'onClick'");
    target.ivSongLrcOrange = Utils.castView(view, R.id.iv_song_lrc_orange, "field 'ivSongLrcOrange'", ImageView.class);
    orangeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These two icons are only bound as fields with no click handling, which is why unbind clears
    // their fields but has no listener to remove.
    target.ivSongLrcDecrease = Utils.findRequiredViewAsType(source, R.id.iv_song_lrc_decrease, "field 'ivSongLrcDecrease'", ImageView.class);
    target.ivSongLrcIncrease = Utils.findRequiredViewAsType(source, R.id.iv_song_lrc_increase, "field 'ivSongLrcIncrease'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongLrcFontPopup target = this.target;
    // Taking the target into a local and nulling the field first makes any later unbind fail fast
    // rather than clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the popup's fields drops its references to the layout's views; popup code that
    // touches them after this would hit null.
    target.songLrcSize14 = null;
    target.songLrcSize16 = null;
    target.songLrcSize20 = null;
    target.songLrcSize23 = null;
    target.ivSongLrcYellow = null;
    target.ivSongLrcBlue = null;
    target.ivSongLrcGreen = null;
    target.ivSongLrcRed = null;
    target.ivSongLrcPink = null;
    target.ivSongLrcOrange = null;
    target.ivSongLrcDecrease = null;
    target.ivSongLrcIncrease = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call back into the popup.
    songLrcSize14View.setOnClickListener(null);
    songLrcSize14View = null;
    songLrcSize16View.setOnClickListener(null);
    songLrcSize16View = null;
    songLrcSize20View.setOnClickListener(null);
    songLrcSize20View = null;
    songLrcSize23View.setOnClickListener(null);
    songLrcSize23View = null;
    yellowColorView.setOnClickListener(null);
    yellowColorView = null;
    blueColorView.setOnClickListener(null);
    blueColorView = null;
    greenColorView.setOnClickListener(null);
    greenColorView = null;
    redColorView.setOnClickListener(null);
    redColorView = null;
    pinkColorView.setOnClickListener(null);
    pinkColorView = null;
    orangeColorView.setOnClickListener(null);
    orangeColorView = null;
  }
}
