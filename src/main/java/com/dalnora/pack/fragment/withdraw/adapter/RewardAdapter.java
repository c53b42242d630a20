/*
 * Shows draw tasks as rows, each with a title, a description, a progress bar and an action button
 * whose background and click action depend on the task's status. On a status 0 task the button
 * posts a tab-change MessageEvent. On any other task it calls showEggDialog, which reads the draw
 * state from LoginManager's user entity and either shows a failure toast or opens an EggDialog.
 * The hand-guide preference defaults to true and is stored as false after a dialog is shown, so
 * only the first dialog gets the guide.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appbox.baseutils.ClickFilter;
import com.appbox.baseutils.PrefUtils;
import com.dalnora.pack.R;
import com.dalnora.pack.databinding.WithdrawItemType1Binding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.dialog.EggDialog;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RewardAdapter";
    /**
     * The list is held by reference, and a null list is treated as empty.
     */
    private List<ExtraCashEntity.DataDTO.DrawDTO> rewardInfoEntities;
    private Context mContext;

    public RewardAdapter(List<ExtraCashEntity.DataDTO.DrawDTO> rewardInfoList, Context context) {
        this.rewardInfoEntities = rewardInfoList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return rewardInfoEntities == null ? 0 : rewardInfoEntities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        WithdrawHolder holder = (WithdrawHolder) viewHolder;
        if (rewardInfoEntities == null) return;
        ExtraCashEntity.DataDTO.DrawDTO item = rewardInfoEntities.get(position);
        // Returning early here leaves whatever an earlier bind put into the reused row.
        if (item == null) return;

        // Only status 0 gets the first background; every other status gets the second one.
        if (item.getStatus() == 0) {
            holder.binding.withdrawTaskBt.setBackgroundResource(R.drawable.withdraw_go_money);
        } else {
            holder.binding.withdrawTaskBt.setBackgroundResource(R.drawable.withdraw_go_cash);
        }

        // An empty title or description clears the text the reused view may still hold.
        if (!TextUtils.isEmpty(item.getTitle())) {
            // Html.fromHtml renders any markup in the title.
            holder.binding.withdrawTaskTitle.setText(Html.fromHtml(item.getTitle()));
        } else {
            holder.binding.withdrawTaskTitle.setText("");
        }

        if (!TextUtils.isEmpty(item.getDec())) {
            holder.binding.withdrawTaskDetail.setText(Html.fromHtml(item.getDec()));
        } else {
            holder.binding.withdrawTaskDetail.setText("");
        }
        // The bar's max is set before its progress so the progress is checked against the new
        // limit.
        holder.binding.withdrawProgress.setMax(item.getLimit());
        holder.binding.withdrawProgress.setProgress(item.getValue());
        // The numerator is capped at the limit, so a value of 12 with a limit of 10 reads 10/10,
        // and only the numerator is coloured.
        holder.binding.tvProgress.setText(Html.fromHtml("<font color='#FFF2A8'>" + Math.min(item.getValue(), item.getLimit()) + "</font>" + "/" + item.getLimit()));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        WithdrawItemType1Binding binding = WithdrawItemType1Binding.inflate(LayoutInflater.from(mContext), viewGroup, false);
        return new WithdrawHolder(binding.getRoot(), binding);
    }


    public final class WithdrawHolder extends RecyclerView.ViewHolder {
        public WithdrawItemType1Binding binding;

        public WithdrawHolder(View itemView, WithdrawItemType1Binding binding) {
            super(itemView);
            this.binding = binding;

            binding.withdrawTaskBt.setOnClickListener(v -> {
                // Clicks that ClickFilter.isFastClick flags for this view id are dropped.
                if (ClickFilter.isFastClick(v.getId())) return;
                int pos = getAdapterPosition();
                if (rewardInfoEntities == null || pos == RecyclerView.NO_POSITION) return;
                ExtraCashEntity.DataDTO.DrawDTO item = rewardInfoEntities.get(pos);
                // Status is read at click time from the current item, not from the value seen at
                // bind.
                if (item.getStatus() == 0) {
                    // The adapter does no navigation itself; it only posts the tab code with
                    // "key_answer_page" for a subscriber to act on.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE, "key_answer_page"));
                } else {
                    showEggDialog();
                }
            });
        }

    }


    /**
     * 提现彩蛋入口Dialog
     */
    public void showEggDialog() {
        BaseEntity.GameBean.DrawBean drawBean = null;
        // Any exception in this chain, such as a missing user or game object, is swallowed and
        // leaves drawBean null, so the method returns without showing anything.
        try {
            drawBean = LoginManager.getInstance().getUserEntity().getGame().getDraw();
        } catch (Exception ex) {
        }
        if (drawBean == null) {
            return;
        }
        // A failure toast needs both status 0 and non-empty failure text; status 0 with empty text
        // still opens the dialog.
        if (drawBean.getStatus() == 0 && !TextUtils.isEmpty(drawBean.getFail_dec())) {
            AppDialogs.showToast(drawBean.getFail_dec());
            return;
        }
        //彩蛋是否显示引导手势
        boolean ifShowEggHandGuide = PrefUtils.getBoolean("isShowEggHandGuide", true);
        EggDialog eggDialog = new EggDialog(mContext, R.style.BaseDialog, ifShowEggHandGuide, false);
        eggDialog.show();
        // The flag is written only after show(), so the first dialog still receives true.
        PrefUtils.putBoolean("isShowEggHandGuide", false);
    }
}
