/*
 * Shows an about screen with a back header that finishes the activity, a fixed version string, the
 * channel read through ChannelUtils and two static text resources. All values are set once in
 * onCreate and nothing is refreshed later.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.appbox.baseutils.ChannelUtils
import com.dalnora.pack.R
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.databinding.ActivityAboutUsBinding

class AboutUsActivity : AppBaseActivity() {

    companion object {
        fun startActivity(mContext: Context) {
            val intent = Intent(mContext, AboutUsActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getPageId(): String = "p_about_us"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.aboutUsInclude.backIv.setOnClickListener { finish() }
        binding.aboutUsInclude.backTv.text = "关于我们"

        try {
            // If the format resource doesn't accept one string argument, String.format throws, the
            // catch swallows it and the version view keeps its layout text.
            binding.tvAppVersion.text = String.format(getString(R.string.setting_versionname), "1.0.1.0")
        } catch (e: Exception) {
        }
        // Unlike the version line, this format call has no catch around it.
        binding.settingChannel.text = String.format(getString(R.string.setting_channel), ChannelUtils.getChannel(this))
        binding.abountApp2.text = resources.getString(R.string.abount_app_2)
        binding.tvAppTips.text = resources.getString(R.string.app_tips)
    }

}
