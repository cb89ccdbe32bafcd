/*
 * Shows the about screen with a toolbar title, a version label and back navigation. It also has
 * three tappable rows. Two of them open web pages through ActivityRouter, passing a localized
 * title and a page address that carries the current app language as the lang query parameter. The
 * third copies the displayed business email to the clipboard.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityAboutUsBinding
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ClipboardUtils
import com.lanlaria.uwaa.utils.SnackToast
import router.ActivityRouter

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding, BaseVM>() {

    override fun initBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding?.apply {
            toolbar.title.text = toString(R.string.mine_settings_about_us_title)
            // The version text is built from the R.string.version format and a fixed version
            // argument.
            tvVersion.text = "" + toString(R.string.version, "4.0.1")
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.apply {
            toolbar.back.setOnClickListener {
                finish()
            }
            clPrivacy.setOnClickListener {
                // The language is read on each tap, so a language change made while this screen is
                // open reaches the page.
                ActivityRouter.openWebPage(this@AboutUsActivity, toString(R.string.common_privacy_policy_title), "https://www.comicreader.example/privacyPolicy.html?lang=${AppLanguageManager.getCurrentLanguage()}")
            }
            clUserAgreement.setOnClickListener {
                ActivityRouter.openWebPage(this@AboutUsActivity, toString(R.string.common_user_agreement_title), "https://www.comicreader.example/userAgreement.html?lang=${AppLanguageManager.getCurrentLanguage()}")
            }
            clBusinessContact.setOnClickListener {
                // Copies whatever text the email view currently shows, then shows the success
                // toast without checking the result of the copy.
                ClipboardUtils.copyToClipboard(this@AboutUsActivity, binding?.tvBusinessEmailAddress?.text.toString())
                SnackToast.showToast(toString(R.string.copy_success))
            }
        }
    }
}
