/*
 * Hosts an embedded YouTube player in an abstract activity and moves it between an inline portrait
 * layout and a fullscreen landscape layout. onCreate sets the subclass layout, opens the video
 * history DAO and sets window colours, then initViews builds the player hierarchy, registers
 * player callbacks, loads a thumbnail and calls setupPlayer to install the fullscreen listener.
 * Fullscreen changes arrive through that listener or through onConfigurationChanged, and both end
 * in updateLayoutParams, which sizes the container, the player and the loading view together.
 * Subclasses supply the layout id and the orientation hook, and react through onVideoLoaded and
 * onVideoEnded. saveWatchHistory reads currentTime and videoEnded, which the player listener
 * writes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.player.WebUiControllerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView

import image.ImageLoader2

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.app.App
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoHistoryData
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.FullScreenHelper
import org.lorsavan.utils.ScreenOrientationUtil
import org.lorsavan.view.LoadingLayout

import skin.support.SkinCompatManager
import skin.support.customView.SkinableWebUiControllerView
import skin.support.theme.ThemeUtils
import youtube.events.AbstractPlayerListener
import youtube.events.FullscreenListener

/**
 * Subclass layouts must contain R.id.layout_player, because initViews dereferences it with !!.
 */
abstract class YouTubePlayerBaseActivity : BaseActivity() {
    /**
     * Root of the inflated portrait player layout. It is reparented into playerContainer, and the
     * portrait or landscape ConstraintSet is applied to it.
     */
    var ytConstraintLayout: ConstraintLayout? = null
        private set

    var playerContainer: FrameLayout? = null
        private set
    /**
     * Assigned in initViews. onResume checks isInitialized first, but every other method assumes
     * initViews has already run.
     */
    lateinit var youtubePlayerView: YouTubePlayerView

    protected var youTubePlayer: YouTubePlayer? = null
        private set

    /**
     * Cloned from the portrait and landscape layout resources and applied to ytConstraintLayout
     * when fullscreen is left or entered.
     */
    protected var portraitConstraints: ConstraintSet? = null
        private set
    protected var landscapeConstraints: ConstraintSet? = null
        private set
    protected var controllerView: WebUiControllerView? = null
        private set

    private var screenOrientationUtil: ScreenOrientationUtil? = null

    var isPaused: Boolean = false
    /**
     * Set when the player reports ENDED and cleared on PLAYING. While it is set, saveWatchHistory
     * writes and trims nothing.
     */
    private var videoEnded: Boolean = false

    protected var backButton: View? = null
        private set

    var videoDao: VideoHistoryDao? = null
        private set
    /**
     * Holds the last onLoadedFraction value received while not seeking. saveWatchHistory stores it
     * as the watch position.
     */
    private var currentTime: Float = 0f

    /**
     * While this is true, listener updates do not overwrite currentTime. saveWatchHistory resets
     * it to false.
     */
    var isSeeking: Boolean = false
    protected val orientationHelper = FullScreenHelper(this)

    override fun shouldLockOrientation(): Boolean {
        return true
    }

    override fun shouldConsumeTopInset() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before initViews, which looks up R.id.layout_player inside
        // it.
        setContentView(getLayoutId())

        // Initialize video history database
        videoDao = NewSongsDatabase.getInstance(this).getVideoHistoryDao()

