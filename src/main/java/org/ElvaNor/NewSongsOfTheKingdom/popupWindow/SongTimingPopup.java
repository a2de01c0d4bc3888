/*
 * Shows a centred popup for the sleep timer, with presets of 15, 30, 45 and 60 minutes, an off
 * choice, and a custom duration entered in a TimePicker dialog. The constructor restores the
 * checked option from SleepTimer and registers the remaining-time TextView with it.
 * onCreateContentView binds the views and subscribes to EventBus, and dismiss undoes both. Each
 * change of option starts SleepTimer with a minute count and the chosen radio id, using 0 for off,
 * and a TimerStopEvent resets the view to off. When the popup opened with no timer and ends with
 * one, the choice is logged through GAEventSendUtil.
 */
package org.ElvaNor.NewSongsOfTheKingdom.popupWindow;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.dialog.ProgressDialogBuilder;
import app.media.SleepTimer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;

import app.popup.ActionPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.TimerStopEvent;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.theme.ThemeUtils;

/**
 * 定时关闭的弹窗
 */
public class SongTimingPopup extends ActionPopup{
    /**
     * Static, so the value survives between popup instances, though initTimingViews overwrites it
     * from SleepTimer on each construction; it also lets onTimingChanged ignore repeats.
     */
    private static int selectedTiming = R.id.rb_close_timing;
    private boolean isTimingOffAtStart;//打开弹窗时是否处于关闭定时状态
    @BindView(R.id.rb_close_timing)
    RadioButton rbCloseTiming;
    @BindView(R.id.rb_after_15min)
    RadioButton rbAfter15min;
    @BindView(R.id.rb_after_30min)
    RadioButton rbAfter30min;
    @BindView(R.id.rb_after_45min)
    RadioButton rbAfter45min;
    @BindView(R.id.rb_after_60min)
    RadioButton rbAfter60min;
    @BindView(R.id.group_timing_select)
    RadioGroup groupTimingSelect;
    @BindView(R.id.rb_custom_setting)
    RadioButton rbCustomSetting;
    @BindView(R.id.tv_time_remain)
    TextView tvTimeRemain;

