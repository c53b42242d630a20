/*
 * Shows a vertical paging list of videos fetched from the server and plays only the page the list
 * settles on. initView connects the ViewPagerLayoutManager page events to playVideo and to
 * releasing the player, and playingPosition records which page was started. loadData posts for the
 * list; on code 1 it replaces the adapter's data and returns to the top. Pause, resume and release
 * follow the visibility hint, the fragment's pause and resume, and view destruction. Callbacks
 * that touch binding return early once onDestroyView has cleared it.
 */
package com.dalnora.pack.fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.databinding.FragmentCustomerVideoBinding;
import com.dalnora.pack.fragment.video.adapter.ReVideoAdapter;
import com.dalnora.pack.fragment.video.entity.VideoEntity;
import com.dalnora.pack.fragment.video.viewpager.OnViewPagerListener;
import com.dalnora.pack.fragment.video.viewpager.ViewPagerLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full-screen vertical video feed of the app's own videos (appType 1). The page the list settles on
 * plays, a page that leaves the screen is released, pull-to-refresh reloads the list, and with no
 * network the retry page is shown.
 */
public class CustomerVideoFragment extends BaseFragment {
    private static final String TAG = "CustomerVideoFragment";

    /**
     * onAttach sets this before onCreateView runs, so initView and loadData can use it.
     */
    private Context mContext;
    /**
     * binding is null before onCreateView and after onDestroyView, so methods and network
     * callbacks check it before touching views.
     */
    private FragmentCustomerVideoBinding binding;
    /**
     * The adapter is created once per view with an empty list, and loadData changes its getData
     * list in place before notifying.
     */
    private ReVideoAdapter videoAdapter;
    /**
     * Adapter position of the page whose player was started last, or -1.
     */
    private int playingPosition = -1;

    @Override
    protected String getPageId() {
        return "p_customer_video";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCustomerVideoBinding.inflate(getLayoutInflater());
        // initView must run before loadData, because the load callback writes into videoAdapter,
        // which initView creates.
        initView();
        loadData();
        return binding.getRoot();
    }

    private void initView() {
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageAttached() {
                // The adapter starts position 0 as it binds it.
                playingPosition = 0;
            }

            @Override
            public void onPageReleased(boolean isNext, int position) {
                // Only the page recorded as playing stops the players. Releasing position 3 while
                // playingPosition is 4 does nothing.
                if (position == playingPosition) {
                    // releaseAllVideos stops every Jzvd player, not just this page's, which is why
                    // the position check above guards it.
                    Jzvd.releaseAllVideos();
                    // Resetting to -1 lets a later onPageSelected start the same position again.
                    playingPosition = -1;
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                playVideo(position);
            }
        });
        binding.videoRecyclerview.setLayoutManager(layoutManager);
        videoAdapter = new ReVideoAdapter(mContext, new ArrayList<>());
        binding.videoRecyclerview.setAdapter(videoAdapter);
        binding.swipeRefresh.setOnRefreshListener(this::loadData);
        binding.networkErrorLayout.setRefreshListener(this::loadData);
    }

    private void playVideo(int position) {
        // Settling on the same page again does not restart its player. Settling on 2 twice starts
        // it only once.
        if (binding == null || position == playingPosition) {
            return;
        }
        // This returns null when the page has no laid-out holder. Then nothing starts and
        // playingPosition keeps its old value, so a later selection can try again.
        RecyclerView.ViewHolder holder = binding.videoRecyclerview.findViewHolderForAdapterPosition(position);
        if (holder instanceof ReVideoAdapter.VideoItemHolder) {
            ((ReVideoAdapter.VideoItemHolder) holder).binding.videoLayout.startVideo();
            playingPosition = position;
        }
    }

    private void loadData() {
        if (binding == null) {
            return;
        }
        // Offline shows the retry page without sending a request.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // This stops the spinner a swipe may have started, because no request will finish to
            // stop it.
            binding.swipeRefresh.setRefreshing(false);
            binding.networkErrorLayout.set404Visiable(true);
            return;
        }
        RetrofitHttpManager.post("https://video-api.example/video/list")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.d(TAG, "video list onError e=" + e.getMessage());
                        if (binding == null) {
                            return;
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        binding.networkErrorLayout.set404Visiable(true);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleVideoList((String) o);
                    }

                    public void handleVideoList(String result) {
                        super.onSuccess(result);
                        if (binding == null) {
                            return;
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The error page is hidden as soon as the body parses as JSON, even
                            // when code is not 1.
                            binding.networkErrorLayout.set404Visiable(false);
                            // Only code 1 changes the list. Any other code leaves the current
                            // pages in place and at most shows the server's message.
                            if (jsonObject.optInt("code") == 1) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                // optJSONArray gives null for a missing or non-array data field,
                                // which becomes an empty list and so clears the feed.
                                List<VideoEntity> list = data == null ? new ArrayList<>() : GsonUtils.getGson()
                                        .fromJson(data.toString(), new TypeToken<List<VideoEntity>>() {
                                        }.getType());
                                // The old pages are dropped only on code 1; position 0 starts as it
                                // binds.
                                Jzvd.releaseAllVideos();
                                playingPosition = 0;
                                videoAdapter.getData().clear();
                                videoAdapter.getData().addAll(list);
                                videoAdapter.notifyDataSetChanged();
                                // Scrolling back to the top puts position 0, now marked as
                                // playing, on screen.
                                binding.videoRecyclerview.scrollToPosition(0);
                            } else {
                                String message = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or data that Gson cannot map to
                            // VideoEntity, ends here and shows the retry page. The spinner was
                            // already stopped above.
                            LogUtil.e(TAG, "video list error:" + e.getMessage());
                            binding.networkErrorLayout.set404Visiable(true);
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps this page alive while another tab shows, so its sound stops there.
        if (binding != null) {
            if (isVisibleToUser) {
                // The hint can change before the view exists, and the binding check above skips
                // the player calls then.
                Jzvd.goOnPlayOnResume();
            } else {
                Jzvd.goOnPlayOnPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for pages the pager keeps hidden, so only the visible page resumes
        // playback.
        if (getUserVisibleHint()) {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing happens without a visibility check, so leaving the screen always pauses whatever
        // is playing.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The players are released along with the views they draw in. The reset position lets a
        // recreated view start fresh, and the null binding makes a pending load callback return
        // early.
        Jzvd.releaseAllVideos();
        playingPosition = -1;
        binding = null;
    }
}