        DialogUtils.applyLocale(this)
        window.decorView.setBackgroundColor(Color.BLACK)

        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight) {
            window.statusBarColor = ThemeUtils.getColor(R.color.background)
        } else {
            window.statusBarColor = resources.getColor(android.R.color.black)
        }

        initViews()

        // Set up orientation change callback
        setupScreenOrientation()
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.open_next, R.anim.close_next)
        
        // Re-enter immersive mode if player is in fullscreen
        if (::youtubePlayerView.isInitialized && youtubePlayerView.z()) {
            orientationHelper.enterImmersiveMode()
        }
    }

    private fun loadThumbnail() {
        // Try to load thumbnail from the video
        val video = intent.getSerializableExtra("video") as? GospelVideo
        val videoId = if (video != null) {
            video.id
        } else {
            intent.getStringExtra("videoId")
        }
        ImageLoader2.loadImage(
            this,
            "http://img.youtube.com/vi/$videoId/hqdefault.jpg",
            youtubePlayerView.getmThumbnailView()
        )
    }

    private fun setupScreenOrientation() {
        // The util is created only once, so repeated calls keep a single callback registration.
        if (screenOrientationUtil == null) {
            screenOrientationUtil = ScreenOrientationUtil(this).apply {
                setOrientationCallback(object : ScreenOrientationUtil.OrientationCallback {
                    override fun onPortrait() {
                        // Skip orientation handling on tablets
                        if (App.getInstance().isTablet()) return

                        youtubePlayerView.v()
                        backButton?.visibility = View.VISIBLE
                    }

                    override fun onLandscape() {
                        // Skip orientation handling on tablets
                        if (App.getInstance().isTablet()) return

                        youtubePlayerView.u()
                        backButton?.visibility = View.GONE
                    }
                })
            }
        }
    }

    /**
     * Enable or disable player controls
     * @param enabled true to enable controls, false to disable
     */
    protected fun setControlsEnabled(enabled: Boolean) {
        youtubePlayerView.C(enabled)
    }

    protected abstract fun getLayoutId(): Int

    // A view of the content by id; subclasses may keep found views.
    open fun findCachedView(id: Int): View? = findViewById(id)

    fun initViews() {
        // 初始化时 即与 instanceState无关
        playerContainer = findViewById<FrameLayout>(R.id.layout_player)
        portraitConstraints = ConstraintSet().apply {
            clone(this@YouTubePlayerBaseActivity, R.layout.layout_player_portrait)
        }
        landscapeConstraints = ConstraintSet().apply {
            clone(this@YouTubePlayerBaseActivity, R.layout.layout_player_landscape)
        }
        // Inflated with a null parent. It gets its layout params when addView supplies them below.
        ytConstraintLayout = layoutInflater.inflate(
            R.layout.layout_player_portrait, null, false
        ) as ConstraintLayout

        // The !! makes a missing R.id.player_view fail here, during setup, rather than at first
        // use.
        youtubePlayerView = ytConstraintLayout!!.findViewById<YouTubePlayerView>(
            R.id.player_view
        )!!

        controllerView = ytConstraintLayout!!.findViewById<WebUiControllerView>(
            R.id.view_controller
        )

        controllerView?.bindVideoView(youtubePlayerView)

        // 监听 activity 生命周期
        lifecycle.addObserver(youtubePlayerView)

        // Setup back button
        backButton = ytConstraintLayout!!.findViewById<ImageView>(R.id.iv_down_back)
        backButton?.setOnClickListener {
            finish()
        }

        // Clearing first keeps a single player hierarchy in the container. The values -1 and -2
        // are MATCH_PARENT width and WRAP_CONTENT height.
        playerContainer!!.removeAllViews()
        playerContainer!!.addView(ytConstraintLayout, -1, -2)

        // The callback stores the player instance. Until it runs, youTubePlayer stays null and
        // loadVideo's safe calls do nothing.
        youtubePlayerView.y({
            this.youTubePlayer = it
            it.b(object : AbstractPlayerListener() {
                override fun onStateChange(state: PlayerConstants.PlayerState) {
                    // PLAYING clears the ended flag so a replayed video can be saved again. ENDED
                    // sets the flag before onVideoEnded, so a subclass that saves history from
                    // that hook writes nothing.
                    if (state == PlayerConstants.PlayerState.PLAYING) {
                        videoEnded = false
                    } else {
                        if (state == PlayerConstants.PlayerState.ENDED) {
                            videoEnded = true
                            onVideoEnded()
                        }
                    }
                }

                override fun onReady() {
                    onVideoLoaded()
                }

                override fun onLoadedFraction(f: Float) {
                    super.onLoadedFraction(f)
                    if (!isSeeking) {
                        currentTime = f
                    }
                }
            })
        }, true)
        loadThumbnail()
        DialogUtils.applyLocale(this)
        setupPlayer()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.open_previous, R.anim.close_previous)
    }

    protected open fun onVideoEnded() {}

    protected open fun onVideoLoaded() {}

    /**
     * When the activity is resumed, the id goes to f with the requested start; otherwise it goes
     * to c starting at 0f. The videoId!! is evaluated only when youTubePlayer is non-null.
     */
    protected open fun loadVideo(videoId: String?, startSeconds: Float = 0f) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            youTubePlayer?.f(videoId!!, startSeconds)
        }else{
            youTubePlayer?.c(videoId!!, 0f)
        }
    }

    fun saveWatchHistory(currentVideoId: String) {
        if (videoEnded) return

        val h = VideoHistoryData()
        
        // Positions of 15 or less are not inserted. For example, currentTime 12f skips the insert
        // but still runs the trimming below.
        if (currentTime > 15f) {
            h.videoId = currentVideoId
            h.watchHistory = currentTime
            videoDao!!.insert(h)
        }

        // Removes at most one row per call. With 11 rows, the row matching the videoId of the
        // first element from getAll is deleted, leaving 10.
        val videos = videoDao!!.getAll()
        if (videos.size > 10) {
            val oVH = videoDao!!.findByVideoId(videos[0].videoId)
            videoDao!!.delete(oVH)
        }
        isSeeking = false
    }

    /**
     * Runs twice for each handled configuration change: once at once and again 500 ms later.
     */
    protected abstract fun onOrientationChanged()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // With system auto-rotate off, or the setting missing and so defaulting to 0, the change
        // is ignored entirely, including the subclass hook.
        if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 0) {
            return
        }

        onOrientationChanged()

        if (App.getInstance().isTablet()) {
            // 平板只更新参数 不做设置
            updateLayoutParams()
        } else {
            // On phones the player is brought in line with the new orientation. Landscape while
            // z() is false calls B, portrait while z() is true calls t, and other combinations
            // change nothing.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !youtubePlayerView.z()) {
                youtubePlayerView.B()
                // Enter immersive mode for fullscreen using helper
                orientationHelper.enterImmersiveMode()
                updateLayoutParams()
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && youtubePlayerView.z()) {
                youtubePlayerView.t()
                // Exit immersive mode
                orientationHelper.exitImmersiveMode()
                updateLayoutParams()
            }
        }


        // Handler() binds to the current thread's looper, which is the main thread in this
        // callback, so the delayed hook runs on the UI thread.
        Handler().postDelayed({
            onOrientationChanged()
        }, 500) // 延迟500ms
    }


    /**
     * Chooses sizes from z() and the app's landscape flag, and mutates the fetched params objects
     * in place. Only youtubePlayerView and the loading view get an explicit setLayoutParams call.
     */
    protected open fun updateLayoutParams() {
        val pLayoutParams = playerContainer!!.getLayoutParams()
        val yLayoutParams = youtubePlayerView.getLayoutParams()
        val cLayoutParams = ytConstraintLayout?.getLayoutParams()
        var leftPadding = 0

        val isFullscreen = youtubePlayerView.z()

        if (isFullscreen) {
            // 将 所有的 layout 都设置为全屏
            pLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            pLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            cLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            cLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // 将 所有的 layout 都设置为正常尺寸
            pLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            pLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            cLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            cLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT


            // Inline in landscape, the player width is capped at the shorter screen side, which is
            // the width it would have in portrait.
            if (App.getInstance().isLandscape()) {
                yLayoutParams.width = Math.min(
                    App.getInstance().realScreenWidth,
                    App.getInstance().realScreenHeight
                )
                yLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Example: realScreenWidth 2000 and realScreenHeight 1200 give a player width of 1200 and
                // 400 padding on each side of the controller.
                leftPadding = (App.getInstance().realScreenWidth - App.getInstance().realScreenHeight) / 2
            } else {
                // 竖屏
                yLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                yLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                leftPadding = 0
            }
        }
        // Controller padding is applied only on tablets. setPadding is skipped when the left
        // padding already matches.
        if (App.getInstance().isTablet()) {
            if (controllerView?.paddingLeft != leftPadding) {
                controllerView?.setPadding(leftPadding, 0, leftPadding, 0)
            }
        }

        youtubePlayerView.setLayoutParams(yLayoutParams)

        val loadingLayoutParams = findViewById<LoadingLayout?>(R.id.loading_layout)?.layoutParams
        // The loading view, when present, is kept the same width as the player. setLayoutParams is
        // called only when the widths differ.
        if (!(loadingLayoutParams != null && loadingLayoutParams.width == yLayoutParams.width)) {
            loadingLayoutParams?.width = yLayoutParams.width
            findViewById<LoadingLayout?>(R.id.loading_layout)?.setLayoutParams(loadingLayoutParams)
        }
    }

    // 新的 playerView 的 addFullScreenListener 方法
    protected fun setupPlayer() {
        // Check auto-rotate status on phones
        if (!App.getInstance().isTablet() &&
            Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
            if (App.getInstance().isLandscape()) {
                orientationHelper.enterImmersiveMode()
            }
        }

        // The exit and enter callbacks mirror each other, switching immersive mode, forced
        // orientation, constraint set, layout sizes and back button visibility together.
        youtubePlayerView.r(object : FullscreenListener {
            override fun onExitFullscreen() {
                orientationHelper.exitImmersiveMode()

                if (!App.getInstance().isTablet()) {
                    // Orientation is forced only if it is not already a portrait variant, so an
                    // existing reverse-portrait request is kept.
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                        requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }

                portraitConstraints?.applyTo(ytConstraintLayout)
                updateLayoutParams()

                // onEnterFullscreen sets the controller tint and background directly, so the skin
                // is reapplied here when the controller supports skins.
                if (controllerView is SkinableWebUiControllerView) {
                    (controllerView as SkinableWebUiControllerView).applySkin()
                }
                // 退出全屏时显示返回键
                backButton?.visibility = View.VISIBLE
            }

            override fun onEnterFullscreen() {
                orientationHelper.enterImmersiveMode()

                if (!App.getInstance().isTablet()) {
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                        requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }

                landscapeConstraints?.applyTo(ytConstraintLayout)
                updateLayoutParams()

                if (controllerView != null) {
                    // -1 is the colour int for opaque white and 0 is fully transparent, so the
                    // controller draws white over the video with no backdrop.
                    controllerView!!.setTintColor(-1)
                    controllerView!!.setBackgroundColor(0)
                }

                // 全屏模式下隐藏返回键
                backButton?.visibility = View.GONE
            }
        })

        // Starting in landscape gets the inline sizing at once, without waiting for a
        // configuration change.
        if (App.getInstance().isLandscape()) {
            updateLayoutParams()
        }
    }
}
