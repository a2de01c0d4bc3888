/*
 * A row of playback controls (play/pause, elapsed time, seek bar, duration, fullscreen button)
 * that drives a YouTubePlayerView and mirrors its state. bindVideoView wires everything: a player
 * listener whose state, duration and progress callbacks update the row, a fullscreen listener, a
 * mask-click handler and the seek-bar listener, so no control works until it is called. A single
 * fadeRunnable posted 4000 ms later on myHandler hides the row by fading and sliding when z() is
 * true, and hides mDownBack when z() is false. Most handlers remove any pending post before
 * reposting, so one hide timer is normally pending. The animing flag, toggled by
 * ControlsAnimatorListener, keeps height animations from overlapping.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player

import com.blankj.utilcode.util.SizeUtils
import timeutil.TimeFormatUtils
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.util.DrawableTintUtil
import java.util.Locale
import org.lorsavan.utils.R
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils
import youtube.events.AbstractPlayerListener
import youtube.events.FullscreenListener

/**
 * Acts as its own seek bar listener; bindVideoView registers it as the last step.
 */
open class WebUiControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * Written only by ControlsAnimatorListener; while true, slideControls does nothing.
     */
    internal var animing = false
    /**
     * Set by updateState; it picks play() or pause() on click, picks the icon, and decides whether
     * a drag records newSeekBarProgress.
     */
    private var isPlaying = false

    private val tvCurrentTime: TextView
    private val tvDuration: TextView
    private val seekBar: SeekBar
    private val ivPlayPause: ImageView
    private val ivFullscreen: ImageView
    /**
     * Assigned in bindVideoView to the first ImageView sibling of the player view;
     * showOrHideDownBack reads it only when z() returns false.
     */
    private lateinit var mDownBack: View
    private val myHandler = Handler()
    /**
     * True between start and stop of a drag; onLoadedFraction skips updates meanwhile so player
     * reports don't move the thumb under the finger.
     */
    var seekBarTouchStarted = false
    private var youTubePlayerView: YouTubePlayerView? = null
    private var tintColor = -1
    /**
     * Seek target kept after a drag released while playing; -1 means none. Example: the user drops
     * the thumb at 90 while the player still reports 42, so 42 is ignored; when a report has the
     * same roundSeconds value as 90, it is applied and this resets to -1.
     */
    var newSeekBarProgress = -1

    /**
     * Slide and fade only when z() is true; showOrHideDownBack itself acts only when z() is false,
     * so one branch or the other takes effect.
     */
    private val fadeRunnable = Runnable {
        if (youTubePlayerView?.z() == true) {
            animate().alpha(0f)
            slideControls(false)
        }
        showOrHideDownBack(false)
    }

    init {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.ayp_web_ui_controller, this)

        tvCurrentTime = findViewById(R.id.tv_current_time)
        tvDuration = findViewById(R.id.tv_duration)
        seekBar = findViewById(R.id.seek_bar)
        ivPlayPause = findViewById(R.id.iv_play_pause)
        ivFullscreen = findViewById(R.id.iv_fullscreen)

        // Each attribute is applied only when present in XML; the typed array is recycled
        // afterwards.
        val a = context.obtainStyledAttributes(attrs, R.styleable.WebUiControllerView)

        if (a.hasValue(R.styleable.WebUiControllerView_textSize)) {
            val textSize = a.getDimension(R.styleable.WebUiControllerView_textSize, dp2px(12f))
            tvCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        if (a.hasValue(R.styleable.WebUiControllerView_tintColor)) {
            setTintColor(a.getColor(R.styleable.WebUiControllerView_tintColor, -14077380))
        }

        if (a.hasValue(R.styleable.WebUiControllerView_fontFamily)) {
            val fontFamily = FileUtils.loadTypeface(context, a.getResourceId(R.styleable.WebUiControllerView_fontFamily, -1))
            this.tvCurrentTime.typeface = fontFamily
            this.tvDuration.typeface = fontFamily
        }

        a.recycle()
    }

    /**
     * Animates this view's height between 0 and 36 dp over 300 ms. It returns early while another
     * slide runs, or when the view is already VISIBLE (show) or GONE (hide). Visibility itself is
     * changed by ControlsAnimatorListener.
     */
    private fun slideControls(shouldShow: Boolean) {
        try {
            if (animing) {
                return
            }
            //禁止多次show
            if (shouldShow && visibility == View.VISIBLE) {
                return
            }
            //禁止多次Gone
            if (!shouldShow && visibility == View.GONE) {
                return
            }
            val controlsHeight = SizeUtils.dp2px(36f)
            val valueAnimator = if (shouldShow)
                ValueAnimator.ofInt(0, controlsHeight)
            else
                ValueAnimator.ofInt(controlsHeight, 0)
            valueAnimator.duration = 300
            // Each frame writes the animated height into layoutParams and requests a new layout.
            valueAnimator.addUpdateListener { valueAnimator ->
                val height = valueAnimator.animatedValue as Int
                layoutParams.height = height
                requestLayout()
            }
            // This view is passed both as the view to resize and hide, and as the controller whose
            // animing flag is set.
            valueAnimator.addListener(ControlsAnimatorListener(shouldShow, this, this))
            valueAnimator.start()
        } catch (e: Exception) {
        }
    }

    private fun getLocale(context: Context): Locale {
        // API 24 and later expose a locale list, so the first entry is used; older versions fall
        // back to the single locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0] else context.resources.configuration.locale
    }

    /**
     * A null youTubePlayerView also returns here, because null != false; mDownBack's alpha changes
     * only when z() returns exactly false.
     */
    private fun showOrHideDownBack(show: Boolean) {
        if (youTubePlayerView?.z() != false) {
            return
        } else {
            mDownBack.alpha = if (show) 1f else 0f
        }
    }

    private fun updateState(state: PlayerConstants.PlayerState) {
        when (state) {
            PlayerConstants.PlayerState.UNSTARTED -> resetUI()
            PlayerConstants.PlayerState.PLAYING -> {
                isPlaying = true
                // Any pending hide is replaced with a fresh 4 s timer on each PLAYING report.
                myHandler.removeCallbacks(fadeRunnable)
                //播放后自动隐藏
                myHandler.postDelayed(fadeRunnable, 4000)
            }
            // Paused or ended, the controls are shown and the pending hide is cancelled, so they
            // stay up.
            PlayerConstants.PlayerState.PAUSED -> {
                isPlaying = false
                animate().alpha(1f)
                slideControls(true)
                showOrHideDownBack(true)
                myHandler.removeCallbacks(fadeRunnable)
            }
            PlayerConstants.PlayerState.ENDED -> {
                isPlaying = false
                // Clears the seek target so a stale value cannot block progress updates for the
                // next playback.
                newSeekBarProgress = -1
                animate().alpha(1f)
                slideControls(true)
                showOrHideDownBack(true)
                myHandler.removeCallbacks(fadeRunnable)
            }
            else -> {
            }
        }
        // Runs after every state, including ones ignored above, and tints the new icon with the
        // current tintColor.
        ivPlayPause.setImageDrawable(DrawableTintUtil.setTint(context.resources.getDrawable(if (isPlaying) R.drawable.ic_youtube_player_pause else R.drawable.ic_play), tintColor))
    }

    fun bindVideoView(youTubePlayerView: YouTubePlayerView) {
        this.youTubePlayerView = youTubePlayerView
        val parent = youTubePlayerView.parent
        if (parent is ViewGroup) {
            // The isInitialized check keeps the first ImageView found, including one from an
            // earlier bindVideoView call.
            for (i in 0 until parent.childCount) {
                if (!this::mDownBack.isInitialized && parent.getChildAt(i) is ImageView) {
                    mDownBack = parent.getChildAt(i)
                }
            }
        }
        ivPlayPause.setOnClickListener { if (isPlaying) youTubePlayerView.youTubePlayer.pause() else youTubePlayerView.youTubePlayer.play() }
        // Chooses by z(): true calls v(), false calls u().
        ivFullscreen.setOnClickListener { if (youTubePlayerView.z()) youTubePlayerView.v() else youTubePlayerView.u() }
        youTubePlayerView.youTubePlayer.b(object : AbstractPlayerListener() {
            override fun onStateChange(state: PlayerConstants.PlayerState) {
                updateState(state)
            }

            override fun onVideoDuration(duration: Float) {
                // Duration is truncated to Int for the seek bar; e.g. 213.7 gives max 213.
                seekBar.max = duration.toInt()
                tvDuration.text = TimeFormatUtils.format(getLocale(context), duration)
            }

            // The reported value becomes seek bar progress directly, so it shares units with max.
            override fun onLoadedFraction(fraction: Float) {
                //拖动中不修改进度条
                if (seekBarTouchStarted) return
                //进度更新回来的时间与拖动的时间过大不设置
                if (newSeekBarProgress > 0 && TimeFormatUtils.roundSeconds(fraction) != TimeFormatUtils.roundSeconds(newSeekBarProgress.toFloat())) return
                newSeekBarProgress = -1
                seekBar.progress = fraction.toInt()
            }
        })
        youTubePlayerView.r(object : FullscreenListener {
            override fun onEnterFullscreen() {
                ivFullscreen.setImageResource(R.drawable.ic_fullscreen)
                // The tint is posted, so it runs after this callback returns, using the drawable
                // just set.
                ivFullscreen.post { tintFullscreenIconOnEnter(this@WebUiControllerView) }
                // Forces full opacity directly instead of animating, then starts the 4 s hide
                // timer.
                alpha = 1f
                showOrHideDownBack(true)
                myHandler.removeCallbacks(fadeRunnable)
                //4秒后自动影藏控制器
                myHandler.postDelayed(fadeRunnable, 4000)
            }

            override fun onExitFullscreen() {
                ivFullscreen.setImageResource(R.drawable.ic_fullscreen_exit)
                ivFullscreen.post { tintFullscreenIconOnExit(this@WebUiControllerView) }
                myHandler.removeCallbacks(fadeRunnable)
                myHandler.postDelayed(fadeRunnable, 4000)
            }

            private fun tintFullscreenIconOnEnter(controller: WebUiControllerView) {
                val fullscreen = controller.ivFullscreen
                DrawableTintUtil.setTint(fullscreen.drawable, controller.tintColor)
            }

            private fun tintFullscreenIconOnExit(controller: WebUiControllerView) {
                val fullscreen = controller.ivFullscreen
                DrawableTintUtil.setTint(fullscreen.drawable, controller.tintColor)
            }
        })

        // When z() is true, a tap shows the row and re-arms the hide only while playing. Otherwise
        // it shows mDownBack and always re-arms the hide.
        youTubePlayerView.setOnMaskViewClick {
            //点击视频遮罩
            if (youTubePlayerView.z()) {
                if (isPlaying) {
                    animate().alpha(1f)
                    slideControls(true)
                    myHandler.removeCallbacks(fadeRunnable)
                    //视频播放时，4秒后自动影藏控制器
                    myHandler.postDelayed(fadeRunnable, 4000)
                } else {
                    //非播放状态，不会自动影藏
                    animate().alpha(1f)
                    slideControls(true)
                    myHandler.removeCallbacks(fadeRunnable)
                }
            } else {
                showOrHideDownBack(true)
                myHandler.removeCallbacks(fadeRunnable)
                //4秒后自动影藏控制器
                myHandler.postDelayed(fadeRunnable, 4000)
            }

        }
        seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * Reads the seek bar, so it is 0 before the first progress report and after resetUI.
     */
    fun currentTime(): Int {
        return seekBar.progress
    }

    fun dp2px(dp: Float): Float {
        // Uses system density plus 0.5 for rounding, still as a Float; e.g. 12 dp at density 2
        // gives 24.5.
        return dp * Resources.getSystem().displayMetrics.density + 0.5f
    }

    fun duration(): Int {
        return seekBar.max
    }

    /**
     * Drops the pending hide so fadeRunnable does not run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        myHandler.removeCallbacks(fadeRunnable)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Fires for both user drags and programmatic progress, so the elapsed time tracks either.
        tvCurrentTime.text = TimeFormatUtils.format(getLocale(context), progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekBarTouchStarted = true
        myHandler.removeCallbacks(fadeRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Recorded only while playing, so onLoadedFraction can skip reports that predate the seek.
        if (isPlaying) newSeekBarProgress = seekBar.progress
        seekBarTouchStarted = false
        // Passes the released progress to youTubePlayer.d; the !! throws if bindVideoView was
        // never called.
        youTubePlayerView!!.youTubePlayer.d(seekBar.progress)
        myHandler.postDelayed(fadeRunnable, 4000)
    }

    /**
     * Called on UNSTARTED; open so subclasses can reset extra views. The duration text is set in a
     * post, after this call returns.
     */
    protected open fun resetUI() {
        seekBar.progress = 0
        seekBar.max = 0
        tvDuration.post { tvDuration.text = "0:00" }
    }

    fun setThumbNight() {
        DrawableTintUtil.setTint(seekBar.thumb, Color.parseColor("#ffffff"))
    }

    /**
     * Stores the color for icons tinted later and tints every control now. The seek bar's
     * background layer is then made partially transparent.
     */
    fun setTintColor(tintColor: Int) {
        this.tintColor = tintColor
        val fullscreen = ivFullscreen
        DrawableTintUtil.setTint(fullscreen.drawable, tintColor)
        this.tvCurrentTime.setTextColor(tintColor)
        this.tvDuration.setTextColor(tintColor)
        DrawableTintUtil.setTint(this.seekBar.thumb, tintColor)
        val seekBarDrawable = this.seekBar.progressDrawable
        DrawableTintUtil.setTint(seekBarDrawable, tintColor)
        if (seekBarDrawable is LayerDrawable) {
            val progressDrawable = seekBarDrawable.findDrawableByLayerId(android.R.id.background)
            progressDrawable?.alpha = 102
        }
        DrawableTintUtil.setTint(this.ivPlayPause.drawable, tintColor)
    }

}
