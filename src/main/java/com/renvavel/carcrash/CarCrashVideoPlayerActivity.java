/*
 * The list and the start index come from the intent extras that CarCrashFragmentActivity.playVideo
 * writes. Every change of video, whether by a list tap, next or previous, goes through startVideo,
 * which records mPosition and asks the player to load. The player then calls onReady, which sets
 * the seek bar's range and starts playback. It also calls onPlayStateChanged, which starts or
 * stops a once-a-second ticker that moves the seek bar and the time label. Seek bar values are in
 * the units of getCurrentPosition and of the duration passed to onReady.
 */
package com.renvavel.carcrash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvavel.carcrash.adapter.KidsVideoAdapter;
import com.renvavel.carcrash.libs.view.CircularProgressBar;
import com.renvavel.carcrash.libs.view.MaterialIconView;
import com.renvavel.carcrash.model.VideoModel;
import com.warkiz.widget.IndicatorSeekBar;
import com.ypylibs.youtubeapi.view.YPYYoutubeView;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.TimeFormatter;

/**
 * Plays a video of the list it is given and lets the user pick another from that list.
 */
public class CarCrashVideoPlayerActivity extends CarCrashFragmentActivity implements YPYYoutubeView.OnPlayerListener {
    RelativeLayout mLayoutVideo;
    RelativeLayout mLayoutTotalControl;
    ImageView mImgTouch;
    MaterialIconView mBtnBack;
    MaterialIconView mBtnFullScreen;
    MaterialIconView mBtnPlay;
    TextView mTvSongName;
    TextView mTvDuration;
    TextView mTvCurrentTime;
    IndicatorSeekBar mSeekBar;
    RecyclerView mRecyclerView;
    CircularProgressBar mProgressBar;
    YPYYoutubeView mYoutubePlayer;

    private Unbinder mUnbinder;
    private ArrayList<VideoModel> mListVideos;
    private int mPosition;
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every 1000 ms and so runs until removed; onPlayStateChanged and onDestroy are
     * the only places that remove it.
     */
    private final Runnable mUpdateTime = new Runnable() {
        @Override
        public void run() {
            updateTime();
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Binding must come before any use of the view fields below; mUnbinder is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
        mListVideos = (ArrayList<VideoModel>) getIntent().getSerializableExtra(KEY_VIDEOS);

        setUpRecyclerViewAsListView(mRecyclerView);
        KidsVideoAdapter adapter = new KidsVideoAdapter(this, mListVideos, 1, 0);
        adapter.setOnItemClickListener(item -> startVideo(mListVideos.indexOf(item)));
        mRecyclerView.setAdapter(adapter);

        mYoutubePlayer.setOnPlayerListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the thumb is released; onProgressChanged does nothing,
                // so the ticker's setProgress calls never cause a seek.
                mYoutubePlayer.seekTo(seekBar.getProgress());
                updateTime();
            }
        });
        startVideo(getIntent().getIntExtra(KEY_POSITION, 0));
    }

    private void startVideo(int position) {
        mPosition = position;
        VideoModel video = mListVideos.get(position);
        mTvSongName.setText(video.getName());
        // The spinner stays until onReady hides it for the newly loaded video.
        mProgressBar.setVisibility(View.VISIBLE);
        mYoutubePlayer.loadVideo(video.getVideoId());
    }

    private void updateTime() {
        long position = mYoutubePlayer.getCurrentPosition();
        mSeekBar.setProgress((int) position);
        mTvCurrentTime.setText(TimeFormatter.formatDuration(position));
    }

    @Override
    public void onReady(long duration) {
        mProgressBar.setVisibility(View.GONE);
        mSeekBar.setMax((int) duration);
        mTvDuration.setText(TimeFormatter.formatDuration(duration));
        mYoutubePlayer.play();
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        mBtnPlay.setText(playing ? R.string.btn_pause : R.string.btn_play);
        // Removing first keeps at most one ticker chain, even when playing=true arrives twice in a
        // row.
        mHandler.removeCallbacks(mUpdateTime);
        if (playing) {
            mHandler.post(mUpdateTime);
        }
    }

    public void onClick(View view) {
        int size = mListVideos.size();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_full_screen:
                mLayoutTotalControl.setVisibility(mLayoutTotalControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_play:
                if (mYoutubePlayer.isPlaying()) {
                    mYoutubePlayer.pause();
                } else {
                    mYoutubePlayer.play();
                }
                break;
            case R.id.btn_next:
                // Wraps around and needs a non-empty list: with 5 videos, next from index 4 gives
                // (4+1)%5 = 0.
                startVideo((mPosition + 1) % size);
                break;
            case R.id.btn_prev:
                // Adding size keeps the operand non-negative, since Java's % keeps the sign:
                // previous from 0 with 5 videos gives (0+5-1)%5 = 4 rather than -1.
                startVideo((mPosition + size - 1) % size);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The ticker is removed before unbinding, so no update runs against released views.
        mHandler.removeCallbacks(mUpdateTime);
        mUnbinder.unbind();
        super.onDestroy();
    }
}
