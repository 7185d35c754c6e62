/*
 * Connects a CarCrashVideoPlayerActivity to the views in its layout. The constructor looks up each
 * view by id, stores it in the activity's fields, and sends clicks on the back, full-screen, play,
 * next and previous buttons to the activity's single onClick. unbind reverses this: it clears the
 * activity's fields, detaches every click listener, then lets the base binding clear its own
 * fields. It works once, and a second call throws.
 */
package com.renvavel.carcrash;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavel.carcrash.libs.view.CircularProgressBar;
import com.renvavel.carcrash.libs.view.MaterialIconView;
import com.warkiz.widget.IndicatorSeekBar;
import com.ypylibs.youtubeapi.view.YPYYoutubeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarCrashVideoPlayerActivity_ViewBinding extends CarCrashFragmentActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, so it also records whether the bindings are still
   * live.
   */
  private CarCrashVideoPlayerActivity target;

  /**
   * Button views are kept here only so unbind can remove their listeners, which hold a reference
   * to the activity.
   */
  private View viewBtnBack;

  private View viewBtnFullScreen;

  private View viewBtnPlay;

  private View viewBtnPrev;

  private View viewBtnNext;

  @UiThread
  public CarCrashVideoPlayerActivity_ViewBinding(final CarCrashVideoPlayerActivity target,
      View source) {
    // The fields declared by the parent activity class are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type; the quoted string names the field in that error.
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
    target.mLayoutTotalControl = Utils.findRequiredViewAsType(source, R.id.layout_total_control, "field 'mLayoutTotalControl'", RelativeLayout.class);
    target.mImgTouch = Utils.findRequiredViewAsType(source, R.id.img_touch, "field 'mImgTouch'", ImageView.class);
    // Clickable buttons are first found as a plain View, so one reference can be cast into the
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", MaterialIconView.class);
    viewBtnBack = view;
    // The debouncing listener drops clicks that come too soon after another, so a double tap
    // reaches onClick once; onClick must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full_screen, "field 'mBtnFullScreen' and method 'onClick'");
    target.mBtnFullScreen = Utils.castView(view, R.id.btn_full_screen, "field 'mBtnFullScreen'", MaterialIconView.class);
    viewBtnFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", MaterialIconView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBar'", IndicatorSeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_datas, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBar'", CircularProgressBar.class);
    target.mYoutubePlayer = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'mYoutubePlayer'", YPYYoutubeView.class);
    // Next and previous have no activity field. Only their clicks are bound, and the view is kept
    // just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onClick'");
    viewBtnPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarCrashVideoPlayerActivity target = this.target;
    // Guards against a second unbind, using the nulled target as the flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutVideo = null;
    target.mLayoutTotalControl = null;
    target.mImgTouch = null;
    target.mBtnBack = null;
    target.mBtnFullScreen = null;
    target.mBtnPlay = null;
    target.mTvSongName = null;
    target.mTvDuration = null;
    target.mTvCurrentTime = null;
    target.mSeekBar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mYoutubePlayer = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnFullScreen.setOnClickListener(null);
    viewBtnFullScreen = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrev.setOnClickListener(null);
    viewBtnPrev = null;

    // The parent binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
