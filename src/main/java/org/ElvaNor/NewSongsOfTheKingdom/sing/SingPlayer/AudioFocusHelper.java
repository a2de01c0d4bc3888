/*
 * Requests and abandons audio focus through the AudioManager inherited from RemoteControlHelper,
 * using the focus listener set from outside or, on the AudioFocusRequest path, a no-op listener
 * made on demand. Callers set the listener, may call requestFocus repeatedly, and call
 * abandonFocus at the end, since it drops both the listener and the AudioManager reference.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.RemoteControlHelper;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;

/**
 * 音频焦点管理助手
 */
public class AudioFocusHelper extends RemoteControlHelper {
    
    private AudioManager.OnAudioFocusChangeListener focusListener;
    
    public AudioFocusHelper(Context context) {
        super(context, null);
    }
    
    @Override
    public void requestFocus() {
        // On this branch a null listener is replaced by the no-op one, so a request is always
        // sent; the other branch sends no request when no listener is set.
        if (DeviceUtils.isOreoOrLater()) {
            // 使用新的 API (Android 8.0+)
            if (focusListener == null) {
                focusListener = createFocusListener();
            }
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            audioManager.requestAudioFocus(request);
        } else {
            // 使用旧的 API
            if (focusListener != null) {
                int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                boolean granted = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
            }
        }
    }
    
    @Override
    public void abandonFocus() {
        // Does nothing when no listener is held, which matches the older path where no request was
        // sent without one.
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
            audioManager = null;
        }
    }
    
    /**
     * 创建音频焦点监听器
     */
    public AudioManager.OnAudioFocusChangeListener createFocusListener() {
        return AudioFocusHelper::onFocusChanged;
    }

    /**
     * 音频焦点变化回调（空实现）
     */
    private static void onFocusChanged(int focusChange) {
        // no-op
    }
    
    /**
     * 设置音频焦点变化监听器
     */
    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        // Null is accepted; requestFocus describes how each branch treats it.
        this.focusListener = listener;
    }
}
