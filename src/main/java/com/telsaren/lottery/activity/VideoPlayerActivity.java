/*
 * Builds its only view in code: a VideoView with a MediaController for play, pause and seek. It
 * starts playback from the path in the launching intent.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.telsaren.lottery.view.VideoView;

/**
 * Full-screen player for the video at the VIDEO_PATH extra.
 */
public class VideoPlayerActivity extends Activity {
    public static final String VIDEO_PATH = "video_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra(VIDEO_PATH);
        // Without the extra no video is set and nothing plays; a given path is parsed as a Uri, so
        // it needs its scheme.
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }
}
