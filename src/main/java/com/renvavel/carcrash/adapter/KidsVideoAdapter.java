/*
 * Shows a list of VideoModel items as a grid (viewType 2) or as a list (any other value). Each
 * item gets a title and a thumbnail, and clicks are passed to the base adapter's listener. The
 * mode and screen width are fixed when the adapter is constructed. Every holder and
 * onCreateItemViewHolder read them, so one adapter never mixes the two layouts.
 */
package com.renvavel.carcrash.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvavel.carcrash.R;
import com.renvavel.carcrash.libs.imageloader.GlideImageLoader;
import com.renvavel.carcrash.model.VideoModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;

public class KidsVideoAdapter extends BaseRecyclerAdapter<VideoModel> {

	public static final String TAG = "KidsVideoAdapter";
	private int viewType;
	/**
	 * Width used to size grid items; zero or less keeps the layout's own height.
	 */
	private int screenWidth;

	public class ChannelHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_view) public ImageView mImgView;
		@BindView(R.id.tv_name) public TextView mTvName;
		@BindView(R.id.layout_root) public View mLayoutRoot;

		@Nullable
		@BindView(R.id.card_view) public CardView mCardView;

		public ChannelHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			// grid items get a 16:9 height based on the given width
			if (screenWidth > 0 && viewType == 2) {
				// Example: a width of 1080 gives 1080*9/16 = 607.5, which becomes 607. The grid
				// layout's root must sit in a LinearLayout for this cast to hold.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayoutRoot.getLayoutParams();
				lp.height = (int) ((float) screenWidth * 9 / 16f);
				mLayoutRoot.setLayoutParams(lp);
			}

		}


	}

	public KidsVideoAdapter(Context context, ArrayList<VideoModel> datas, int viewType, int screenWidth) {
		super(context, datas);
		this.viewType = viewType;
		this.screenWidth = screenWidth;
	}

	@Override
	public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final VideoModel model = mListItems.get(position);

		ChannelHolder channelHolder = (ChannelHolder) holder;
		channelHolder.mTvName.setText(model.getName());

		String imgUrl = model.getImg();
		// A null or empty URL shows the default drawable directly and starts no load.
		if (!TextUtils.isEmpty(imgUrl)) {
			GlideImageLoader.displayImage(mContext, channelHolder.mImgView, imgUrl, R.drawable.ic_rect_img_default);
		} else {
			channelHolder.mImgView.setImageResource(R.drawable.ic_rect_img_default);
		}

		// The listener is reset on every bind, so a recycled holder reports the model now at its
		// position. mListener is read at click time, so a listener set later still applies.
		if (channelHolder.mCardView != null) {
			channelHolder.mCardView.setOnClickListener(v -> {
			    if (mListener != null) {
                    mListener.onItemClick(model);
                }
			});
		} else {
			channelHolder.mLayoutRoot.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(model);
                }
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view;
		// The per-item viewType argument is ignored; the adapter-wide mode picks the layout.
		if (this.viewType == 2) {
			view = mInflater.inflate(R.layout.item_grid_video, parent, false);
		} else {
			view = mInflater.inflate(R.layout.item_list_video, parent, false);
		}
		return new ChannelHolder(view);
	}

}