    public SongTimingPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
         // Uses the bound views, so binding must have happened before the constructor reaches this
         // call.
         initTimingViews();
    }
    /**
     * 取消自定义时间
     */
    private static void dismissPopup(AlertDialog dialog, View view) {
        // Only closes the dialog; the timer and the radio states are left as they were.
        dialog.dismiss();
    }

    /**
     * 确定自定义时间
     */
    private void confirmCustomTime(TimePicker timePicker, AlertDialog dialog, View view) {
        // 获得当前选中的小时数、分钟数，并转成分钟数
        int minutes = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
        // 判断分钟数是否大于0，大于则更新定时剩余时间和定时停止时间
        if (minutes > 0) {
            // For example 1 h 30 min gives minutes 90. wasOff is read before selectedTiming is
            // overwritten, so it reflects whether the timer was off when the dialog was confirmed.
            boolean wasOff = selectedTiming == R.id.rb_close_timing;
            SleepTimer.getInstance().startTimer(minutes, R.id.rb_custom_setting);
            // clearCheck makes the group report checkedId -1, which matches no case in
            // onTimingChanged, so no preset timer is started; the custom button is then checked by
            // hand.
            groupTimingSelect.clearCheck();
            rbCustomSetting.setChecked(true);
            selectedTiming = R.id.rb_custom_setting;
            // The popup has already closed with no timer set, so the custom choice is logged here.
            if (isTimingOffAtStart && wasOff) {
                GAEventSendUtil.logSleepTimerSet(selectedTiming);
            }
        }
        // 关闭时间选择器
        dialog.dismiss();
    }

    /**
     * 显示时间选择器，设置自定义定时
     */
    private void showTimePicker() {
        // 当前不是自定义定时则取消自定义选项的选中
        if (selectedTiming != R.id.rb_custom_setting) {
            // Clicking the custom button has checked it, so it is unchecked again here unless a
            // custom timer is already running; a cancelled dialog then leaves the previous choice
            // showing.
            rbCustomSetting.setChecked(false);
        }
        // 初始化Dialog对话框
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_timing_select, null);
        TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvComplete = dialogView.findViewById(R.id.tv_complete);
        // The picker starts at 0:00 with Complete disabled; updateConfirmColor enables it once a
        // non-zero time is picked.
        tvComplete.setEnabled(false);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        AlertDialog dialog = new ProgressDialogBuilder(getContext()).setView(dialogView).create();
        dialog.show();

        // 设置TimePicker的监听器
        timePicker.setOnTimeChangedListener((view, hour, minute) -> updateConfirmColor(tvComplete, view, hour, minute));
        tvCancel.setOnClickListener(v -> dismissPopup(dialog, v));
        tvComplete.setOnClickListener(v -> confirmCustomTime(timePicker, dialog, v));
    }


    /**
     * 初始化定时界面
     */
    private void initTimingViews() {
        // tvTimeRemain is added to SleepTimer here and removed again in dismiss.
        SleepTimer.getInstance().ensureHandler();
        SleepTimer.getInstance().addTextView(tvTimeRemain);
        rbAfter15min.setText(TextFormatUtils.getPlural(R.plurals.rb_after_min,15));
        rbAfter30min.setText(TextFormatUtils.getPlural(R.plurals.rb_after_min,30));
        rbAfter45min.setText(TextFormatUtils.getPlural(R.plurals.rb_after_min,45));
        rbAfter60min.setText(TextFormatUtils.getPlural(R.plurals.rb_after_min,60));
        // 初始化selectedTiming，从定时器获取当前的定时ID
        selectedTiming = SleepTimer.getInstance().getFinishedTextId();
        isTimingOffAtStart = selectedTiming == R.id.rb_close_timing;
        if (selectedTiming == R.id.rb_custom_setting) {
            rbCustomSetting.setChecked(true);
        } else {
            // check runs before the change listener is attached below, so restoring the state
            // starts no timer.
            groupTimingSelect.check(selectedTiming);
        }
        rbCustomSetting.setOnClickListener(this::onCustomSettingClick);
        groupTimingSelect.setOnCheckedChangeListener(this::onTimingChanged);
    }
    /**
     * 定时模式选择“自定义设置”按钮点击事件
     */
    private void onCustomSettingClick(View v) {
        // 启动时间选择器
        showTimePicker();
        // The popup closes right after the dialog opens, so dismiss runs with the old
        // selectedTiming; a custom choice confirmed later is logged in confirmCustomTime instead.
        dismiss();
    }

    /**
     *  定时模式改变事件
     */
    private void onTimingChanged(RadioGroup group, int checkedId) {
        // 判断checkedId是否改变或者selectedTiming是否改变
        if (checkedId == selectedTiming) {
            // Guards against restarting the timer when the state is set programmatically, as in
            // onMessageEvent, where selectedTiming is updated before the button is checked.
            return;
        }
        // Every branch also unchecks the custom button, which the code keeps in step by hand; an
        // unknown id, including -1 from clearCheck, does nothing.
        switch (checkedId) {
            // 15分钟
            case R.id.rb_after_15min:
                // 修改定时剩余时间和定时停止时间，并记录当前选中的定时ID
                SleepTimer.getInstance().startTimer(15, R.id.rb_after_15min);
                selectedTiming = R.id.rb_after_15min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rb_after_30min:
                // 修改定时剩余时间和定时停止时间，并记录当前选中的定时ID
                SleepTimer.getInstance().startTimer(30, R.id.rb_after_30min);
                selectedTiming = R.id.rb_after_30min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rb_after_45min:
                // 修改定时剩余时间和定时停止时间，并记录当前选中的定时ID
                SleepTimer.getInstance().startTimer(45, R.id.rb_after_45min);
                selectedTiming = R.id.rb_after_45min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rb_after_60min:
                // 修改定时剩余时间和定时停止时间，并记录当前选中的定时ID
                SleepTimer.getInstance().startTimer(60, R.id.rb_after_60min);
                selectedTiming = R.id.rb_after_60min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rb_close_timing:
                // 停止计时器，并记录当前选中的定时ID
                SleepTimer.getInstance().startTimer(0, R.id.rb_close_timing);
                selectedTiming = R.id.rb_close_timing;
                rbCustomSetting.setChecked(false);
                break;
            default:
                break;
        }
    }
    /**
     * 更新计时器完成按钮的颜色
     *
     * @param tvComplete 完成按钮
     * @param view       时间选择器
     * @param hour       当前小时
     * @param minute     当前分钟
     */
    private static void updateConfirmColor(TextView tvComplete, TimePicker view, int hour, int minute) {
        // 0:00 disables Complete and greys its text, so a zero-length custom timer cannot be
        // confirmed.
        if (hour == 0 && minute == 0) {
            tvComplete.setTextColor(ThemeUtils.getColor(R.color.text_58_white));
            tvComplete.setEnabled(false);
        } else {
            // The change listener fires on every picker move, so an already enabled button is left
            // as is.
            if (tvComplete.isEnabled()) {
                return;
            }
            // Below API 29 the colour is taken through ThemeUtils, otherwise through ColorUtils.
            if (Build.VERSION.SDK_INT < 29) {
                tvComplete.setTextColor(ThemeUtils.getColor(R.color.text_c_black));
            } else {
                tvComplete.setTextColor(ColorUtils.getColor(R.color.text_c_black));
            }
            tvComplete.setEnabled(true);
        }
    }

    @Override
    public View onCreateContentView() {
        View view=inflate(R.layout.popup_song_timing);
        ButterKnife.bind(this, view);
        // Checked first because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Delivered on the main thread, so the radio buttons can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimerStopEvent messageEvent){
        //切换为关闭定时状态
        selectedTiming = R.id.rb_close_timing;
        // selectedTiming is set first so the change this check triggers hits the early return in
        // onTimingChanged and does not call startTimer again.
        rbCloseTiming.setChecked(true);
        rbCustomSetting.setChecked(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering and detaching tvTimeRemain stop timer events and countdown updates from
        // reaching this closed popup.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SleepTimer.getInstance().removeTextView(tvTimeRemain);
        // Logs only a change from off to on during this showing; switching between presets, or
        // from on to off, is not logged.
        if (isTimingOffAtStart && selectedTiming != R.id.rb_close_timing) {
            GAEventSendUtil.logSleepTimerSet(selectedTiming);
        }
    }
}
