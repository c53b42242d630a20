/*
 * Binds withdrawal records to two kinds of rows, chosen by each record's status. Status 0 gives
 * view type 1, a pending row from WithdrawRecordItem1Binding. Any other status gives view type 0,
 * a finished row from WithdrawRecordItem2Binding. onBindViewHolder asks getItemViewType again for
 * the same position, so each holder is cast to the class that onCreateViewHolder made for that
 * type. The list passed to the constructor is read directly and never copied or changed here.
 */
package com.dalnora.pack.fragment.withdraw.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalnora.pack.R
import com.dalnora.pack.databinding.WithdrawRecordItem1Binding
import com.dalnora.pack.databinding.WithdrawRecordItem2Binding
import com.dalnora.pack.fragment.withdraw.entry.RecordEntity

class RecordAdapter(private val mContext: Context, private val recordEntityList: List<RecordEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Holds the pending-row binding, so bind code can reach its views without looking them up.
     */
    class CheckingItemHolder(itemView: View, var binding: WithdrawRecordItem1Binding) : RecyclerView.ViewHolder(itemView)
    class NormalItemHolder(itemView: View, var binding: WithdrawRecordItem2Binding) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return recordEntityList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            //待审核记录item
            val binding1 = WithdrawRecordItem1Binding.inflate(LayoutInflater.from(mContext), parent, false)
            CheckingItemHolder(binding1.root, binding1)
        } else {
            //正常记录item
            val binding2 = WithdrawRecordItem2Binding.inflate(LayoutInflater.from(mContext), parent, false)
            NormalItemHolder(binding2.root, binding2)
        }
    }

    /**
     * For example, status 0 gives 1 (pending), while statuses 1 and 2 both give 0 (finished row).
     */
    override fun getItemViewType(position: Int): Int {
        return if (recordEntityList[position].status == 0) {
            1
        } else {
            0
        }
    }

    /**
     * This dispatches on the same type value used at creation, so the casts in the two handlers
     * match the holder that was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            handleNormalRecord(holder, position)
        } else {
            handleCheckingRecord(holder, position)
        }
    }

    private fun handleNormalRecord(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as NormalItemHolder
        val recordEntity = recordEntityList[position]

        mHolder.binding.tvWithdrawTitle.text = recordEntity.title

        // Only status 1 gets the failed icon. Every other non-zero status gets the success icon.
        if (recordEntity.status == 1) {
            //审核失败
            mHolder.binding.withdrawStatusIv.setBackgroundResource(R.drawable.withdraw_failed)
        } else {
            //审核成功
            mHolder.binding.withdrawStatusIv.setBackgroundResource(R.drawable.withdraw_success)
        }

        mHolder.binding.tvWithdrawTime.text = recordEntity.extract_time
        // The amount is shown with a "元" suffix, so an amount of 5 reads "5元".
        mHolder.binding.tvWithdrawCount.text = "${recordEntity.amount}元"

        // Visibility is set in both branches, because a recycled holder may still show the tip
        // from an earlier record. A null or empty tip hides the whole tip layout.
        if (TextUtils.isEmpty(recordEntity.tip)) {
            mHolder.binding.layoutTips.visibility = View.GONE
        } else {
            mHolder.binding.layoutTips.visibility = View.VISIBLE
            mHolder.binding.tvWithdrawTip.text = recordEntity.tip
        }

    }

    /**
     * Pending rows show the record's desc as the status text and its title as the type, with no
     * status icon and no tip.
     */
    private fun handleCheckingRecord(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as CheckingItemHolder
        val recordEntity = recordEntityList[position]

        mHolder.binding.tvWithdrawStatus.text = recordEntity.desc
        mHolder.binding.tvWithdrawType.text = recordEntity.title
        mHolder.binding.tvWithdrawNum.text = "${recordEntity.amount}元"
        mHolder.binding.tvWithdrawTime.text = recordEntity.extract_time

    }

}
