/*
 * Plays back a sung recording as two raw PCM streams, the vocal file and the accompaniment WAV, by
 * copying file bytes into two AudioTracks from a loop on an IO thread; when recDisabled, the
 * recording is instead handed as a media source to the d1_2 instance held in exoPlayer. The
 * expected order is bindViews, then load (checks files, registers the seek listener, reads
 * WaveData, prepares exoPlayer, requests audio focus), then play2, which starts the tracks, the
 * 500 ms progress updater and, 500 ms later, a PlayTask. The UI thread and the loop share the byte
 * offsets, the pending seek targets and the playing flag. vocalMoveOffset, which shifts the vocals
 * against the accompaniment, is changed under a lock on the player.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer

import android.app.Activity
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.PlaybackParams
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.blankj.utilcode.util.ThreadUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import me.dralenor.lyricview.SingLrcView

import o4.d1_2
import o4.r_2

import app.audio.AudioConfig
import musicplayer.client.MusicPlayerManager
import app.sing.SingSettings
import wave.WaveData
import wave.WaveReader

import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils
import org.kingdomsalvation.DSP

/**
 * accDisabled drops the accompaniment track entirely; recDisabled routes the vocals through
 * exoPlayer instead of recTrack, and the loop then only watches that player's state.
 */
class NewPlayer(private val mContext: Activity, private val accDisabled: Boolean, private val recDisabled: Boolean) {
    // 人声音轨
    private var recFileOffset = 0L

    // 伴奏音轨
    private var accFileOffset = 0L
    /**
     * Set by load only after the file is found; each PlayTask reopens it from the start.
     */
    private var recordFile: File? = null
    private var accFile: File? = null
    /**
     * Read by the IO loop as a stop condition; pause2 and release2 clear it, and the loop clears
     * it itself when a stream runs out.
     */
    private var playing = false
    private var resetPending = false // 播放完成， 等待重置状态
    private var skipPrelude = false
    private var playTask: PlayTask? = null
    private var recordData: WaveData? = null
    private var accData: WaveData? = null
    /**
     * 0 writes the vocal bytes unchanged; any other value passes each vocal buffer through
     * dsp.processBufferJni with this mode. bindViews loads it from the saved reverberation
     * setting.
     */
    private var effectMode = 0
    /**
     * Total length used for the seek bar and the total label when the accompaniment is enabled.
     */
    private var recDuration: Long = 0
    /**
     * Total length used when the accompaniment is disabled; with recDisabled a value of 0 makes
     * the loop end playback on its first pass, and load marks loadFailed.
     */
    private var duration: Long = 0
    private var skipDuration: Long = 0

    /**
     * 人声 移动时长
     */
    private var vocalMove = 0

    /**
     * 人声移动后，引起的 偏移量
     */
    private var vocalMoveOffset = 0L

    /**
     * 人声移动是否已计入 recFileOffset
     */
    private var vocalMoveApplied = false
    private var seekBar: SeekBar? = null
    private var playButton: ImageView? = null
    private var currentTimeView: TextView? = null
    private var lyricView: SingLrcView? = null
    /**
     * Added to the playback time before it reaches the lyric view, e.g. offset 2000 at time 30000
     * shows lyrics for 32000.
     */
    private var lyricOffset = 0L
    /**
     * While true, releasing the seek bar snaps it back to 0 and no seek happens.
     */
    private var seekLocked = false
    /**
     * Makes load register the seek listener again even when the path is unchanged.
     */
    private var forceReload = false
    /**
     * Path for which the seek listener was last registered; load compares against it.
     */
    private var songPath = ""
    private var playbackEnded = false // 播放器播放完成
    private var loadFailed = false // 加载失败

    // 音效处理
    private val dsp: DSP = DSP()

    // 音频焦点
    private val audioFocusHelper: AudioFocusHelper = AudioFocusHelper(mContext)

