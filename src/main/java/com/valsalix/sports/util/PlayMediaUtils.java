/*
 * Plays one bundled score sound through a shared MediaPlayer that is created on first use and
 * reused. destory releases it, so the next playAudio builds a fresh one.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valsalix.sports.R;

/**
 * 播放工具类
 * Music/voice/sounds
 *
 */
public class PlayMediaUtils {

    /**
     * Built from the first caller's Context and kept until destory, so Contexts passed later are
     * ignored.
     */
    private static MediaPlayer mMediaPlayer;
    private static AudioManager mAudioManager;

    public static void playAudio(Context context) {
        if (null == mMediaPlayer) {
            //主要就是在此设定播放哪个文件
            mMediaPlayer = MediaPlayer.create(context, R.raw.sound_score);
        }
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Sets the music stream to the volume it already has, so the level does not change; the
        // flag clears any queued volume-change sound or vibration.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        mMediaPlayer.start();
    }

    public static void destory() {
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            // Nulling the field makes the next playAudio recreate the player; the AudioManager is
            // kept.
            mMediaPlayer = null;
        }
    }


}
