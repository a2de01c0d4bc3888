/*
 * Binds a SongTimingPopup to its inflated layout by looking up eight required views by id,
 * checking their types and storing them in the popup's fields. No listeners are set here, since
 * the popup attaches its own. unbind can be called once: it nulls the popup's fields, and a second
 * call throws IllegalStateException.
 */
package org.ElvaNor.NewSongsOfTheKingdom.popupWindow;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongTimingPopup_ViewBinding implements Unbinder {
  private SongTimingPopup target;

  public SongTimingPopup_ViewBinding(SongTimingPopup target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, with this
    // description in the message.
    target.rbCloseTiming = Utils.findRequiredViewAsType(source, R.id.rb_close_timing, "field 'rbCloseTiming'", RadioButton.class);
    target.rbAfter15min = Utils.findRequiredViewAsType(source, R.id.rb_after_15min, "field 'rbAfter15min'", RadioButton.class);
    target.rbAfter30min = Utils.findRequiredViewAsType(source, R.id.rb_after_30min, "field 'rbAfter30min'", RadioButton.class);
    target.rbAfter45min = Utils.findRequiredViewAsType(source, R.id.rb_after_45min, "field 'rbAfter45min'", RadioButton.class);
    target.rbAfter60min = Utils.findRequiredViewAsType(source, R.id.rb_after_60min, "field 'rbAfter60min'", RadioButton.class);
    target.groupTimingSelect = Utils.findRequiredViewAsType(source, R.id.group_timing_select, "field 'groupTimingSelect'", RadioGroup.class);
    target.rbCustomSetting = Utils.findRequiredViewAsType(source, R.id.rb_custom_setting, "field 'rbCustomSetting'", RadioButton.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tv_time_remain, "field 'tvTimeRemain'", TextView.class);
  }

  @Override
  public void unbind() {
    SongTimingPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.rbCloseTiming = null;
    target.rbAfter15min = null;
    target.rbAfter30min = null;
    target.rbAfter45min = null;
    target.rbAfter60min = null;
    target.groupTimingSelect = null;
    target.rbCustomSetting = null;
    target.tvTimeRemain = null;
  }
}
