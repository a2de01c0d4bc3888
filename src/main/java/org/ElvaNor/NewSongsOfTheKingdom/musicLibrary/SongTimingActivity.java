/*
 * Sleep timer screen: a radio group offers off, 15, 30, 45 or 60 minutes, and a separate custom
 * button opens a 24-hour time picker. Each choice calls SleepTimer.startTimer with a minute count
 * and the chosen button's id. The static selectedTimingId records the active choice, is restored
 * from SleepTimer in onCreate, and is reset to off when a TimerStopEvent arrives over EventBus.
 * The remaining time is shown in tvTimeRemain, which is registered with SleepTimer while the
 * screen exists.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;

import app.dialog.ProgressDialogBuilder;

import event.TimerStopEvent;

import helper.ActivityHelper;

import app.media.SleepTimer;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.theme.ThemeUtils;

public class SongTimingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rbCloseTiming)
    RadioButton rbCloseTiming;
    @BindView(R.id.rbAfter15min)
    RadioButton rbAfter15min;
    @BindView(R.id.rbAfter30min)
    RadioButton rbAfter30min;
    @BindView(R.id.rbAfter45min)
    RadioButton rbAfter45min;
    @BindView(R.id.rbAfter60min)
    RadioButton rbAfter60min;
    @BindView(R.id.rbCustomSetting)
    RadioButton rbCustomSetting;
    @BindView(R.id.tvTimeRemain)
    TextView tvTimeRemain;
    @BindView(R.id.groupTimingSelect)
    RadioGroup groupTimingSelect;
    /**
     * Static, so the value outlives the activity. onCreate overwrites it with SleepTimer's stored
     * id each time.
     */
    private static int selectedTimingId = R.id.rbCloseTiming;
    /**
     * Whether the timer was off when this screen opened. onDestroy uses it to decide whether to
     * log.
     */
    private boolean closeTimingSelected;

    private void onCustomSettingClick(View view) {
        showCustomTimingDialog();
    }

    private void onTimingChecked(RadioGroup group, int checkedId) {
        // Also absorbs repeated callbacks for the id that is already active, so the timer is not
        // restarted.
        if (checkedId == selectedTimingId) {
            return; // ignore checked events if user clicked the same item
        }
        switch (checkedId) {
            case R.id.rbCloseTiming:
                // Zero minutes with the close id is how "off" is passed to SleepTimer.
                SleepTimer.getInstance().startTimer(0, R.id.rbCloseTiming);
                selectedTimingId = R.id.rbCloseTiming;
                // The custom button is unchecked by hand on every preset, since it is managed
                // apart from the group.
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rbAfter15min:
                SleepTimer.getInstance().startTimer(15, R.id.rbAfter15min);
                selectedTimingId = R.id.rbAfter15min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rbAfter30min:
                SleepTimer.getInstance().startTimer(30, R.id.rbAfter30min);
                selectedTimingId = R.id.rbAfter30min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rbAfter45min:
                SleepTimer.getInstance().startTimer(45, R.id.rbAfter45min);
                selectedTimingId = R.id.rbAfter45min;
                rbCustomSetting.setChecked(false);
                break;
            case R.id.rbAfter60min:
                SleepTimer.getInstance().startTimer(60, R.id.rbAfter60min);
                selectedTimingId = R.id.rbAfter60min;
                rbCustomSetting.setChecked(false);
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SongTimingActivity.class));
        // Called after startActivity, so SleepTimer's handler is ensured before the new screen
        // runs its onCreate.
        SleepTimer.getInstance().ensureHandler();
    }

    public void showCustomTimingDialog() {
        // Clicking the custom button checks it at once, so this unchecks it again unless custom is
        // already active. It only stays checked after a confirmed time.
        if (selectedTimingId != R.id.rbCustomSetting) {
            rbCustomSetting.setChecked(false);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleep_time_select, null);
        TimePicker timePicker = view.findViewById(R.id.timePicker);
        final TextView confirmButton = view.findViewById(R.id.confirmButton);
        TextView cancelButton = view.findViewById(R.id.cancelButton);

        // Confirm stays disabled until the picker moves off 0:00, the starting value set below.
        confirmButton.setEnabled(false);

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        final AlertDialog dialog = new ProgressDialogBuilder(this)
                .setView(view)
                .create();
        dialog.show();
        // Listeners are attached after show, and the picker callback is the only thing that
        // enables confirm.
        timePicker.setOnTimeChangedListener((view1, hourOfDay, minute) -> updateConfirmButton(confirmButton, view1, hourOfDay, minute));
        cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
        confirmButton.setOnClickListener(v -> confirmCustomTiming(timePicker, dialog, v));
    }

    private static void updateConfirmButton(TextView confirmButton, TimePicker view1, int hourOfDay, int minute) {
        // A 0:00 selection disables confirm again, so a zero-minute custom timer cannot be
        // confirmed.
        if (hourOfDay == 0 && minute == 0) {
            confirmButton.setTextColor(ThemeUtils.getColor(R.color.color_app_disabled));
            confirmButton.setEnabled(false);
        } else {
            // The colour is set only on the switch from disabled to enabled, not on every minute
            // change.
            if (!confirmButton.isEnabled()) {
                // The colour lookup uses ThemeUtils below API 29 and ColorUtils from API 29 up.
                if (Build.VERSION.SDK_INT < 29) {
                    confirmButton.setTextColor(ThemeUtils.getColor(R.color.colorPrimary));
                } else {
                    confirmButton.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                }
                confirmButton.setEnabled(true);
            }
        }
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void confirmCustomTiming(TimePicker timePicker, AlertDialog dialog, View v) {
        // For example 1 h 30 min gives 1*60 + 30 = 90. With the 24-hour picker the largest is
        // 23*60 + 59 = 1439.
        int totalMinute = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
        if (totalMinute > 0) {
            SleepTimer.getInstance().startTimer(totalMinute, R.id.rbCustomSetting);
            // clearCheck fires the group listener with -1. No case matches -1, so no preset timer
            // is started there.
            groupTimingSelect.clearCheck();
            rbCustomSetting.setChecked(true);
            selectedTimingId = R.id.rbCustomSetting;
        }
        // The dialog closes on confirm whether or not a timer was started.
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_timing);
        ActivityHelper.setTranslucentStatusBar(this, 51, null);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            setTitle(R.string.label_sleep_timer);
        }
        rbAfter15min.setText(TextFormatUtils.getPlural(R.plurals.minute_count, 15));
        rbAfter30min.setText(TextFormatUtils.getPlural(R.plurals.minute_count, 30));
        rbAfter45min.setText(TextFormatUtils.getPlural(R.plurals.minute_count, 45));
        rbAfter60min.setText(TextFormatUtils.getPlural(R.plurals.minute_count, 60));
        // Paired with removeTextView in onDestroy, so SleepTimer stops updating this view once the
        // screen is gone.
        SleepTimer.getInstance().addTextView(tvTimeRemain);
        selectedTimingId = SleepTimer.getInstance().getFinishedTextId();
        closeTimingSelected = selectedTimingId == R.id.rbCloseTiming;
        // Custom sits outside the group's own checking, so it is checked directly instead of
        // through check().
        if (selectedTimingId == R.id.rbCustomSetting) {
            rbCustomSetting.setChecked(true);
        } else {
            groupTimingSelect.check(selectedTimingId);
        }
        // Both listeners are attached after the saved choice is restored, so restoring it does not
        // reach onTimingChecked or start a timer.
        rbCustomSetting.setOnClickListener(v -> onCustomSettingClick(v));
        groupTimingSelect.setOnCheckedChangeListener((group, checkedId) -> onTimingChecked(group, checkedId));
    }

    @Override
    protected void onDestroy() {
        // Registration happens in onStart, but removal waits until onDestroy, so events are still
        // received while the screen is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SleepTimer.getInstance().removeTextView(tvTimeRemain);
        // For example, opening with the timer off and leaving with 30 minutes set logs the
        // 30-minute id, while changing 15 to 30 logs nothing.
        if (closeTimingSelected && selectedTimingId != R.id.rbCloseTiming) {
            // log the timer only if it was off when this screen opened and is set now
            GAEventSendUtil.logSleepTimerSet(selectedTimingId);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimerStopEvent event) {
        // The timer has already ended, so the display is set to off without calling startTimer
        // again.
        selectedTimingId = R.id.rbCloseTiming;
        rbCloseTiming.setChecked(true);
        rbCustomSetting.setChecked(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }
}
