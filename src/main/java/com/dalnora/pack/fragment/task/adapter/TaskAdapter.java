/*
 * Binds each task into a row showing its title, its cash reward and a progress bar, which compares
 * the user's win_game_count from setUserAttr with the task's target. Unfinished rows get a green
 * "去赚钱" button that posts a tab-change event. Finished rows get a red, pulsing "领取" button that
 * forwards the task and the current status to the listener. setUserAttr must be called before rows
 * bind, because binding and clicks both read it.
 */
package com.dalnora.pack.fragment.task.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.R;
import com.dalnora.pack.databinding.TaskItemBinding;
import com.dalnora.pack.fragment.task.entry.TaskEntity;
import com.dalnora.pack.message.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "PassTaskAdapter";
    private Context mContext;
    /**
     * This is the owner's list object, not a copy; the owner changes it and must notify this
     * adapter.
     */
    private List<TaskEntity.DataDTO.TaskListDTO> tasksListBeans;
    /**
     * A value of 1 shows tvHighest on every row; the value is also passed to the click listener.
     */
    private int mStatus = 0;
    private ItemClickListener listener;
    private Animation scaleAnim;

    public TaskAdapter(Context context, List<TaskEntity.DataDTO.TaskListDTO> beans) {
        mContext = context;
        tasksListBeans = beans;
        // All rows share one animation instance, and fill-after keeps each button at the
        // animation's final scale.
        scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_bt);
        scaleAnim.setFillAfter(true);
    }

    private TaskEntity.DataDTO.UserAttrDTO userAttrBean;

    public void setUserAttr(TaskEntity.DataDTO.UserAttrDTO data) {
        userAttrBean = data;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public interface ItemClickListener {
        void onItemClick(View view, TaskEntity.DataDTO.TaskListDTO bean, int status);
    }

    @Override
    public int getItemCount() {
        return (tasksListBeans == null) ? 0 : tasksListBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (tasksListBeans == null) {
            return;
        }
        handlePassTask(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        TaskItemBinding itemBinding = TaskItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(itemBinding.getRoot(), itemBinding);
    }

    /**
     * 任务赚钱
     */
    private void handlePassTask(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TaskEntity.DataDTO.TaskListDTO bean = tasksListBeans.get(position);
        viewHolder.binding.tvTaskTitle.setText(Html.fromHtml(bean.getTitle()));
        viewHolder.binding.tvRewardNum.setText(bean.getVideo_cash() + "元");
        // Progress is capped at the target for display. For example, with target 5 and 7 wins, the
        // row shows "领取", "5/5" and a full bar; with 3 wins it shows "去赚钱" and "3/5".
        int max = bean.getWin_game_count();
        int progress = userAttrBean.getWin_game_count();
        String btnText;
        if (progress < max) {
            btnText = "去赚钱";
            viewHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.task_btn_green);
            // A recycled row may still carry the pulse from a claimable task, so it is cleared
            // explicitly.
            viewHolder.binding.ibTaskBtn.clearAnimation();
        } else {
            btnText = "领取";
            viewHolder.binding.ibTaskBtn.setBackgroundResource(R.drawable.task_btn_red);
            viewHolder.binding.ibTaskBtn.startAnimation(scaleAnim);
        }
        viewHolder.binding.ibTaskBtn.setText(btnText);
        String progressStr = "<font color='#FFF2A8'>" + Math.min(progress, max) + "</font>" + "/" + max;
        viewHolder.binding.tvProgress.setText(Html.fromHtml(progressStr));
        viewHolder.binding.taskProgress.setMax(max);
        viewHolder.binding.taskProgress.setProgress(Math.min(progress, max));
        viewHolder.binding.tvHighest.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TaskItemBinding binding;

        public ViewHolder(@NonNull View itemView, TaskItemBinding itemBinding) {
            super(itemView);
            binding = itemBinding;
            binding.ibTaskBtn.setOnClickListener(v -> {
                // NO_POSITION means the row has no current adapter position, for example during a
                // pending update, so the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                TaskEntity.DataDTO.TaskListDTO bean = tasksListBeans.get(position);
                int max = bean.getWin_game_count();
                int progress = userAttrBean.getWin_game_count();
                // Repeats the binding check, so the action always matches the button's label.
                if (progress < max) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE, "key_answer_page"));
                } else {
                    if (listener != null) {
                        listener.onItemClick(v, bean, mStatus);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