    // 人声轨道
    val recTrack: AudioTrack by lazy {
        // Created on first access; later reads return the same track.
        val sampleRate = AudioConfig.sampleRate
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, audioFormat)
        AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, audioFormat, bufferSize, AudioTrack.MODE_STREAM)
    }

    // 伴奏轨道
    val accTrack: AudioTrack by lazy {
        // The accompaniment uses a fixed 44100 rate regardless of AudioConfig; load sets its
        // pitch.
        val sampleRate = 44100
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, audioFormat)
        AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, audioFormat, bufferSize, AudioTrack.MODE_STREAM)
    }

    // 播放进度刷新
    private val progressUpdater = object : Runnable {
        override fun run() {
            // Clearing first means posting the updater while it is already scheduled does not
            // start a second 500 ms chain.
            handler.removeCallbacks(this)
            val time = this@NewPlayer.position
            currentTimeView!!.text = TimeUtils.formatDurationMs(time)
            // Example: time 30000 of duration 120000 gives progress 100 * 30000 / 120000 = 25.
            if (this@NewPlayer.isAccDisabled && this@NewPlayer.duration > 0) {
                seekBar!!.progress = (100 * time / this@NewPlayer.duration).toInt()
            } else {
                if (recDuration > 0) {
                    seekBar!!.progress = (100 * time / recDuration).toInt()
                }
                // The lyric view is only refreshed in the accompaniment-enabled branch.
                if (this@NewPlayer.lyricView != null) {
                    this@NewPlayer.lyricView!!.updateTime(lyricOffset + time)
                }
            }
            // Reposts itself only while playing; once the loop has stopped with resetPending set,
            // it resets the play button instead.
            if (this@NewPlayer.isPlaying()) {
                handler.postDelayed(this, 500)
            } else if (this@NewPlayer.isResetPending) {
                ThreadUtils.runOnUiThread {
                    this@NewPlayer.playButton?.isSelected = false
                }
            }
        }
    }

    // ExoPlayer 播放器
    private var exoPlayer: d1_2? = null

    /**
     * 初始化私有对象和控件
     */
    fun bindViews(duration: Long, recDuration: Long, seekBar: SeekBar?, changePanelView: ImageView?, mCurrentTimeView: TextView, matchCurrentTimeView: TextView?, skipPrelude: Boolean, lyricView: SingLrcView?, lyricOffset: Long, skipDuration: Long) {
        this.duration = duration
        this.recDuration = recDuration
        this.skipPrelude = skipPrelude
        this.seekBar = seekBar
        playButton = changePanelView
        // In right-to-left locales the two labels swap roles, so the running time goes in
        // matchCurrentTimeView.
        currentTimeView = if (LocaleUtil.isRightToLeft()) matchCurrentTimeView else mCurrentTimeView
        this.lyricView = lyricView
        this.lyricOffset = lyricOffset
        (if (LocaleUtil.isRightToLeft()) mCurrentTimeView else matchCurrentTimeView!!).text = TimeUtils.formatDurationMs(if (accDisabled) duration else recDuration)
        this.skipDuration = skipDuration
        effectMode = SingSettings.getInstance().reverberationSaved
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun setResetPending(resetPending: Boolean) {
        this.resetPending = resetPending
    }

    fun getPlaying(): Boolean {
        return playing
    }

    val isResetPending: Boolean
        get() = resetPending

    /**
     * The loop ends because playing is false, but the byte offsets are kept, so a later play2
     * resumes from the same spot.
     */
    fun pause2() {
        playing = false
        if (!recDisabled) {
            if (recTrack.state == AudioTrack.STATE_INITIALIZED) {
                recTrack.pause()
            }
        } else {
            exoPlayer?.w(false)
        }
        if (!accDisabled && accTrack.state == AudioTrack.STATE_INITIALIZED) {
            accTrack.pause()
        }
        playButton?.isSelected = false
    }

    /**
     * Stops any old PlayTask, then starts a new one on a 500 ms delay; the old loop sees running
     * false at its next check.
     */
    fun play2() {
        playing = true
        if (!recDisabled) {
            recTrack.play()
        } else {
            if (null != exoPlayer) {
                // 4：播放已结束
                if (exoPlayer!!.getPlaybackState() == 4) {
                    exoPlayer!!.T(0)
                    // Marks the ended state as already seen, so the new loop does not stop at once
                    // on it; the loop clears the mark when the state is no longer 4.
                    playbackEnded = true
                }
                exoPlayer!!.w(true)
            }
        }
        if (!accDisabled) {
            accTrack.play()
        }
        playTask?.stop()
        playButton!!.isSelected = true // 改变暂停按钮为播放按钮
        handler.post(progressUpdater) // 开启刷新提示
        // Runs on the UI thread, which then hands the loop to an IO thread.
        ThreadUtils.runOnUiThreadDelayed({ this@NewPlayer.startPlayTask() }, 500)
    }

    /**
     * 开启播放任务
     */
    private fun startPlayTask() {
        playTask = PlayTask(true)
        // 播放结束后点击播放
        if (resetPending) {
            if (!recDisabled) {
                // After a finished run, playback restarts from byte 0 and the vocal shift is
                // recomputed from vocalMove.
                recFileOffset = 0
                vocalMoveApplied = false
            }
            accFileOffset = 0
        }
        resetPending = false
        // The field playTask is read when the task runs, so a replacement made in between is the
        // one that runs.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
            override fun doInBackground(): String {
                if (playTask != null) {
                    playTask!!.run()
                }
                return ""
            }

            override fun onSuccess(result: String?) {
            }
        })
    }

    fun setAccNeedSeekTo(accNeedSeekTo: Long) {
        this.accNeedSeekTo = accNeedSeekTo
    }

    fun setRecNeedSeekTo(recNeedSeekTo: Long) {
        this.recNeedSeekTo = recNeedSeekTo
    }

    /**
     * -1 means no seek is pending; PlayTask applies a target and sets it back to -1.
     */
    private var accNeedSeekTo = -1L
    private var recNeedSeekTo = -1L

    /**
     * While playing, targets are queued for the loop because it owns the open streams; while
     * stopped, the offsets are set directly and the next PlayTask skips to them.
     */
    fun seekTo(time: Long) {
        "run isPlay:" + isPlaying() + " time:" + time + " skipDuration:" + skipDuration + " vocalMove:" + vocalMove + "  delta:" + (time - vocalMove)
        if (isPlaying()) { // 播放时
            if (!recDisabled) {
                // Flushing discards audio already queued from the old position so it is not heard
                // after the jump.
                recTrack.flush()
            }
            if (!accDisabled) {
                accTrack.flush()
            }
            if (!recDisabled) {
                recNeedSeekTo = recordData!!.timeToOffset(time)
            }
            if (!accDisabled) {
                accNeedSeekTo = accData!!.timeToOffset(time)
            }
            if (!recDisabled) {
                // The whole shift is reapplied at the new position, replacing any part not yet
                // consumed.
                synchronized(this) { vocalMoveOffset = recordData!!.durationToBytes(vocalMove.toLong()) }
            }
            "run: seekTo accNeedSeekTo: " + accNeedSeekTo + " recNeedSeekTo：" + recNeedSeekTo + "  vocalMoveOffset:" + vocalMoveOffset
            exoPlayer?.T(time)
            return
        }

        // 将轨道重置
        resetPending = false
        vocalMoveApplied = false
        if (!recDisabled) {
            recNeedSeekTo = -1
        }
        if (!accDisabled) {
            accNeedSeekTo = -1
        }
        if (!recDisabled) {
            recFileOffset = recordData!!.timeToOffset(time)
        }
        if (!accDisabled) {
            accFileOffset = accData!!.timeToOffset(time)
        }
        exoPlayer?.T(time)
        exoPlayer?.w(false)

        "run: seekTo accFileOffset: " + accFileOffset + " recFileOffset：" + recFileOffset + " "
    }

    /**
     * The accompaniment position wins when present, then the vocal file, then the player's own
     * position, and 0 without a player.
     */
    val position: Long
        get() {
            if (!accDisabled) {
                return accData!!.offsetToTime(accFileOffset)
            }
            if (!recDisabled) {
                return recordData!!.offsetToTime(recFileOffset)
            }
            return exoPlayer?.currentPosition ?: 0
        }

    /**
     * 读取歌曲信息
     * 人声、伴奏音轨
     */
    fun load(mySongFilepath: String) {
        // Offsets go back to 0 before anything else, so a new song always starts from the
        // beginning.
        MusicPlayerManager.pause()
        recFileOffset = 0
        accFileOffset = 0
        // On the first load exoPlayer is still null, so this only reaches recTrack;
        // prepareRecPlayer sets the volume again after the player exists.
        this.updateRecVolume()
        if (!accDisabled) {
            // Example: a setting of 2 gives pitch 1.1, and -4 gives 0.8; below API 23 the pitch is
            // left unchanged.
            val pitchKey = SingSettings.getInstance().pitchKeyValue * 0.05f
            val m_mod = 1f + pitchKey
            if (Build.VERSION.SDK_INT >= 23) {
                accTrack.setPlaybackParams(PlaybackParams().setPitch(m_mod))
            }
            this.updateAccVolume()
        }
        val newRecordFile = File(mySongFilepath)
        if (!accDisabled) {
            accFile = File(SingRecordUtils.getInstance().getAccompanyWavPath())
        }
        // Both files must exist (the accompaniment only when enabled); even then a duration of 0
        // marks the load as failed.
        if (newRecordFile.exists() && (accDisabled || accFile?.exists() == true)) {
            loadFailed = duration == 0L
            recordFile = newRecordFile
        } else {
            playButton?.isSelected = false
            loadFailed = true
            ToastUtils.showToastFromRes(mContext, R.string.recordingFileNotFound)
            playTask?.stop()
            return
        }

        // 停止播放
        playTask?.stop()

        // 添加 rec/acc 拖动 监听
        if (!TextUtils.equals(songPath, mySongFilepath) || forceReload) {
            songPath = mySongFilepath
            seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    if (seekLocked) {
                        this@NewPlayer.seekBar!!.progress = 0
                        return
                    }
                    // Example: progress 25 with recDuration 120000 seeks to 30000.
                    val position = seekBar.progress * (if (isAccDisabled) duration else recDuration) / 100
                    seekTo(position)
                    // The updater is stopped and restarted after 500 ms, so it does not overwrite
                    // the label just set.
                    handler.removeCallbacks(progressUpdater)
                    currentTimeView!!.text = TimeUtils.formatDurationMs(position)
                    handler.postDelayed(progressUpdater, 500)
                }
            })
        }
        this.loadTrackData()
        prepareRecPlayer()
        // Resetting both makes updateVocalMove only store the value when not playing, and the next
        // PlayTask turns it into bytes.
        vocalMoveApplied = false
        vocalMoveOffset = 0L
        updateVocalMove(SingSettings.getInstance().vocalMoveValue)
        audioFocusHelper.requestFocus()
    }

    fun updateAccVolume() {
        if (!accDisabled) {
            val volume = SingSettings.getInstance().aacVolume
            accTrack.setStereoVolume(volume, volume)
        }
    }


    fun updateRecVolume() {
        val volume = SingSettings.getInstance().vocalVolume
        if (!recDisabled) {
            recTrack.setStereoVolume(volume, volume)
        } else {
            exoPlayer?.M0(volume)
        }
    }

    val isRecDisabled: Boolean
        get() = recDisabled

    // 是否正在播放
    fun isPlaying(): Boolean {
        return playing
    }

    val isAccDisabled: Boolean
        get() = accDisabled

    fun setForceReload(forceReload: Boolean) {
        this.forceReload = forceReload
    }

    /**
     * 读取人声、伴奏数据
     */
    private fun loadTrackData() {
        // A failed open is only printed; the stream stays null and is still passed to
        // WaveReader.read. Streams are closed once the data is read.
        var recInput: FileInputStream? = null
        var accInput: FileInputStream? = null
        try {
            recInput = if (!recDisabled) FileInputStream(recordFile) else null
            if (!accDisabled) {
                accInput = FileInputStream(accFile)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // 读入 rec、acc
        if (!recDisabled) {
            recordData = WaveReader.read(recInput)
        }
        if (!accDisabled) {
            accData = WaveReader.read(accInput)
        }
        if (!recDisabled && recInput != null) {
            recInput.close()
        }
        if (!accDisabled && accInput != null) {
            accInput.close()
        }
    }

    fun setRecordData(recordData: WaveData?) {
        this.recordData = recordData
    }

    fun setAccData(accData: WaveData?) {
        this.accData = accData
    }

    fun getRecordFile(): File? {
        return recordFile
    }

    fun getAccFile(): File? {
        return accFile
    }

    fun getEffectMode(): Int {
        return effectMode
    }

    fun setEffectMode(effectMode: Int) {
        this.effectMode = effectMode
    }

    /**
     * While playing, only the change is converted to bytes and added to the pending offset. For
     * example, moving from 100 to 300 adds durationToBytes(200), and moving back down makes the
     * offset negative. When not playing and the shift is not yet applied, only vocalMove is
     * stored, and PlayTask derives the offset from it on start.
     */
    fun updateVocalMove(vocalMoveValue: Int) {
        if (this.isPlaying() || vocalMoveApplied) {
            // 时长
            val oVocalMove = vocalMoveValue - vocalMove
            //数据
            if (recordData != null) {
                synchronized(this) { vocalMoveOffset += recordData!!.durationToBytes(oVocalMove.toLong()) }
            }
        }
        vocalMove = vocalMoveValue
    }

    /**
     * 读取人声信息
     */
    private fun prepareRecPlayer() {
        // The player is created once and reused across loads until release2 drops it.
        if (null == exoPlayer) {
            exoPlayer = r_2.a(mContext)
        }

        // 音频属性：音乐内容、媒体用途
        val attributes = AudioAttributes.Builder().setContentType(2).setUsage(1).build()
        exoPlayer?.F0(attributes)

        // 构建源文件 mediasource
        val userAgent = Util.getUserAgent(mContext, "abc")
        val dataSourceFactory = DefaultDataSourceFactory(mContext, userAgent, null)
        val extractorsFactory = DefaultExtractorsFactory()
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
        val videoSource = factory.createMediaSource(MediaItem.fromUri(Uri.fromFile(recordFile)))
        exoPlayer?.A0(videoSource)
        // 人声音量
        this.updateRecVolume()
        exoPlayer?.w(false)
    }

    /**
     * Stops the loop and gives up audio focus before releasing the tracks; exoPlayer is set to
     * null so a later prepareRecPlayer builds a new one.
     */
    fun release2() {
        playing = false
        audioFocusHelper.abandonFocus()
        playTask?.stop()
        if (!recDisabled) {
            recTrack.release()
            exoPlayer?.C0()
            exoPlayer = null
        } else {
            exoPlayer?.w(false)
            exoPlayer?.C0()
            exoPlayer = null
        }
        if (!accDisabled) {
            accTrack.release()
        }
    }

    fun getPlayTask(): PlayTask? {
        return playTask
    }

    fun getDsp(): DSP {
        return dsp
    }

    fun getExoPlayer(): d1_2? {
        return exoPlayer
    }

    fun isPlaybackEnded(): Boolean {
        return playbackEnded
    }

    /**
     * Handler() binds to the looper of the thread that first reads this property.
     */
    val handler: Handler by lazy {
        Handler()
    }

    fun getRecFileOffset(): Long {
        return recFileOffset
    }

    fun setRecFileOffset(recFileOffset: Long) {
        this.recFileOffset = recFileOffset
    }

    fun getVocalMoveOffset(): Long {
        return vocalMoveOffset
    }

    fun setVocalMoveOffset(vocalMoveOffset: Long) {
        this.vocalMoveOffset = vocalMoveOffset
    }

    fun getDuration(): Long {
        return duration
    }

    fun setAccFileOffset(accFileOffset: Long) {
        this.accFileOffset = accFileOffset
    }

    fun getAccFileOffset(): Long {
        return accFileOffset
    }

    fun getRecordData(): WaveData? {
        return recordData
    }

    fun getAccNeedSeekTo(): Long {
        return accNeedSeekTo
    }

    fun getRecNeedSeekTo(): Long {
        return recNeedSeekTo
    }

    /**
     * 读取并播放人声、伴奏数据
     */
    inner class PlayTask(private var running: Boolean) : Runnable {
        fun stop() {
            running = false
        }

        override fun run() {
            // Both buffers have the same size, and the negative-shift branch counts in this size
            // too.
            val recBuffer = ByteArray(1764)
            val accBuffer = ByteArray(1764)
            var recInput: FileInputStream? = null
            var accInput: FileInputStream? = null
            try {
                // The files are reopened and their WaveData read again each run, so the loop
                // starts from the current stream position after the read.
                recInput = if (!isRecDisabled) FileInputStream(getRecordFile()) else null
                if (!isAccDisabled) {
                    accInput = FileInputStream(getAccFile())
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // 读入 rec、acc
            if (!isRecDisabled) {
                setRecordData(WaveReader.read(recInput))
            }
            if (!isAccDisabled) {
                setAccData(WaveReader.read(accInput))
            }
            if (!isRecDisabled && !vocalMoveApplied) {
                // Computed from vocalMove only when starting from an unshifted position. On a
                // resume, the shift already in recFileOffset and any pending part are kept.
                synchronized(this@NewPlayer) {
                    vocalMoveOffset = getRecordData()!!.durationToBytes(vocalMove.toLong())
                    vocalMoveApplied = true
                }
            }
            "run: play skipPrelude:$skipPrelude  skipDuration:$skipDuration vocalMove：$vocalMove  vocalMoveOffset:$vocalMoveOffset"
            // 若跳过了奏前、或离开最初地方，先尝试跳过一段
            if (!isRecDisabled && recInput != null) {
                // Moves to where the last run, or a seek while stopped, left off.
                recInput.skip(recFileOffset)
            }
            if (!isAccDisabled && accInput != null) {
                accInput.skip(accFileOffset)
            }
            var recCount = 0
            var accCount = 0
            // Ends on end of the vocal stream, end of the accompaniment (when enabled), pause, or
            // stop.
            while (recCount != -1 && (isAccDisabled || accCount != -1) && playing && running) {
                if (!isAccDisabled && accNeedSeekTo != -1L) {
                    // The difference from the current offset is skipped; it is negative when
                    // seeking backwards.
                    val needToSkip = accNeedSeekTo - accFileOffset
                    accInput?.skip(needToSkip)
                    setAccFileOffset(accNeedSeekTo)
                    setAccNeedSeekTo(-1)
                }
                if (!isRecDisabled && recNeedSeekTo != -1L) {
                    val needToSkip = recNeedSeekTo - recFileOffset
                    recInput?.skip(needToSkip)
                    setRecFileOffset(recNeedSeekTo)
                    setRecNeedSeekTo(-1)
                }
                if (!isRecDisabled) { // 人声处理
                    synchronized(this@NewPlayer) {
                    // A positive shift skips that many vocal bytes at once, so the vocals move
                    // ahead against the accompaniment and the offset is updated to match.
                    if (vocalMoveOffset > 0) {
                        if (recInput != null) {
                            recInput.skip(vocalMoveOffset)
                        }
                        setRecFileOffset(recFileOffset + vocalMoveOffset)
                        setVocalMoveOffset(0)
                        recCount = recInput?.read(recBuffer) ?: -1
                    } else if (vocalMoveOffset < 0) {
                        vocalMoveOffset += 1764
                        recCount = 0
                    } else  {
                        recCount = recInput?.read(recBuffer) ?: -1
                    }
                    }

                }
                if (!isAccDisabled) {
                    accCount = accInput?.read(accBuffer) ?: -1
                }
                // Holds the vocal bytes to write, raw or processed; it is empty when nothing was
                // read.
                var accPcm: ByteArray? = ByteArray(0)
                if (!isRecDisabled) {
                    accPcm = if (getEffectMode() == 0) {
                        if (recCount > 0) recBuffer else ByteArray(0)
                    } else {
                        if (recCount > 0) {
                            dsp.processBufferJni(recBuffer, getEffectMode())
                        } else {
                            ByteArray(0)
                        }
                    }
                }
                if (!isRecDisabled) {
                    // Only a read result of -1 ends playback; a count of 0 during a negative shift
                    // leaves the offset and the track unchanged.
                    if (recCount != -1) {
                        setRecFileOffset(recFileOffset + recCount)
                        recTrack.write(accPcm!!, 0, recCount)
                    } else {
                        setPlaying(false)
                        setResetPending(true)
                    }
                } else {
                    // With recDisabled, the end comes from the player's state, and only when f()
                    // returns true; the playbackEnded mark skips a state 4 left over from before
                    // play2.
                    if (getDuration() > 0) {
                        val eplayer = getExoPlayer()
                        if (eplayer!!.f()) {
                            // 4：播放已结束
                            if (eplayer.getPlaybackState() == 4 && !isPlaybackEnded()) {
                                setPlaying(false)
                                setResetPending(true)
                            } else if (eplayer.getPlaybackState() != 4) {
                                playbackEnded = false
                            }
                        }
                    } else {
                        setPlaying(false)
                        setResetPending(true)
                    }
                }
                if (!isAccDisabled) {
                    // The end of the accompaniment stops playback and asks for a reset, like the
                    // end of the vocals.
                    if (accCount != -1) {
                        setAccFileOffset(accFileOffset + accCount)
                        accTrack.write(accBuffer,0,accCount )
                    } else {
                        setPlaying(false)
                        setResetPending(true)
                    }
                }
            }

            // 关闭读取流、结束播放
            if (recInput != null) {
                try {
                    recInput.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (!isAccDisabled && accInput != null) {
                try {
                    accInput.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
