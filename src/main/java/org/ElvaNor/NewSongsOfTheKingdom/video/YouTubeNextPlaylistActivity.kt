/*
 * Plays a YouTube playlist one video at a time and keeps an "up next" queue of the videos that
 * follow the current one. The activity is started with a playlist page and its token. When fewer
 * than six videos remain queued, it fetches further pages through YoutubeApi. When no token is
 * left, it rebuilds the queue by wrapping around the known playlist. NextPlayAdapter shows a
 * description header followed by the queue, and on landscape tablets LandscapeNextPlayAdapter
 * shows the queue in a separate side list. Watch positions are saved and read through videoDao, so
 * each video resumes where it was left.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import com.quamelio.adjustForOtherChats
import com.quamelio.bindOtherChatModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import image.ImageLoader2

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.app.App
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils
import org.ElvaNor.NewSongsOfTheKingdom.view.FixCenterRoundedImageView
import org.ElvaNor.NewSongsOfTheKingdom.view.SkinableExpandableTextView
import org.lorsavan.livechat.ChatStore
import org.lorsavan.livechat.OtherChatContainer
import org.lorsavan.view.LoadingLayout

import app.util.ClickThrottle
import app.util.DisplayUtil
import musicplayer.client.MusicPlayerManager
import youtube.PlaylistCallback
import youtube.VideoCallback
import youtube.YoutubeApi

import kotlin.math.min

class YouTubeNextPlaylistActivity : YouTubePlayerBaseActivity() {

    companion object {
        /**
         * Packs the launch arguments into the extras that onCreate reads back under the same keys:
         * "video", "token", "playlist", "listId" and "numPerPage".
         */
        @JvmStatic
        fun start(context: Context,
                  listId: String?,
                  currentVideo: GospelVideo?,
                  videos: List<GospelVideo>,
                  nextPageToken: String?,
                  numPerPage: Int) {

            // Copies the videos into an ArrayList, which is Serializable, so putExtra can store
            // the list and onCreate can read it back with getSerializableExtra.
            val list = ArrayList(videos)
            // Pauses music playback before the video screen opens.
            MusicPlayerManager.pause()
            val intent = Intent(context, YouTubeNextPlaylistActivity::class.java)
            intent.putExtra("video", currentVideo)
            intent.putExtra("token", nextPageToken)
            intent.putExtra("playlist", list)
            intent.putExtra("listId", listId)
            intent.putExtra("numPerPage", numPerPage)
            context.startActivity(intent)
        }
    }

    /**
     * The video currently loaded in the player; most methods below dereference it with !!, so it
     * must be set in onCreate before they run.
     */
    private var currentVideo: GospelVideo? = null
    /**
     * Every video known for this playlist, in order; it grows as loadNextPage appends pages and is
     * the source fillUpNextFromPlaylist wraps around.
     */
    private var playlist: MutableList<GospelVideo>? = null
    /**
     * Token for the next playlist page; null or empty means there are no more pages, and the code
     * then switches to wrap-around filling.
     */
    private var nextPageToken: String? = null
    protected var portraitAdapter: NextPlayAdapter? = null
        private set
    protected var landscapeAdapter: NextPlayAdapter? = null
        private set
    /**
     * Queue of videos to play after currentVideo; index 0 is played next. Both adapters read it
     * directly, so each change is followed by a notify call.
     */
    private val upNext = ArrayList<GospelVideo>()
    private var listId: String? = null
    /**
     * Page size sent to fetchPlaylist, taken from the "numPerPage" extra.
     */
    private var pageSize: Int = 0
    private val layoutResId = R.layout.activity_youtube_playlist
    override fun getLayoutId(): Int = layoutResId

    fun currentVideoId() : String? {
        return currentVideo?.id
    }

    /**
     * Sizes the player container, the player view and the controller for the current device type,
     * orientation and pause state. It also shows or hides the landscape up-next column, then
     * centres the player and matches the loading layout's width to it.
     */
    override fun updateLayoutParams() {
        val ll = playerContainer!!.layoutParams
        val youTubePlayerViewParams = youtubePlayerView.layoutParams
        val controllerViewParams = ytConstraintLayout?.layoutParams
        val paddingHor: Int
        // Tablets get their own handling because landscape tablets show the queue beside the
        // player instead of below it.
        if (App.getInstance().isTablet) {
            // When youtubePlayerView.z() is true, the container and controller fill the parent,
            // the controller padding becomes 0 and the side column is hidden.
            if (youtubePlayerView.z()) {
                ll.width = ViewGroup.LayoutParams.MATCH_PARENT
                ll.height = ViewGroup.LayoutParams.MATCH_PARENT
                controllerViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                controllerViewParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                paddingHor = 0
                (findCachedView(R.id.fr_next_play_land) as LinearLayout).visibility = View.GONE
            } else {
                if (App.getInstance().isLandscape) {
                    //横屏下平板显示提示布局
                    (findCachedView(R.id.fr_next_play_land) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findCachedView(R.id.fr_next_play_land) as LinearLayout).visibility = View.GONE
                }
                youTubePlayerViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                youTubePlayerViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ll.width = ViewGroup.LayoutParams.MATCH_PARENT
                ll.height = ViewGroup.LayoutParams.WRAP_CONTENT
                controllerViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                controllerViewParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // In landscape, a paused tablet hides the side column and narrows the player,
                // while a playing tablet shows the column and uses the full width.
                if (App.getInstance().isLandscape) {
                    if (isPaused) {
                        //平板，横屏，暂停
                        (findCachedView(R.id.fr_next_play_land) as LinearLayout).visibility = View.GONE
                        // A paused landscape tablet narrows the player to the smaller screen
                        // dimension and centres it with side padding. With realScreenWidth 1280 and
                        // realScreenHeight 800, each side gets 240.
                        val minWidth = min(App.getInstance().realScreenWidth, App.getInstance().realScreenHeight)
                        youTubePlayerViewParams.width = minWidth
                        youTubePlayerViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                        paddingHor = (App.getInstance().realScreenWidth - App.getInstance().realScreenHeight) / 2
                    } else {
                        (findCachedView(R.id.fr_next_play_land) as LinearLayout).visibility = View.VISIBLE
                        //平板，横屏，播放，展示UpNext
                        youTubePlayerViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        youTubePlayerViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        paddingHor = 0
                    }
                } else {
                    (findCachedView(R.id.fr_next_play_land) as LinearLayout).visibility = View.GONE
                    youTubePlayerViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    youTubePlayerViewParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    paddingHor = 0
                }
            }
        } else {
            if (youtubePlayerView.z()) {
                ll.width = ViewGroup.LayoutParams.MATCH_PARENT
                ll.height = ViewGroup.LayoutParams.MATCH_PARENT
                controllerViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                controllerViewParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ll.width = ViewGroup.LayoutParams.MATCH_PARENT
                ll.height = ViewGroup.LayoutParams.WRAP_CONTENT
                controllerViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                controllerViewParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                youTubePlayerViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                youTubePlayerViewParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            paddingHor = 0
        }
        // Calls setPadding only when the left padding differs, which skips a call that would
        // change nothing.
        if (controllerView?.paddingLeft != paddingHor) {
            controllerView?.setPadding(paddingHor, 0, paddingHor, 0)
        }
        // Only FrameLayout params carry a gravity, so centring is applied only when the player
        // sits in a FrameLayout.
        if (youTubePlayerViewParams is FrameLayout.LayoutParams) {
            youTubePlayerViewParams.gravity = Gravity.CENTER
        }
        youtubePlayerView.layoutParams = youTubePlayerViewParams

        // While paused, the loading layout takes the player's width so that it covers the narrowed
        // player and not the full screen.
        if (isPaused) {
            (findCachedView(R.id.loading_layout) as LoadingLayout?)?.run {
                val viewGroupParams = layoutParams
                viewGroupParams?.width = youTubePlayerViewParams.width
                setLayoutParams(viewGroupParams)
            }
        }
    }

    /**
     * Redraws both lists and tells each SmartRefreshLayout that paging is finished. The landscape
     * layout may be absent, so it is checked for null first.
     */
    protected fun markNoMoreData() {
        portraitAdapter?.notifyDataSetChanged()
        landscapeAdapter?.notifyDataSetChanged()
        if (findCachedView(R.id.rl_next_play) != null) {
            (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        }
        if (findCachedView(R.id.rl_next_play_land) != null) {
            (findCachedView(R.id.rl_next_play_land) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Advances to the next queued video when playback ends. It resumes that video from its saved
     * position, refreshes the header and lists, tops up the queue and scrolls back to the top.
     */
    override fun onVideoEnded() {
        // Removes the finished video's saved position, so the next time it plays it starts from
        // the beginning.
        videoDao!!.deleteByVideoId(currentVideo!!.id)
        // With an empty queue, nothing else happens after the history is deleted, and the player
        // stays on the ended video.
        if (upNext.size > 0) {
            currentVideo = upNext.removeAt(0)
            loadThumbnail(currentVideo?.id)
            val history = videoDao!!.findByVideoId(currentVideo!!.id)
            if (history != null) {
                val watchHistory = history.watchHistory

                loadVideo(currentVideo!!.id, watchHistory)
            } else {
                loadVideo(currentVideo!!.id, 0f)
            }
            loadDescription()
            // Resets both adapters to the collapsed description, so the new video's header does
            // not open expanded.
            portraitAdapter?.setExpandedState(false)
            landscapeAdapter?.setExpandedState(false)
            if (isLandscapeTablet()) {
                landscapeAdapter?.notifyDataSetChanged()
            }
            portraitAdapter?.notifyDataSetChanged()
            // Six is the queue size below which more videos are fetched; the same threshold
            // appears in playVideo, fillUpNextIfNeeded and loadNextPage.
            if (upNext.size < 6) {
                if (!TextUtils.isEmpty(nextPageToken)) {
                    loadNextPage(false)
                } else {
                    fillUpNextFromPlaylist()
                }
            }
            scrollListsToTop()
        }
    }

    /**
     * Starts the current video at its saved watch position, or at 0 when videoDao has no record of
     * it.
     */
    override fun onVideoLoaded() {
        currentVideo?.run {
            if (videoDao!!.findByVideoId(id) != null) {
                val watchHistory = videoDao!!.findByVideoId(id).watchHistory

                loadVideo(id!!, watchHistory)
            } else {
                loadVideo(id!!, 0f)
            }
        }
    }

    /**
     * When youtubePlayerView.z() is true, the key goes to youtubePlayerView.v() and the activity
     * is not closed.
     */
    override fun onBackPressed() {
        if (youtubePlayerView.z()) {
            youtubePlayerView.v()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads the launch extras, builds the queue and then the views. It also makes the loading
     * layout's retry button fetch the description again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.run {
            // These casts are not nullable, so a launch without the "video" or "playlist" extra
            // throws here.
            currentVideo = getSerializableExtra("video") as GospelVideo
            nextPageToken = getStringExtra("token")
            playlist = getSerializableExtra("playlist") as MutableList<GospelVideo>
            // Falls back to a page size of 10 when no "numPerPage" extra was passed.
            pageSize = getIntExtra("numPerPage", 10)
            listId = getStringExtra("listId")
        }

        // The queue is filled before the adapters are created, so their first bind already sees
        // the upcoming videos.
        initUpNext()
        setupViews()

        (findCachedView(R.id.loading_layout) as LoadingLayout).run {
            setRetryClickListener {
                loadDescription()
            }
        }
    }

    /**
     * On tablets, pads the lists and attaches or refreshes the adapters for the new orientation.
     * In landscape, paging is turned off on the portrait list and the side list pages instead; in
     * portrait it is turned back on. Phones return at once.
     */
    override fun onOrientationChanged() {
        val sidePadding = DisplayUtil.dpToPx(8f)
        if (!App.getInstance().isTablet) {
            return
        }
        if (App.getInstance().isLandscape) {
            WindowUtils.setRelativePadding(findCachedView(R.id.rv_nextPlay_land) as RecyclerView?, sidePadding, 0, sidePadding, 0)
            // In landscape, the portrait list keeps only the header, so it gets a double start
            // padding and a bottom padding instead of even side padding.
            WindowUtils.setRelativePadding(findCachedView(R.id.rv_nextPlay) as RecyclerView?, sidePadding * 2, 0, 0, sidePadding)
            // An adapter is attached the first time a list is shown; after that,
            // notifyDataSetChanged redraws it with the item count for the new orientation.
            if ((findCachedView(R.id.rv_nextPlay_land) as RecyclerView).adapter == null) {
                (findCachedView(R.id.rv_nextPlay_land) as RecyclerView).adapter = landscapeAdapter
            } else {
                landscapeAdapter!!.notifyDataSetChanged()
            }
            if ((findCachedView(R.id.rv_nextPlay) as RecyclerView).adapter == null) {
                (findCachedView(R.id.rv_nextPlay) as RecyclerView).adapter = portraitAdapter
            } else {
                portraitAdapter!!.notifyDataSetChanged()
            }
            (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).setEnableLoadMore(false)
        } else {
            (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).setEnableLoadMore(true)
            WindowUtils.setRelativePadding(findCachedView(R.id.rv_nextPlay) as RecyclerView?, sidePadding * 2, 0, sidePadding * 2, sidePadding)
            if ((findCachedView(R.id.rv_nextPlay) as RecyclerView).adapter == null) {
                (findCachedView(R.id.rv_nextPlay) as RecyclerView).adapter = portraitAdapter
            } else {
                portraitAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the loading state, creates the adapters, hooks up load-more listeners and starts the
     * description request.
     */
    private fun setupViews() {
        (findCachedView(R.id.loading_layout) as LoadingLayout?)?.showLoading()

        portraitAdapter = NextPlayAdapter()
        (findCachedView(R.id.rv_nextPlay) as RecyclerView).adapter = this.portraitAdapter
        if (App.getInstance().isTablet) {
            // On tablets the portrait list uses a grid, so the header is told to span the full
            // row.
            val layoutManager = (findCachedView(R.id.rv_nextPlay) as RecyclerView).layoutManager as GridLayoutManager
            layoutManager.setSpanSizeLookup(HeaderSpanSizeLookup())
            landscapeAdapter = LandscapeNextPlayAdapter()
            (findCachedView(R.id.rl_next_play_land) as SmartRefreshLayout).run {
                setOnLoadMoreListener {
                    loadNextPage(true)
                }
            }
            // Calls onOrientationChanged here so the landscape adapter is attached and the
            // paddings are set for the starting orientation.
            onOrientationChanged()
        }

        // Fetches the description if the current video does not have one yet; the header shows it
        // once the request returns.
        loadDescription()

        (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).run {
            // Pulling past the end of the portrait list loads the next page with scrolling true,
            // which notifies only the inserted range.
            setOnLoadMoreListener {
                loadNextPage(true)
            }
        }
    }

    private fun isLandscapeTablet(): Boolean {
        return App.getInstance().isTablet && App.getInstance().isLandscape
    }

    /**
     * Shows the video's still image in the player's thumbnail view while the video loads, and
     * enables the controls.
     */
    private fun loadThumbnail(videoId: String?) {
        val url = "http://img.youtube.com/vi/$videoId/hqdefault.jpg"
        ImageLoader2.loadImage(this, url, youtubePlayerView.getmThumbnailView())
        setControlsEnabled(true)
    }

    /**
     * Switches playback to a video tapped in the queue. It drops that video and everything before
     * it from the queue, then tops the queue up.
     */
    private fun playVideo(video: GospelVideo) {
        isSeeking = true
        val videoId = currentVideo!!.id
        // Saves the outgoing video's position before currentVideo is replaced, so it can resume
        // later.
        saveWatchHistory(videoId)
        if (upNext.size > 0) {

            currentVideo = video
            loadDescription()
            // The video and thumbnail are loaded only once the player exists, but the description
            // and queue are updated either way.
            val youTubePlayer = youTubePlayer
            if (youTubePlayer != null) {
                loadThumbnail(currentVideo?.id)
                // 查询此视频是否之前看到一半
                if (videoDao!!.findByVideoId(currentVideo!!.id) != null) {
                    val watchHistory = videoDao!!.findByVideoId(currentVideo!!.id).watchHistory

                    loadVideo(currentVideo!!.id, watchHistory)
                } else {
                    loadVideo(currentVideo!!.id, 0f)
                }
            }

            // Trims the queue up to and including the tapped video. With a queue of [A, B, C, D]
            // and C tapped, videoIndex is 2, so three items are removed and [D] is left.
            val videoIndex = indexOfVideo(currentVideo, upNext)
            if (videoIndex >= 0) {
                for (i in 0..videoIndex) {
                    upNext.removeAt(0)
                }
            }
            if (isLandscapeTablet()) {
                landscapeAdapter?.notifyDataSetChanged()
            }
            portraitAdapter?.notifyDataSetChanged()

            // Without a page token, the queue is always rebuilt from the playlist by wrapping
            // around; with a token, a page is fetched only when fewer than six remain.
            if (TextUtils.isEmpty(nextPageToken)) {
                fillUpNextFromPlaylist()
            } else if (upNext.size < 6) {
                loadNextPage(false)
            }
            scrollListsToTop()
        }
    }

    /**
     * Scrolls each visible list to its first item after the current video changes. Both lists use
     * a LinearLayoutManager or a subclass such as GridLayoutManager, so the cast holds.
     */
    private fun scrollListsToTop() {
        if (isLandscapeTablet()) {
            if (findCachedView(R.id.rv_nextPlay_land) != null) {
                ((findCachedView(R.id.rv_nextPlay_land) as RecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
            if (findCachedView(R.id.rv_nextPlay) != null) {
                ((findCachedView(R.id.rv_nextPlay) as RecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        } else {
            if (findCachedView(R.id.rv_nextPlay) != null) {
                ((findCachedView(R.id.rv_nextPlay) as RecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * Fetches the current video's description only when it is empty; a video that already has one
     * leaves the loading layout untouched here.
     */
    private fun loadDescription() {
        if (TextUtils.isEmpty(currentVideo!!.description)) {
            (findCachedView(R.id.loading_layout) as LoadingLayout).showLoading()
            // The request is tagged with this activity's hashCode as a string.
            YoutubeApi.getInstance().fetchVideoDescription(currentVideo!!.id, hashCode().toString(), object: VideoCallback<YoutubeVideoModel>() {
                override fun onVideosLoaded(playlistData: PlaylistData) {
                    // The description comes from the first video in the response.
                    val loadedVideo = playlistData.videos[0]
                    currentVideo!!.description = loadedVideo.description
                    (findCachedView(R.id.rv_nextPlay) as RecyclerView?)?.run {
                        // Position 0 is the header in the portrait list, so only that row is
                        // rebound to show the new description.
                        adapter?.notifyItemChanged(0)
                    }
                    (findCachedView(R.id.loading_layout) as LoadingLayout?)?.showContent()
                }

                override fun onError(i: Int, msg: String) {
                    "onFailed: $i $msg"
                    (findCachedView(R.id.loading_layout) as LoadingLayout?)?.showError()
                }
            })
        }
    }

    /**
     * Defers trimming until the view has been laid out, because lineCount and the line ends are
     * known only after layout.
     */
    private fun ellipsizeWhenLaidOut(view: TextView?, text: String) {
        view!!.viewTreeObserver.addOnGlobalLayoutListener(EllipsizeLayoutListener(view, text))
    }

    /**
     * Seeds the queue with the playlist entries after the current video. It then tops up the queue
     * and sets isPaused, which updateLayoutParams reads.
     */
    private fun initUpNext() {
        if (playlist != null && playlist!!.size > 0) {
            val videoIndex = indexOfVideo(currentVideo, playlist)
            // With 4 videos and the current one at index 1, 4 - 1 = 3 > 1, so indices 2 and 3 are
            // queued. At index 3, 4 - 3 = 1 and nothing is added. If the current video is not
            // found, the index is -1 and the whole playlist is queued.
            if (playlist!!.size - videoIndex > 1) {
                upNext.addAll(playlist!!.subList(videoIndex + 1, playlist!!.size))
            }

            fillUpNextIfNeeded()
            isPaused = false
        } else {
            // A null or empty playlist leaves the queue empty and marks the activity as paused.
            isPaused = true
        }
    }

    /**
     * Keeps at least six videos queued, by fetching a page when a token exists or by wrapping
     * around the playlist otherwise.
     */
    private fun fillUpNextIfNeeded() {
        if (upNext.size < 6) {
            if (!TextUtils.isEmpty(nextPageToken)) {
                loadNextPage(false)
            } else {
                fillUpNextFromPlaylist()
            }
        }
    }

    /**
     * Appends the next playlist page to both the playlist and the queue. A true scrolling flag
     * means a user pull-to-load, so the inserted range is notified and the spinner is stopped; a
     * false flag means a background top-up.
     */
    private fun loadNextPage(scrolling: Boolean) {
        if (TextUtils.isEmpty(nextPageToken)) {
            // Without a token, a background top-up does nothing, while a pull rebuilds the queue
            // from the playlist and marks paging finished.
            if (scrolling) {
                fillUpNextFromPlaylist()
            }
        } else {
            // The callback's page and token replace the stored token, so each call continues from
            // where the previous page ended.
            YoutubeApi.getInstance().fetchPlaylist(listId, pageSize.toString(), nextPageToken, object : PlaylistCallback<YoutubePlaylistModel>() {
                override fun onError(i: Int, msg: String?) {
                    (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).finishLoadMore()
                    if (findCachedView(R.id.rl_next_play_land) != null) {
                        (findCachedView(R.id.rl_next_play_land) as SmartRefreshLayout).finishLoadMore()
                    }
                }

                override fun onPlaylistPage(playlistData: PlaylistData, nextPageToken: String?, hasNextPage: Boolean) {
                    // The parameter shadows the field, so the qualified this is needed to store
                    // the new token in the activity.
                    this@YouTubeNextPlaylistActivity.nextPageToken = nextPageToken
                    val upNextCount = upNext.size
                    for (video in playlistData.videos) {
                        // Skips videos already in the playlist, compared by id ignoring case, so
                        // repeated pages do not add duplicates to the queue.
                        val videoIndex = indexOfVideo(video, playlist)
                        if (videoIndex == -1) {
                            playlist!!.add(video)
                            upNext.add(video)
                        }
                    }
                    // Notifies only the appended rows. With 5 queued and 10 added, the landscape
                    // list is told about positions 5 to 14, and the portrait list about positions
                    // 6 to 15 because its header sits at 0.
                    if (scrolling) {
                        if (isLandscapeTablet()) {
                            landscapeAdapter!!.notifyItemRangeInserted(upNextCount, upNext.size - upNextCount)
                        } else {

                            portraitAdapter!!.notifyItemRangeInserted(upNextCount + 1, upNext.size - upNextCount)
                        }
                    }
                    // When more pages exist, the spinner is stopped only for a pull; on the last
                    // page it is stopped in both cases.
                    if (hasNextPage) {
                        if (scrolling) {
                            (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).finishLoadMore()
                            if (findCachedView(R.id.rl_next_play_land) != null) {
                                (findCachedView(R.id.rl_next_play_land) as SmartRefreshLayout).finishLoadMore()
                            }
                        }
                    } else {
                        (findCachedView(R.id.rl_next_play) as SmartRefreshLayout).finishLoadMore()
                        if (findCachedView(R.id.rl_next_play_land) != null) {
                            (findCachedView(R.id.rl_next_play_land) as SmartRefreshLayout).finishLoadMore()
                        }
                    }

                    // Fetches again while fewer than six are queued, so several short pages can be
                    // chained until the queue is full or the token runs out.
                    if (upNext.size < 6) {
                        if (!TextUtils.isEmpty(this@YouTubeNextPlaylistActivity.nextPageToken)) {
                            loadNextPage(false)
                        } else {
                            fillUpNextFromPlaylist()
                        }
                    } else {
                        // A background top-up that filled the queue redraws the whole visible
                        // list, since no range was notified for it.
                        if (!scrolling) {
                            if (isLandscapeTablet()) {
                                if (landscapeAdapter != null) {
                                    landscapeAdapter!!.notifyDataSetChanged()
                                }
                            } else {
                                if (portraitAdapter != null) {
                                    portraitAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Rebuilds the queue by wrapping around the playlist. With [A, B, C, D] and C current, the
     * queue becomes [D, A, B]. If the current video is not in the playlist, the queue is left
     * empty.
     */
    private fun fillUpNextFromPlaylist() {
        val list = playlist!!
        val currentVideoIndex = indexOfVideo(currentVideo, list)
        upNext.clear()
        if (currentVideoIndex >= 0) {
            if (currentVideoIndex < list.size - 1) {
                upNext.addAll(list.subList(currentVideoIndex + 1, list.size))
            }
        }
        if (currentVideoIndex > 0) {
            upNext.addAll(list.subList(0, currentVideoIndex))
        }
        // Wrapping means every known video is queued, so both lists are told that there is nothing
        // more to load.
        markNoMoreData()
    }

    /**
     * Returns the index of the first entry whose id matches the video's id ignoring case, or -1. A
     * null list or null video throws because of the !! operators.
     */
    private fun indexOfVideo(video: GospelVideo?, videos: List<GospelVideo>?): Int {
        val size = videos!!.size
        for (i in 0 until size) {
            if (videos[i].id.equals(video!!.id, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    /**
     * Asks YoutubeApi to cancel the request named by the "getYoutubeVideoDes" prefix joined with
     * the current video id.
     */
    override fun onReleaseResources() {
        YoutubeApi.getInstance().cancelRequest("getYoutubeVideoDes" + currentVideoId())
    }

    /**
     * Saves the current position each time the activity stops, so a return resumes from that
     * point.
     */
    override fun onStop() {
        currentVideo?.run {
            // 存储本次停留的地点
            saveWatchHistory(id)
        }
        super.onStop()
    }

    /**
     * Lists a header for the current video at position 0, followed by the queued videos. On
     * landscape tablets the queue moves to LandscapeNextPlayAdapter and this list shows only the
     * header.
     */
    open inner class NextPlayAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * Whether the description is expanded; it decides the arrow's rotation on bind and the
         * direction toggleArrow animates.
         */
        private var expanded: Boolean = false
        private var recyclerView: RecyclerView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

            // View type 0 is the header and every other type is a queued video.
            return if (viewType == 0) {
                VideoHeaderVH(BaseViewHolder.getView(parent, R.layout.item_recycler_playlist_header))
            } else {
                VideoVH(BaseViewHolder.getView(parent, R.layout.item_video_playlist))
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        /**
         * The count is 1 + upNext.size, except on landscape tablets, where only the header is
         * shown.
         */
        override fun getItemCount(): Int {
            return if (!App.getInstance().isTablet || !App.getInstance().isLandscape) {
                1 + upNext.size
            } else {
                1
            }
            //加上一个header

        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else 1
        }

        /**
         * Binds the header to currentVideo, or binds a queued video and makes a tap on it play
         * that video.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (holder is VideoHeaderVH) {
                // 视频介绍
                if (currentVideo != null) {
                    holder.containerView!!.findViewById<TextView>(R.id.tv_video_title)!!.text = currentVideo?.title
                    holder.containerView!!.findViewById<TextView>(R.id.tv_video_count)!!.text = TextFormatUtils.formatNumber(currentVideo!!.viewCount)
                    holder.containerView!!.findViewById<TextView>(R.id.tv_video_date)!!.text = currentVideo!!.publishedDate
                    holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)!!.text = currentVideo!!.description
                    (findCachedView(R.id.loading_layout) as LoadingLayout).showContent()
                    // 如果只有1个视频的话，就只展示视频介绍不展示下面的UpNext
                    if (upNext.size == 0) {
                        (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).expand()
                        // With an empty queue, the description is shown in full and cannot be
                        // collapsed, so the toggle is hidden.
                        holder.containerView!!.findViewById<ImageView>(R.id.button_toggle)!!.visibility = View.GONE
                        holder.containerView!!.findViewById<Group>(R.id.group_next_play)!!.visibility = View.GONE
                    } else {
                        holder.containerView!!.findViewById<ImageView>(R.id.button_toggle)!!.visibility = View.VISIBLE
                        // Hides the next-play group on landscape tablets, where the side list
                        // shows the queue.
                        holder.containerView!!.findViewById<Group>(R.id.group_next_play)!!.visibility = if (!isLandscapeTablet()) View.VISIBLE else View.GONE
                        if (expanded) {
                            holder.containerView!!.findViewById<ImageView>(R.id.button_toggle)!!.rotation = 180f
                            (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).expand()
                        } else {
                            (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).collapse()
                            holder.containerView!!.findViewById<ImageView>(R.id.button_toggle)!!.rotation = 0f
                            // When collapsed, the description is cut to four lines after layout.
                            ellipsizeWhenLaidOut(holder.containerView?.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc), currentVideo!!.description)
                        }
                    }

                    (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).addOnExpandListener(DescriptionExpandListener(this@YouTubeNextPlaylistActivity, holder))

                    holder.containerView!!.findViewById<TextView>(R.id.tv_video_title)!!.setOnClickListener {
                        (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).toggle()
                        toggleArrow(holder.containerView?.findViewById(R.id.button_toggle))
                    }
                    holder.containerView!!.findViewById<ImageView>(R.id.button_toggle)!!.setOnClickListener {
                        (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).toggle()
                        toggleArrow(holder.containerView?.findViewById(R.id.button_toggle))
                    }
                    // Observes the chat LiveData once per header holder, tied to the activity's
                    // lifecycle, so rebinding does not register another observer.
                    if (!holder.chatObserved) {
                        holder.chatObserved = true
                        ChatStore.chatModelLiveData.observe(this@YouTubeNextPlaylistActivity) {
                            val view = holder.containerView!!.findViewById<OtherChatContainer>(R.id.ll_live_chat)
                            view!!.bindOtherChatModel(it)

                            val dividerView = holder.containerView!!.findViewById<View>(R.id.v_divide)!!
                            dividerView.adjustForOtherChats(it)
                        }
                    }
                }
            } else if (holder is VideoVH) {
                // The landscape adapter has no header, so a position maps straight to an index in
                // upNext; if that index is past the end, position - 1 is used instead. The
                // portrait list skips its header with position - 1.
                var video: GospelVideo
                if (isLandscapeTablet()) {
                    try {
                        video = upNext[position]
                    } catch (e: IndexOutOfBoundsException) {
                        video = upNext[position - 1]
                        e.printStackTrace()
                    }
                } else {
                    video = upNext[position - 1]
                }
                bindVideo(holder, video)
                holder.itemView.setOnClickListener {
                    // A tap while offline shows a toast and does not switch videos.
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        ToastUtils.showToastAsync(this@YouTubeNextPlaylistActivity, R.string.network_unavailable)
                        return@setOnClickListener
                    }

                    // Collapses the description before switching, so the new header starts
                    // collapsed.
                    expanded = false
                    if (portraitAdapter != null) {
                        portraitAdapter!!.setExpandedState(false)
                    }
                    playVideo(video)
                }
            }
        }

        /**
         * Fills a queue row with the title, view count, date and duration, and loads the thumbnail
         * by URL and video id.
         */
        private fun bindVideo(vh: VideoVH, video: GospelVideo) {
            val title = video.title
            val thumb = video.thumbnailURL
            vh.containerView!!.findViewById<TextView>(R.id.tv_video_title)!!.text = title
            vh.containerView!!.findViewById<TextView>(R.id.tv_video_count)!!.text = TextFormatUtils.formatNumber(video.viewCount)
            val view = vh.containerView!!.findViewById<FixCenterRoundedImageView>(R.id.video_thumbnail)!!
            view.setDuration(video.duration)
            vh.containerView!!.findViewById<TextView>(R.id.tv_video_publish_date)!!.text = video.publishedDate

            ImageLoader2.loadThumbnail(vh.itemView.context, thumb, video.id, view)
        }

        /**
         * Flips the arrow and the expanded flag. The final rotation is set first and the animation
         * runs relative to it: collapsing sets 0 and animates from 180 to 0, while expanding sets
         * 180 and animates from -180 to 0, which visually turns the arrow from 0 to 180.
         */
        private fun toggleArrow(view: ImageView?) {
            val an: Animation?
            if (expanded) {
                view!!.rotation = 0f
                an = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            } else {
                view!!.rotation = 180f
                an = RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            }

            an.duration = 200
            // Keeps the transform at the end of the 200 ms animation.
            an.fillAfter = true
            view.startAnimation(an)
            expanded = !expanded
        }

        /**
         * Lets the activity reset the header to collapsed when the video changes.
         */
        fun setExpandedState(expanded: Boolean) {
            this.expanded = expanded
        }

        inner class VideoVH(view: View) : BaseViewHolder(view) {
        }

        inner class VideoHeaderVH(view: View) : BaseViewHolder(view) {
            /**
             * Set after the first chat observation, so onBindViewHolder registers only one
             * observer for this holder.
             */
            var chatObserved = false

            init {
                // Repeated taps that ClickThrottle.isRepeatedCall reports are ignored, so one tap
                // opens one share sheet.
                containerView!!.findViewById<ImageView>(R.id.btn_share)!!.setOnClickListener {
                    if (ClickThrottle.isRepeatedCall()) return@setOnClickListener
                    shareVideo()
                }
            }
        }
    }

    /**
     * The side list for landscape tablets shows the queue with no header, so every row is a video
     * and a position indexes upNext directly.
     */
    inner class LandscapeNextPlayAdapter : NextPlayAdapter() {
        override fun getItemCount(): Int {
            return upNext.size
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }
    }

    /**
     * Listens for one layout pass and then shortens a long description to four lines ending in
     * "...".
     */
    private class EllipsizeLayoutListener(private val view: TextView, private val text: String) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removes itself first, because setting the text below triggers a new layout that
            // would otherwise call it again.
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)

            if (view.lineCount > 4) {
                val start = 0
                // Cuts the original text where the fourth line ends, minus three characters for
                // the dots. If that line ends at 180, the first 177 characters are kept and "..."
                // is added.
                val end = view.layout.getLineEnd(3)
                val newText = text.subSequence(start, end - 3).toString() + "..."
                view.text = newText
            }
        }
    }

    /**
     * Shows the full description when the header expands and shortens it again when it collapses.
     */
    private class DescriptionExpandListener(private val activity: YouTubeNextPlaylistActivity, private val holder: BaseViewHolder) : ExpandableTextView.OnExpandListener {

        override fun onExpand(view: ExpandableTextView) {
            if (activity.currentVideo != null) {
                (holder.containerView!!.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc)).text = activity.currentVideo?.description
            }
        }

        /**
         * Re-ellipsizes after collapsing, falling back to an empty string when the description is
         * null.
         */
        override fun onCollapse(view: ExpandableTextView) {
            if (activity.currentVideo != null) {
                activity.ellipsizeWhenLaidOut(holder.containerView?.findViewById<SkinableExpandableTextView>(R.id.tv_video_desc), activity.currentVideo?.description ?: "")
            }
        }
    }

    /**
     * On the tablet grid, the header at position 0 takes 3 spans and each video takes 1.
     */
    private class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3
            } else 1
        }
    }

    /**
     * Shares the short YouTube link for the current video and logs a share event with its title.
     */
    private fun shareVideo() {
        val shareUrl = "https://youtu.be/" + currentVideo!!.id
        IntentUtils.shareText(shareUrl)
        GAEventSendUtil.logVideoShare(currentVideo!!.title)
    }

    /**
     * Views already found, keyed by id, so repeated lookups skip findViewById.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the cached view or looks it up and caches it. A missing view is not cached, so it is
     * looked up again on every call and the callers' null checks still work.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id).apply {
            if (this != null) {
                viewCache[id] = this
            }
        }
    }
}
