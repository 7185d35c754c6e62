/*
 * Fills a PlaylistAdapter.PlaylistHolder's name, video count, image and root fields from its item
 * view, and clears them all in unbind, which throws IllegalStateException on a second call.
 */
package com.renvavel.carcrash.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renvavel.carcrash.R;

import butterknife.internal.Utils;

public class PlaylistAdapter$PlaylistHolder_ViewBinding implements Unbinder {
  private PlaylistAdapter.PlaylistHolder target;

  @UiThread
  public PlaylistAdapter$PlaylistHolder_ViewBinding(PlaylistAdapter.PlaylistHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumberVideos = Utils.findRequiredViewAsType(source, R.id.tv_number_videos, "field 'mTvNumberVideos'", TextView.class);
    // The field name differs from the id here: img_view is bound into mImgBg.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgBg'", ImageView.class);
    // Every layout this holder uses must have a RelativeLayout root, or this typed lookup throws.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // Optional lookup: without a card_view id the field stays null, and the adapter sets clicks on
    // the root instead.
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlaylistAdapter.PlaylistHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNumberVideos = null;
    target.mImgBg = null;
    target.mLayoutRoot = null;
    target.mCardView = null;
  }
}
