/*
 * Shows the signed-in user's avatar, nickname and ID from LoginManager, and routes taps on the
 * settings items to web pages, other screens, customer service or logout. It registers itself as
 * an account listener after the first fill, so later account updates redraw the header through the
 * same initData path. The listener is removed in onDestroy, which keeps the registration tied to
 * this activity's lifetime. onClick dispatches on the tapped view's id and reads mContext, so it
 * needs onCreate to have run first.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.appbox.baseutils.ClickFilter
import com.appbox.baseutils.ImageLoader
import com.dalnora.pack.R
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.config.AppConfig
import com.dalnora.pack.databinding.ActivityPersonalSettingsBinding
import com.dalnora.pack.dialog.AppDialogs
import com.dalnora.pack.events.EventTracker
import com.dalnora.pack.login.LoginManager
import com.dalnora.pack.utils.AppConstants
import com.dalnora.pack.utils.CustomerServiceHelper
import com.dalnora.pack.web.X5WebViewActivity

class PersonalSettingsActivity : AppBaseActivity() , LoginManager.AccountListener {

    companion object {
        fun startActivity(mContext: Context) {
            val intent = Intent(mContext, PersonalSettingsActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Both lateinit fields are assigned in onCreate before initData or any click handler reads
     * them.
     */
    private lateinit var binding: ActivityPersonalSettingsBinding
    private lateinit var mContext: Context

    override fun getPageId(): String = "p_personal_settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalSettingsBinding.inflate(layoutInflater)
        mContext = this
        setContentView(binding.root)
        initData()
        addListener()
    }

    /**
     * Registering with the LoginManager singleton is paired with removeListener in onDestroy;
     * without that, the singleton would keep calling back into a destroyed activity.
     */
    private fun addListener() {
        binding.settingBackInclude.backTv.text = "设置"
        LoginManager.getInstance().addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.getInstance().removeListener(this)
    }

    /**
     * Taps that ClickFilter reports as fast clicks for the same view id are dropped before any
     * screen is opened.
     */
    fun onClick(v: View) {
        if (ClickFilter.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            // The web items differ only in URL and title; each passes the same "from" tag and the
            // flag for a black title.
            R.id.item_customer_service -> { //用户协议
                X5WebViewActivity.startWebViewActivity(
                    mContext, AppConstants.getAgreementUrl()
                ) { intent ->
                    intent.putExtra("from", "p_user")
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("key_title_color_black", true)
                }
            }
            R.id.item_customer_rules -> { //隐私政策
                X5WebViewActivity.startWebViewActivity(
                    mContext, AppConstants.getPrivacyUrl()
                ) { intent ->
                    intent.putExtra("from", "p_user")
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("key_title_color_black", true)
                }
            }
            R.id.item_about_us ->
                AboutUsActivity.startActivity(mContext)
            R.id.personalized ->
                PersonalizedActivity.startActivity(mContext)
            R.id.item_unregister_account -> { //注销
                X5WebViewActivity.startWebViewActivity(
                    mContext, AppConstants.unregisterUrl
                ) { intent ->
                    intent.putExtra("from", "p_user")
                    intent.putExtra("title", "账号注销")
                    intent.putExtra("key_title_color_black", true)
                }
            }
            // A kefuSwitch of exactly 1 opens the chat; any other value, 0 included, falls through
            // to the help center page, and each branch logs its own event name.
            R.id.btn_personal_kefu -> {
                if ((AppConfig.kefuSwitch == 1)) {
                    CustomerServiceHelper.startChat(CustomerServiceHelper.appKey)
                    EventTracker.trackEvent("b_click_customer_service", null)
                } else {
                    EventTracker.trackEvent("b_click_help_center", null)
                    X5WebViewActivity.startWebViewActivity(
                        mContext, AppConfig.helpCenterUrl
                    ) { intent ->
                        intent.putExtra("from", "p_user")
                        intent.putExtra("title", "常见问题")
                        intent.putExtra("key_title_color_black", true)
                    }
                }
            }
            R.id.tv_logout -> {
                // A tourist account gets the login dialog instead, and the screen stays open.
                if (LoginManager.getInstance().isTourist) {
                    AppDialogs.showWxLoginDialog(mContext, true, true)
                } else {
                    // Only a real logout closes this screen; logout runs first, so the screen is
                    // left only after the account state has changed.
                    LoginManager.getInstance().logout(true)
                    finish()
                }
            }
            R.id.back_iv -> finish()
        }
    }

    /**
     * Reads the current LoginManager values on every call, which is why updateAccountInfo can
     * reuse it; e.g. a userId of 123 shows as "ID:  123".
     */
    private fun initData() {
        ImageLoader.load(binding.imgUserAvatar, LoginManager.getInstance().headImgUrl, R.drawable.avatar_default)
        binding.txtUserNickName.text = LoginManager.getInstance().userName
        binding.txtUserId.text = "ID:  " + LoginManager.getInstance().userId
    }

    /**
     * Called by LoginManager through the registration made in addListener.
     */
    override fun updateAccountInfo() {
        initData()
    }

    /**
     * The remaining listener callbacks do nothing here; only account info changes redraw this
     * screen.
     */
    override fun updatePublicMsg() {
    }

    override fun addMoneyListener(point: Double) {
    }

    override fun accountStateChange() {
    }
}
