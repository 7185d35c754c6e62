/*
 * Shows PlaylistModel items as a grid when viewType is 2 and as a list otherwise. Each item gets
 * its name, a singular or plural video count and an image, and taps go to the base adapter's
 * listener. Grid mode also creates an image transformation for loading images. When a positive
 * height is given, grid mode also fixes each item root to that height. The mode, height and
 * transformation are set once in the constructor and shared by all holders.
 */
package com.renvavel.carcrash.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvavel.carcrash.R;
import com.renvavel.carcrash.libs.imageloader.GlideImageLoader;
import com.renvavel.carcrash.model.PlaylistModel;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.ImageTransformation;

public class PlaylistAdapter extends BaseRecyclerAdapter<PlaylistModel> {

    /**
     * Created only in grid mode. In list mode it stays null and is still passed to the image
     * loader.
     */
    private ImageTransformation transformation;
    /**
     * Fixed grid item height; zero or less keeps the layout's own height.
     */
    private int height;

    public class PlaylistHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name) public TextView mTvName;
        @BindView(R.id.tv_number_videos) public TextView mTvNumberVideos;
        @BindView(R.id.img_view) public ImageView mImgBg;
        @BindView(R.id.layout_root) public RelativeLayout mLayoutRoot;

        @Nullable
        @BindView(R.id.card_view) public CardView mCardView;

        public PlaylistHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // grid items use the fixed height passed to the adapter
            if (height > 0 && viewType == 2) {
                // In the grid layout the root's parent must be a FrameLayout for this cast. The
                // height is used as given and is not scaled to the width.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLayoutRoot.getLayoutParams();
                lp.height = height;
                mLayoutRoot.setLayoutParams(lp);
            }
        }
    }

    /**
     * Holders read this field. They are only created after the constructor returns, so it is
     * always set in time.
     */
    private final int viewType;

    public PlaylistAdapter(Context context, ArrayList<PlaylistModel> datas, int height, int viewType) {
        super(context, datas);
        this.height = height;
        if (viewType == 2) {
            transformation = new ImageTransformation(context, 5);
        }
        this.viewType = viewType;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PlaylistHolder playlistHolder = (PlaylistHolder) holder;
        final PlaylistModel model = mListItems.get(position);

        playlistHolder.mTvName.setText(model.getName());

        long numberVideo = model.getNumberVideo();
        // Counts above 1 use the plural format. A count of 1, 0 or any negative number uses the
        // singular one, so 0 reads with the singular string.
        if (numberVideo > 1) {
            playlistHolder.mTvNumberVideos.setText(String.format(mContext.getString(R.string.format_videos), String.valueOf(numberVideo)));
        } else {
            playlistHolder.mTvNumberVideos.setText(String.format(mContext.getString(R.string.format_video), String.valueOf(numberVideo)));
        }

        // A null or empty image URL shows default_image directly and starts no load.
        if (!TextUtils.isEmpty(model.getImg())) {
            GlideImageLoader.displayImage(mContext, playlistHolder.mImgBg, model.getImg(), transformation, R.drawable.default_image);
        } else {
            playlistHolder.mImgBg.setImageResource(R.drawable.default_image);
        }

        // Clicks go to the card when the layout has one and to the root otherwise. The listener is
        // reset on each bind, so a recycled item stays tied to its current model.
        if (playlistHolder.mCardView != null) {
            playlistHolder.mCardView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(model);
                }
            });
        } else {
            playlistHolder.mLayoutRoot.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(model);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The adapter-wide mode picks the layout, not the viewType argument.
        if (this.viewType == 2) {
            view = mInflater.inflate(R.layout.item_grid_genre, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_list_genre, parent, false);
        }
        return new PlaylistHolder(view);
    }
}
