/*
 * Shows the result screen after a withdrawal, with the amount passed in by the caller, and posts a
 * ControlVideoMessageEvent(1) on EventBus whenever the activity finishes. startActivity puts the
 * amount into the "money" extra, and initViews reads that extra back. Both the back row and the
 * continue button only call finish, so every close through these buttons also sends the event.
 */
package com.dalnora.pack.fragment.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dalnora.pack.R
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.databinding.ActivityWithdrawSuccessBinding
import com.dalnora.pack.message.ControlVideoMessageEvent
import com.dalnora.pack.utils.CustomerServiceHelper
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

class AutoCashDetailActivity : AppBaseActivity(), View.OnClickListener  {

    private lateinit var binding : ActivityWithdrawSuccessBinding

    companion object {
        /**
         * Pass the amount as display text. It is stored under the "money" key, which initViews
         * reads back with the same literal.
         */
        fun startActivity(mContext: Context, money: String?) {
            val startIntent = Intent(mContext, AutoCashDetailActivity::class.java)
            startIntent.putExtra("money", money)
            mContext.startActivity(startIntent)
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.auto_cash_title_bg)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.withdrawBackLl.setOnClickListener(this)

        // This returns null when the activity was started without the extra, for example by some
        // caller other than startActivity.
        val money = intent.getStringExtra("money")

        // A null or empty amount leaves the layout's own text in place. Otherwise a "+" is put in
        // front, so "12.5" shows as "+12.5".
        if (!TextUtils.isEmpty(money)) {
            binding.withdrawSuccessMoney.text = "+$money"
        }

        binding.thanksTv.text = "感谢对" + CustomerServiceHelper.getAppName() + "的支持"

        binding.continueIv.setOnClickListener(this)
    }

    /**
     * The event is posted after super.finish(), and only when finish() is actually called on this
     * activity. Both click targets in onClick go through here.
     */
    override fun finish() {
        super.finish()
        EventBus.getDefault().post(ControlVideoMessageEvent(1))
    }

    override fun getPageId(): String {
        return "p_auto_cash_detail"
    }

    /**
     * Any other view id that is routed to this listener is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.withdraw_back_ll,
            R.id.continue_iv -> finish()
            else -> {}
        }
    }

}
