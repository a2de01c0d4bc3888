/*
 * Binds the chooser fragment's title, back button, lyric view and two select buttons, and sends
 * clicks on the three buttons to its onViewClicked. The clickable views are kept here as well, so
 * unbind can detach their listeners after clearing the fragment's fields. unbind throws if it runs
 * twice.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.dralenor.lyricview.SingLrcView;

public class SingChooseABFragment_ViewBinding implements Unbinder {
  private SingChooseABFragment target;

  private View tvSelectAllView;

  private View tvSelectPartView;

  private View ivBackView;

  public SingChooseABFragment_ViewBinding(final SingChooseABFragment target, View source) {
    this.target = target;

    View view;
    // The title gets no click handler, but construction still fails if it is missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297619, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296823, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, 2131296823, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three listeners call the same handler with the clicked view, and onViewClicked tells
    // them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lrcViewChoose has to be a SingLrcView, since the fragment calls its selection and handle
    // methods.
    target.lrcViewChoose = Utils.findRequiredViewAsType(source, 2131296999, "field 'lrcViewChoose'", SingLrcView.class);
    view = Utils.findRequiredView(source, 2131297586, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, 2131297586, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297587, "field 'tvSelectPart' and method 'onViewClicked'");
    target.tvSelectPart = Utils.castView(view, 2131297587, "field 'tvSelectPart'", TextView.class);
    tvSelectPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SingChooseABFragment target = this.target;
    // A second call fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.lrcViewChoose = null;
    target.tvSelectAll = null;
    target.tvSelectPart = null;

    // Removing the listeners drops the views' hold on the fragment, which each listener keeps so
    // it can call onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvSelectPartView.setOnClickListener(null);
    tvSelectPartView = null;
  }
}
