/*
 * Counts a sleep timer down one second at a time on the main looper, pauses playback when it
 * reaches zero, and shows the remaining time in every registered TextView. startTimer sets the
 * remaining time and posts tickRunnable, which reposts itself each second until the time runs out.
 * stopTimer zeroes the count and cancels any queued tick. ensureHandler must run before
 * startTimer, because with no handler no tick is ever posted.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import event.TimerStopEvent;

import org.greenrobot.eventbus.EventBus;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;
import musicplayer.client.MusicPlayerManager;

/**
 * 定时关闭管理器，负责倒计时与事件推送。
 */
public class SleepTimer {

    private static SleepTimer instance;

    /** 获取单例实例 */
    public static SleepTimer getInstance() {
        if (instance == null) {
            instance = new SleepTimer();
        }
        return instance;
    }

    private Handler handler;

    /**
     * Remaining time in ms. A value of 0 means no timer is running, and refreshTexts switches to
     * its idle display on exactly that value.
     */
    private long remainingMillis;
    /**
     * Returned by getFinishedTextId. startTimer overwrites it, and a countdown that finishes puts
     * back this initial value.
     */
    private int finishedTextId =  2131297152;
    private List<TextView> textViews = new ArrayList<>();

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {

            // Each tick subtracts a full second. The first tick runs at once from startTimer's
            // post, so a one-minute timer first shows 59 s and reaches 0 on its 60th tick.
            remainingMillis -= 1000;

            if (remainingMillis > 0) {

                if(handler!=null){
                    handler.postDelayed(this, 1000);
                }

            } else {
                // Pauses only when something is playing, because togglePlay would otherwise start
                // playback.
                if(MusicPlayerManager.isPlaying())
                    MusicPlayerManager.togglePlay();
                // stopTimer sets remainingMillis back to 0 and removes any queued tick before the
                // display is refreshed below.
                stopTimer();
                finishedTextId =  2131297152;
            }

            // This also runs on the final tick. With remainingMillis at 0 it shows the idle text
            // and posts TimerStopEvent.
            refreshTexts();
        }
    };

    /** 确保 Handler 初始化 */
    public void ensureHandler(){
        if(handler==null){
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** 刷新所有已绑定的 TextView 展示 */
    private void refreshTexts() {
        if (textViews == null) return;

        // A value of 0 means idle or finished. Every refresh in that state posts
        // TimerStopEvent again, including the one from addTextView().
        if (remainingMillis == 0) {
            for (TextView view : textViews) {
                view.setText(R.string.sleep_timer_mode);
            }
            EventBus.getDefault().post(new TimerStopEvent());

        } else {
            for(TextView view : textViews){

                String time = TimeUtils.formatDurationMs( remainingMillis );

                if(view.getId()== R.id.tvSleepStatus){
                    // Only the view with id tvSleepStatus gets the full sentence through the
                    // current activity's resources; every other view shows just the duration.
                    view.setText(App.getInstance().getCurrentActivity().getString(R.string.sleep_timer_on, time));
                }else{
                    view.setText(TimeUtils.formatDurationMs( remainingMillis ));
                }
            }

        }
    }

    /** 启动倒计时 */
    public void startTimer(int minutes, int finishedTextId) {

        this.finishedTextId = finishedTextId;

        // The product is computed in int before it is widened to long, so it holds its true value
        // up to 35791 minutes (2147483647 / 60000).
        long delayMs = minutes * 60 * 1000;

        // Any running countdown is cancelled first, so calling startTimer again restarts the timer
        // and does not post a second chain of ticks.
        stopTimer();

        if (delayMs > 0) {
            remainingMillis = delayMs;

            if(handler!=null)
                handler.post(tickRunnable);
        } else {  // 时长不大于 0 时直接刷新显示

            remainingMillis = 0;
            // Zero or negative minutes act as a cancel: every view shows the idle text and
            // TimerStopEvent is posted.
            refreshTexts();
        }

    }

    /** 停止倒计时 */
    public void stopTimer() {
        remainingMillis = 0;
        if(handler!=null){
            handler.removeCallbacks(tickRunnable);
        }
    }

    /** 添加 TextView 用于显示计时 */
    public void addTextView(TextView view) {
        textViews.add(view);
        refreshTexts();
    }

    /** 移除 TextView */
    public void removeTextView(TextView view) {
        // The list holds strong references and updates every view on each tick, so a view should
        // be removed when its screen goes away.
        textViews.remove(view);
    }

    /** 获取当前记录的资源 ID */
    public int getFinishedTextId() {
        return finishedTextId;
    }
}
