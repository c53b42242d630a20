/*
 * Lets the user turn the recommendation switch on LoginManager on or off and reports the new value
 * to the server. A tap flips the local value and its icon at once, then posts the new status. On
 * an API error the saved previous value and icon are restored, while a successful reply changes
 * nothing further. onResume draws the icon from the current value, so the first icon and any later
 * change made elsewhere both show when the screen appears.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.appbox.retrofithttp.exception.ApiException
import com.dalnora.pack.R
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.databinding.ActivityPersonalizedBinding
import com.dalnora.pack.login.LoginManager

class PersonalizedActivity : AppBaseActivity() {

    companion object {
        fun startActivity(mContext: Context) {
            val intent = Intent(mContext, PersonalizedActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getPageId(): String = "p_personal_settings"
    lateinit var binding: ActivityPersonalizedBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalizedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addListener()
    }

    private fun addListener() {
        binding.apply {
            aboutUsInclude.backIv.setOnClickListener { finish() }
            aboutUsInclude.backTv.text = "个性化推荐"
            checkboxIcon.setOnClickListener {
                // Captured before the flip so the error callback can undo to it.
                val previous = LoginManager.getInstance().recoSwitch
                // Only 1 counts as on: a value of 1 becomes 0 with the closed icon, and any other
                // value, such as 0, becomes 1 with the open icon.
                if (LoginManager.getInstance().recoSwitch== 1) {
                    checkboxIcon.setBackgroundResource(R.drawable.close_persion)
                    LoginManager.getInstance().apply { recoSwitch=0 }
                } else {
                    checkboxIcon.setBackgroundResource(R.drawable.open_persion)
                    LoginManager.getInstance().apply { recoSwitch=1 }
                }
                // The status sent is the already flipped value as the string "0" or "1".
                RetrofitHttpManager.post("http://api.example/behaviors/modify_reco_switch")
                    .params("status", LoginManager.getInstance().recoSwitch.toString())
                    .execute(object : SimpleCallBack<String?>() {

                        override fun onError(e: ApiException) {
                            // The server still holds the old value, so the switch and its icon
                            // go back to it.
                            LoginManager.getInstance().recoSwitch = previous
                            checkboxIcon.setBackgroundResource(if (previous == 1) R.drawable.open_persion else R.drawable.close_persion)
                        }
                    })
            }
        }
    }

    /**
     * The icon is set here rather than in onCreate, so it matches recoSwitch both on first display
     * and on return to this screen.
     */
    override fun onResume() {
        super.onResume()
        binding.checkboxIcon.setBackgroundResource(
            if (LoginManager.getInstance().recoSwitch == 1) R.drawable.open_persion else R.drawable.close_persion)
    }

}
