/*
 * Lists withdrawal amount options as RecyclerView rows and styles each row by its status, by
 * whether it is the selected index, and by an optional per-row countdown. Status 2 marks an amount
 * as already withdrawn: the row is greyed out and its clicks are dropped. Clicks on other rows are
 * only passed to the registered listener, which is expected to call setSelectedIdx; that call
 * rebinds every row. Each holder owns at most one CountDownTimer, and it is cancelled before a
 * rebind, on recycle, or when the row needs no timer. A running timer writes its remaining seconds
 * back into its item, and when it finishes it posts a PersonRefreshMessageEvent on the default
 * EventBus.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.R;
import com.dalnora.pack.databinding.CashingItemBinding;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.dalnora.pack.utils.TimeFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CashingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference, and countdowns change its items through
     * setRemain_ts.
     */
    private final List<ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO> withdrawItemData;
    private final Context mContext;
    /**
     * -1 matches no position, because positions start at 0, so no row is drawn as selected until
     * setSelectedIdx is called.
     */
    private int selectedIdx = -1;


    /**
     * Until a listener is set, clicks on rows that are not withdrawn do nothing.
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private ItemClickListener onItemClickListener;

    public CashingInfoAdapter(Context context, List<ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO> list) {
        mContext = context;
        withdrawItemData = list;
    }

    private void handleType(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO item = withdrawItemData.get(position);
        holder.binding.txtCashingItemTitle.setText(item.getAmount());
        // The guide animation runs only when the amount parses to 0.30 and the status is 1; an
        // amount that is not numeric text makes parseDouble throw here.
        boolean showGuide = Double.parseDouble(item.getAmount()) == 0.30 && item.getStatus() == 1;
        if (showGuide) {
            GuideAnimationUtils.startAnimation(holder.binding.ivGuideWithdraw);
        } else {
            GuideAnimationUtils.stopAnimation(holder.binding.ivGuideWithdraw);
        }


        boolean isWithdrawed = item.getStatus() == 2;
        if (isWithdrawed) {   //提现已经成功
            holder.cancelCountdown();
            holder.binding.tvCount.setVisibility(View.VISIBLE);
            holder.binding.tvCount.setText("已提现");
            holder.binding.tvCount.setTextColor(Color.parseColor("#ffffff"));
            holder.binding.tvCount.setBackgroundResource(R.drawable.person_with_item_right_gray_bg);
            holder.binding.txtCashingItemTitle.setTextColor(Color.parseColor("#A99691"));
            holder.binding.tvYuan.setTextColor(Color.parseColor("#A99691"));
            holder.binding.cashItemRoot.setBackgroundResource(R.drawable.person_cash_item_bg);
        } else {
            // Selection styling applies only to rows that are not withdrawn, and a selected row
            // stops the guide animation that may have been started just above.
            boolean selectFlag = selectedIdx == position;
            if (selectFlag) {
                GuideAnimationUtils.stopAnimation(holder.binding.ivGuideWithdraw);
                holder.binding.txtCashingItemTitle.setTextColor(Color.parseColor("#ffffff"));
                holder.binding.tvYuan.setTextColor(Color.parseColor("#ffffff"));
                holder.binding.cashItemRoot.setBackgroundResource(R.drawable.person_cash_item_select);
            } else {
                holder.binding.txtCashingItemTitle.setTextColor(Color.parseColor("#792A16"));
                holder.binding.tvYuan.setTextColor(Color.parseColor("#792A16"));
                holder.binding.cashItemRoot.setBackgroundResource(R.drawable.person_cash_item_no_select);
            }
            // This id is checked before the remaining time, so such a row shows an empty badge and
            // runs no timer even when remain_ts is non-zero.
            if (item.getId().equals("110")) {
                holder.cancelCountdown();
                holder.binding.tvCount.setVisibility(View.VISIBLE);
                holder.binding.tvCount.setText("");
                holder.binding.tvCount.setBackgroundResource(R.drawable.person_with_item_right_yellow_bg);
            } else if (item.getRemain_ts() != 0) {
                holder.binding.tvCount.setVisibility(View.VISIBLE);
                holder.binding.tvCount.setTextColor(Color.parseColor("#ffffff"));
                holder.binding.tvCount.setBackgroundResource(R.drawable.person_with_item_right_red_bg);
                // The timer from an earlier bind must be cancelled first, or it would keep
                // overwriting this reused row's text.
                holder.cancelCountdown();
                holder.cdt = new CountDownTimer(item.getRemain_ts() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds are kept by truncation, so 59500 ms gives 59. Saving them
                        // into the item lets a later rebind restart from the time that is left
                        // rather than from the original value.
                        long seconds = millisUntilFinished / 1000;
                        item.setRemain_ts((int) seconds);
                        String time = TimeFormatter.formatElapsed(seconds);
                        holder.binding.tvCount.setText(time);
                    }

                    // The event only asks listeners to refresh; the row itself keeps its finished
                    // state until it is rebound.
                    @Override
                    public void onFinish() {
                        //需要刷新下状态了
                        EventBus.getDefault().post(new PersonRefreshMessageEvent());
                    }
                };
                holder.cdt.start();
            } else {
                // With no time remaining the badge is hidden, and any earlier timer is cancelled
                // so it cannot make the badge visible again.
                holder.binding.tvCount.setVisibility(View.GONE);
                holder.cancelCountdown();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return withdrawItemData == null ? 0 : withdrawItemData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        handleType(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A recycled row no longer shows its item, so its countdown stops with it.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.cancelCountdown();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        CashingItemBinding binding = CashingItemBinding.inflate(LayoutInflater.from(mContext), viewGroup, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public CashingItemBinding binding;
        public CountDownTimer cdt = null;

        public ViewHolder(@NonNull View itemView, CashingItemBinding binding) {
            super(itemView);
            this.binding = binding;

            binding.cashingItemRl.setOnClickListener(v -> {
                // The position is read at click time because it can change after binding;
                // NO_POSITION means the holder is no longer tied to an item.
                int adapterPosition = getAdapterPosition();
                if (withdrawItemData == null || adapterPosition == RecyclerView.NO_POSITION)
                    return;
                ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO itemData = withdrawItemData.get(adapterPosition);
                // Rows that are already withdrawn never reach the listener.
                if (itemData.getStatus() == 2)
                    return;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterPosition);
                }
            });
        }

        /** Stops the countdown of an earlier bind, so that it writes no more into this row. */
        void cancelCountdown() {
            if (cdt != null) {
                // Clearing the field makes a second call a no-op.
                cdt.cancel();
                cdt = null;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A full data-set change is needed so that both the old and the new selected row restyle.
     * Every visible countdown is also restarted from its item's stored remain_ts.
     */
    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
        notifyDataSetChanged();
    }
}
