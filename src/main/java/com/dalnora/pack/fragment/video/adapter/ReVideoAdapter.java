/*
 * Binds a list of VideoEntity items to full-height pages, each with a video player, a cover image
 * and a like heart. setData builds a looping player source from the proxied play URL and sets up
 * the heart state and its click handling. setInitPosition and setIsRefresh arm a one-shot start:
 * the next bind that matches starts that page's player and clears both settings. The constructor
 * keeps the caller's list itself, so getData returns that same list.
 */
package com.dalnora.pack.fragment.video.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.appbox.baseutils.ClickFilter;
import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.R;
import com.dalnora.pack.databinding.ItemViewPagerBinding;
import com.dalnora.pack.fragment.video.entity.VideoEntity;
import com.dalnora.pack.utils.JZIjkMediaPlayer;
import com.dalnora.pack.view.VideoPlayer;

import java.util.List;

public class ReVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AnswerVideoAdapter";
    private Context mContext;
    /**
     * Starts at 0 as an int field, so before setInitPosition is called the first bind of position
     * 0 also counts as the start target. -1 means no target is pending.
     */
    private int mInitPosition;
    private boolean isRefresh;
    private final List<VideoEntity> mVideoList;

    public ReVideoAdapter(Context context, List<VideoEntity> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    public List<VideoEntity> getData() {
        return mVideoList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is logged and swallowed, which can leave the page
        // partly bound.
        try {
            LogUtil.d(TAG, " onBindViewHolder:" + position);
            if (mVideoList == null || mVideoList.size() == 0) {
                return;
            }
            // Forces every page to fill the parent's height, whatever height the inflated layout
            // declares.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            VideoItemHolder itemHolder = (VideoItemHolder) holder;
            itemHolder.setData(mVideoList.get(position));
            // Example: after setInitPosition(3), binds of positions 1 and 2 leave the flags alone.
            // The bind of 3 starts its player and sets mInitPosition to -1, so later binds of 3 do
            // not start it again. With isRefresh set, the very next bind starts its page, whatever
            // the position.
            if (position == mInitPosition || isRefresh) {
                isRefresh = false;
                mInitPosition = -1;
                if (itemHolder.binding.videoLayout.getChildAt(0) != null
                        && itemHolder.binding.videoLayout.getChildAt(0) instanceof VideoPlayer) {
                    ((VideoPlayer) itemHolder.binding.videoLayout.getChildAt(0)).startVideo();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, TAG + " error:" + e.getMessage());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewPagerBinding binding = ItemViewPagerBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new VideoItemHolder(mContext, binding.getRoot(), binding);
    }

    public void setInitPosition(int initPosition) {
        mInitPosition = initPosition;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public class VideoItemHolder extends RecyclerView.ViewHolder {
        public ItemViewPagerBinding binding;

        public VideoItemHolder(Context context, View itemView, ItemViewPagerBinding binding) {
            super(itemView);
            this.binding = binding;
        }

        public void setData(VideoEntity entity) {
            // The cover is loaded into the player's poster view, so it shows until playback draws
            // frames.
            String proxyUrl = BaseApplication.getApp().getProxyUrl(entity.getPlay_url());
            ImageLoader.loadImage(binding.videoLayout.posterImageView, entity.getCover_url());
            JZDataSource jzDataSource = new JZDataSource(proxyUrl);
            jzDataSource.looping = true;
            binding.videoLayout.setUp(jzDataSource, 0, JZIjkMediaPlayer.class);

            // This start does not depend on mInitPosition, so the page at adapter position 0
            // starts playing on every bind.
            if (getAdapterPosition() == 0) {
                binding.videoLayout.startVideo();
            }

            binding.videoHeartTv.setText(entity.getHeartNum());
            if (entity.isClickHeart()) {
                binding.videoHeartIv.setImageResource(R.drawable.heart_clicked);
            } else {
                binding.videoHeartIv.setImageResource(R.drawable.heart_default);
            }

            // The listener is replaced on each bind and works on the entity bound here. Un-liking
            // resets the icon at once. Liking shows the filled heart only when the lottie
            // animation ends, if the entity is still liked then. The heart count text is not
            // changed.
            binding.videoHeartIv.setOnClickListener(v -> {
                if (ClickFilter.isFastClick(v.getId(), 300L)) {
                    return;
                }
                if (entity.isClickHeart()) {
                    entity.setClickHeart(false);
                    binding.videoHeartIv.setImageResource(R.drawable.heart_default);
                } else {
                    entity.setClickHeart(true);
                    binding.lottieDianzan.setVisibility(View.VISIBLE);
                    binding.lottieDianzan.playAnimation();
                    // A new listener is added on each like and removes itself when the animation
                    // ends, so listeners do not pile up across taps.
                    binding.lottieDianzan.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.lottieDianzan.removeAnimatorListener(this);
                            binding.lottieDianzan.setVisibility(View.GONE);
                            // Checked again because the user may have un-liked while the animation
                            // was running.
                            if (entity.isClickHeart()) {
                                binding.videoHeartIv.setImageResource(R.drawable.heart_clicked);
                            }
                        }
                    });
                }
            });
        }
    }

}
