// Stand-in for LiteAV's TencentPlayerHelper (com.tencent.rtmp, not served here): no stream is played on
// this device; the helper keeps what it was asked (the url, playing / paused, landscape) so the screen's
// controls behave. The play type is 0 for an rtmp url, else 1 (flv over http).
package com.tencent.rtmp.liteavsdk;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TencentPlayerHelper {
    public String playUrl;
    public boolean paused;
    public boolean landscape;
    private boolean playing;

    public TencentPlayerHelper(Context context, TXCloudVideoView videoView) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayType() {
        return playUrl != null && playUrl.startsWith("rtmp") ? 0 : 1;
    }

    public void startPlay(String url) {
        playUrl = url;
        playing = true;
        paused = false;
    }

    public void stopPlay() {
        playing = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        playing = false;
    }

    public void changeLandscape() {
        landscape = true;
    }

    public void changePortrait() {
        landscape = false;
    }
}
