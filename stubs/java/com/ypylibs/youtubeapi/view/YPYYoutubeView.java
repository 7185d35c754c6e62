package com.ypylibs.youtubeapi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the maker's YouTube player view (a renderer, not served): a plain black view that
 * plays nothing. It keeps the loaded video id, playing or paused, and a position clock that runs
 * while playing; every video lasts DURATION. It tells its listener when a video is ready (posted
 * to the main looper, as a player loads) and when it starts or stops playing.
 */
public class YPYYoutubeView extends View {
    public static final long DURATION = 3 * 60 * 1000;

    public interface OnPlayerListener {
        void onReady(long duration);

        void onPlayStateChanged(boolean playing);
    }

    private OnPlayerListener listener;
    private String videoId;
    private boolean playing;
    private long position;
    private long startedAt;

    public YPYYoutubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    public void loadVideo(String id) {
        pause();
        videoId = id;
        position = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && java.util.Objects.equals(id, videoId)) {
                listener.onReady(DURATION);
            }
        });
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public void seekTo(long millis) {
        position = Math.max(0, Math.min(DURATION, millis));
        startedAt = SystemClock.uptimeMillis();
    }

    public void play() {
        setPlaying(true);
    }

    public void pause() {
        setPlaying(false);
    }

    private void setPlaying(boolean play) {
        if (play != playing) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            playing = play;
            if (listener != null) {
                listener.onPlayStateChanged(play);
            }
        }
    }
}
