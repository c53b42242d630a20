/*
 * Shows a list of tasks and loads it from the server whenever the page is resumed or becomes
 * visible. If there is no network or the reply can't be parsed, a network-error layout replaces
 * the list, and tapping that layout retries. A successful reply refills the list shared with the
 * adapter. Tapping a claimable task sends logged-out or tourist users to a login dialog and
 * everyone else to a task video dialog. An EventBus subscriber, active only while the view exists,
 * plays the task reward animation and then reloads the list.
 */
package com.dalnora.pack.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.appbox.baseutils.ClickFilter;
import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.R;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.databinding.FragmentTaskBinding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.task.adapter.TaskAdapter;
import com.dalnora.pack.fragment.task.entry.TaskEntity;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.media.AudioPlayer;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.utils.CashFormatter;
import com.dalnora.pack.utils.RewardRequester;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TaskFragment extends BaseFragment {

  private final static String TAG = "TaskFragment";

  private Context mContext;
  private FragmentTaskBinding binding;

  /**
   * The adapter holds this same list object, so it is cleared and refilled in place and followed
   * by notifyDataSetChanged, never replaced.
   */
  private List<TaskEntity.DataDTO.TaskListDTO> taskList = new ArrayList<>();
  private TaskAdapter taskAdapter;

  @Override
  protected String getPageId() {
    return "p_task";
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.mContext = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initView needs binding to be set first, because it registers for events and wires up the
    // RecyclerView through it.
    binding = FragmentTaskBinding.inflate(getLayoutInflater());
    initView();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the register call in initView, so no event arrives after binding is cleared; the
    // async callbacks treat a null binding as "view gone".
    EventBus.getDefault().unregister(this);
    binding = null;
  }

  private void initView() {
    EventBus.getDefault().register(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.recyclerTask.setLayoutManager(layoutManager);
    taskAdapter = new TaskAdapter(mContext, taskList);
    taskAdapter.setOnItemClickListener((view, item, status) -> {
      // The adapter calls this only for tasks whose progress has reached the target; unfinished
      // tasks switch tabs inside the adapter.
      if (ClickFilter.isFastClick()) return;
      EventTracker.trackEvent("u_click_task_receive_bt", null);
      if (!LoginManager.getInstance().isLogin() || LoginManager.getInstance().isTourist()) {
        AppDialogs.showWxLoginDialog(mContext, true, true);
        return;
      }
      AppDialogs.showTaskVideoDialog(mContext, String.valueOf(item.getTask_id()), item.getVideo_cash(), status);
    });
    binding.recyclerTask.setAdapter(taskAdapter);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // Skipped before the first resume, whose onResume loads; a page resumed hidden loads here.
      if (!isFirstEnter) {
        try {
          // A null anywhere in this chain, or an amount that isn't a number, is caught below, so
          // the sound is skipped but loadData still runs. For example, "0.5" plays the sound,
          // while "0" or an empty amount does not.
          BaseEntity.TaskBean bean = LoginManager.getInstance().getUserEntity().getTask();
          String cash = bean.getFinish_amount();
          if (!TextUtils.isEmpty(cash) && Double.parseDouble(cash) > 0) {
            AudioPlayer.getInstance().playRawOnce(mContext, R.raw.come_in_task);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        loadData();
      }
    }
    LogUtil.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
  }

  private void loadData() {
    // A page that is resumed while hidden sends no request; setUserVisibleHint loads it when it is
    // shown.
    if (!getUserVisibleHint()) return;
    // When offline, the error layout is shown and no request is sent.
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      set404Visibility(true);
      return;
    }
    RetrofitHttpManager.post("http://api.example/task/get_list")
        .execute(new SimpleCallBack() {
          @Override
          public void onError(ApiException e) {
            // An answer that comes after the view is gone is dropped; the next resume reloads.
            if (binding != null) set404Visibility(true);
          }

          @Override
          public void onSuccess(Object t) {
            if (binding != null) handleTaskList((String)t);
          }

          // Any exception while parsing or filling the list, such as a malformed body, falls to
          // the catch and shows the error layout.
          public void handleTaskList(String t) {
            super.onSuccess(t);
            LogUtil.d("task", "task list=" + t);
            try {
              JSONObject jsonObject = new JSONObject(t);
              // The error layout is hidden as soon as the body parses as JSON, even when the code
              // is not 1.
              set404Visibility(false);
              int code = jsonObject.optInt("code");
              // Only code 1 refreshes the list. Any other code shows the server's message, if
              // there is one, and keeps the rows already on screen.
              if (code == 1) {
                TaskEntity passTaskEntity = GsonUtils.getGson().fromJson(t, TaskEntity.class);
                taskList.clear();
                TaskEntity.DataDTO data = passTaskEntity.getData();
                // With no data object, the list stays cleared, so the "finished" text is shown
                // below.
                if (data != null) {
                  taskList.addAll(data.getTask_list());
                  taskAdapter.setUserAttr(data.getUser_attr());
                  taskAdapter.setStatus(data.getTask_status());
                }
                taskAdapter.notifyDataSetChanged();
                if (taskList.size() > 0) {
                  binding.tvFinish.setVisibility(View.GONE);
                } else {
                  binding.tvFinish.setVisibility(View.VISIBLE);
                }
              } else {
                String message = jsonObject.optString("message");
                if (!TextUtils.isEmpty(message)) {
                  Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG).show();
                }
              }
            } catch (Exception e) {
              set404Visibility(true);
            }
          }
        });
  }

  /**
   * The subscriber is registered only between initView and onDestroyView, so binding is set here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LottieRedMessageEvent event) {
    if (event.messageCode == LottieRedMessageEvent.LOTTIE_RED_TASK) {
      binding.rewardCashToast.tvToastCash.setText(CashFormatter.formatCash(event.cash) + "元");
      // The cash text is set first, so the toast view passed to showReward already shows the
      // amount. The list is reloaded afterwards to show the updated progress.
      binding.rewardCashToast.tvToastCash.post(() -> {
        RewardRequester.showReward(mContext, false, binding.centerRewardLottie, event.cash,
            binding.rewardCashToast.getRoot());
        loadData();
      });
    }
  }

  /**
   * Hiding the error layout doesn't restore tvFinish; handleTaskList sets it right after. The
   * retry click listener is attached again each time the layout is shown.
   */
  private void set404Visibility(boolean show) {
    if (show) {
      binding.recyclerTask.setVisibility(View.GONE);
      binding.tvFinish.setVisibility(View.GONE);
      binding.layoutNetEmpty.setVisibility(View.VISIBLE);
      binding.layoutNetEmpty.setOnClickListener(view -> {
        loadData();
        LoginManager.getInstance().refreshUserInfo();
      });
    } else {
      binding.recyclerTask.setVisibility(View.VISIBLE);
      binding.layoutNetEmpty.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    loadData();
  }
}
