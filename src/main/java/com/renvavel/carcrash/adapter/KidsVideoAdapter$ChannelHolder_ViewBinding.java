/*
 * Fills a KidsVideoAdapter.ChannelHolder's image, name and root fields from its item view, and
 * clears them again in unbind, which throws if called twice.
 */
package com.renvavel.carcrash.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renvavel.carcrash.R;

import butterknife.internal.Utils;

public class KidsVideoAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private KidsVideoAdapter.ChannelHolder target;

  @UiThread
  public KidsVideoAdapter$ChannelHolder_ViewBinding(KidsVideoAdapter.ChannelHolder target,
      View source) {
    this.target = target;

    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The root is kept as a plain View because the holder only sets click listeners and layout
    // parameters on it.
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    // card_view is optional. Layouts without it leave mCardView null, and the adapter then uses
    // the root for clicks.
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    KidsVideoAdapter.ChannelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgView = null;
    target.mTvName = null;
    target.mLayoutRoot = null;
    target.mCardView = null;
  }
}
