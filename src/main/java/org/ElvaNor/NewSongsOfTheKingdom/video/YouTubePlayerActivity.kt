/*
 * Shows a YouTube video page with its title, view count, date, an expandable description, a share
 * button and a chat area. The static start helper checks connectivity, pauses the music player and
 * launches the activity with a videoId extra, which onCreate reads before setupViews runs.
 * setupViews shows the loading state and requests the description from YoutubeApi; the callback
 * fills the text views or switches to the retry error view. The base class calls onVideoLoaded to
 * play the same videoId, and onReleaseResources cancels YoutubeApi work under the
 * "getYoutubeVideoDes" key.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import at.blogc.android.views.ExpandableTextView
import com.quamelio.adjustForOtherChats
import com.quamelio.bindOtherChatModel
import org.lorsavan.view.LoadingLayout
import musicplayer.client.MusicPlayerManager
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils
import org.lorsavan.livechat.ChatStore
import youtube.VideoCallback
import youtube.YoutubeApi
import app.util.ClickThrottle

class YouTubePlayerActivity : YouTubePlayerBaseActivity() {

    private var videoId: String? = null
    /**
     * Flipped by every toggleArrow call; both the arrow and the title click go through it, so it
     * follows the description's expand state only while those are the only toggles.
     */
    private var expanded = false
    override fun getLayoutId(): Int = R.layout.activity_youtube_player
    private val loading_layout by lazy { findViewById<LoadingLayout>(R.id.loading_layout) }
    private val btn_share by lazy { findViewById<android.view.View>(R.id.btn_share) }
    private val ll_live_chat by lazy { findViewById<org.lorsavan.livechat.OtherChatContainer>(R.id.ll_live_chat) }
    private val divider_chat by lazy { findViewById<android.view.View>(R.id.divider_chat) }
    private val tv_video_title by lazy { findViewById<TextView>(R.id.tv_video_title) }
    private val tv_video_count by lazy { findViewById<TextView>(R.id.tv_video_count) }
    private val tv_video_date by lazy { findViewById<TextView>(R.id.tv_video_date) }
    private val tv_video_desc by lazy { findViewById<ExpandableTextView>(R.id.tv_video_desc) }
    private val button_toggle by lazy { findViewById<ImageView>(R.id.button_toggle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null if the activity is started without the extra; the same value feeds the
        // description request, playback and the share link.
        videoId = intent.getStringExtra("videoId")
        setupViews()
    }

    override fun onVideoLoaded() {
        super.onVideoLoaded()
        // Playback waits until the base class reports readiness, then uses the id read in
        // onCreate.
        loadVideo(videoId)
    }

    override fun onOrientationChanged() {
    }

    override fun onReleaseResources() {
        YoutubeApi.getInstance().cancelRequest("getYoutubeVideoDes")
    }

    override fun onBackPressed() {
        if (youtubePlayerView.z()) {
            youtubePlayerView.v()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupViews() {
        loading_layout.showLoading()
        loadVideoInfo()
        btn_share.setOnClickListener {
            if (!ClickThrottle.isRepeatedCall()) {
                share()
            }
        }
        // Retry runs the same path again, and showLoading replaces the error view until the new
        // callback arrives.
        loading_layout.setRetryClickListener {
            loading_layout.showLoading()
            loadVideoInfo()
        }
        // Initialize other chat view
        ChatStore.chatModelLiveData.observe(this) {
            // The observer is bound to this activity's lifecycle, and each new chat model rebinds
            // both the container and its divider.
            ll_live_chat.bindOtherChatModel(it)
            divider_chat.adjustForOtherChats(it)
        }
    }

    private fun loadVideoInfo() {
        // The request is tagged with this activity's hashCode string.
        YoutubeApi.getInstance().fetchVideoDescription(videoId, hashCode().toString(), object : VideoCallback<YoutubeVideoModel?>() {
            override fun onError(responseCode: Int, msg: String) {
                loading_layout?.showError()
            }

            override fun onVideosLoaded(playlistData: PlaylistData) {
                loading_layout?.showContent()
                // Only the first entry is shown, so the list must hold at least one video.
                val video = playlistData.videos[0]
                tv_video_title.text = video.title
                tv_video_count.text = TextFormatUtils.formatNumber(video.viewCount)
                tv_video_date.text = video.publishedDate
                tv_video_desc.text = video.description
                button_toggle.setOnClickListener {
                    tv_video_desc.toggle()
                    toggleArrow(button_toggle)
                }
                tv_video_title.setOnClickListener {
                    tv_video_desc.toggle()
                    toggleArrow(button_toggle)
                }
                // Expanding restores the full description, and collapsing cuts it back to four
                // lines once layout has run.
                tv_video_desc.addOnExpandListener(object : ExpandableTextView.OnExpandListener {
                    override fun onExpand(view: ExpandableTextView) {
                        tv_video_desc.text = video?.description
                    }

                    override fun onCollapse(view: ExpandableTextView) {
                        truncateDescription(tv_video_desc, video?.description ?: "")
                    }
                })
            }
        })
    }

    /**
     * 视频描述超过4行时只显示前4行并加省略号
     */
    private fun truncateDescription(textView: TextView?, desc: String) {
        // The cut waits for the next layout pass so that lineCount and layout match the new text.
        // The listener removes itself first, so setting the shorter text does not trigger it
        // again. For example, if the fourth line ends at offset 120, the view shows the first 117
        // characters plus "...".
        textView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                if (textView.lineCount > 4) {
                    // Line indexes start at zero, so 3 is the fourth line.
                    val endIndex = textView.layout.getLineEnd(3)
                    val text: String = desc.subSequence(0, endIndex - "...".length).toString() + "..."
                    textView.text = text
                }
            }
        })
    }

    private fun share() {
        IntentUtils.shareText("https://youtu.be/" + videoId)
        // Analytics is logged only after the share intent is sent.
        if (tv_video_title != null && tv_video_title.text != null) {
            GAEventSendUtil.logVideoShare(tv_video_title.text.toString())
        }
    }

    private fun toggleArrow(arrowImageView: ImageView?) {
        // The view's rotation is set to the final angle, and the animation plays an offset back to
        // 0. When collapsed, rotation becomes 180 and the offset runs from -180 to 0, so the arrow
        // turns from 0 to 180 on screen.
        val r = RotateAnimation(
                if (expanded) 180f else -180f,
                0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        if (expanded) {
            arrowImageView!!.rotation = 0f
        } else {
            arrowImageView!!.rotation = 180f
        }
        r.duration = 200
        // Keeping the last frame leaves an offset of 0, so the static rotation value is what stays
        // visible.
        r.fillAfter = true
        arrowImageView.startAnimation(r)
        expanded = !expanded
    }

    companion object {
        @JvmStatic
        fun start(context: Context, videoId: String?) {
            // When offline, only a toast is shown; the music is paused only when the activity is
            // actually launched.
            if (NetworkUtils2.isNetworkAvailable()) {
                MusicPlayerManager.pause()
                val intent = Intent(context, YouTubePlayerActivity::class.java)
                intent.putExtra("videoId", videoId)
                context.startActivity(intent)
            } else {
                ToastUtils.showToastFromRes(context, R.string.network_err)
            }
        }
    }
}
