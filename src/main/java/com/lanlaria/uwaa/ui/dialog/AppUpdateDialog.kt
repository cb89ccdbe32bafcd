/*
 * Shows an app upgrade prompt whose title, text, close button, button label and back-key behaviour
 * all come from ConfigManager's config, where is_force_upgrade == 1 means a forced upgrade. The
 * update button opens the app store page for this app's package and then dismisses. The close
 * button only dismisses, and it is hidden when the upgrade is forced.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import android.view.View
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogAppUpdateBinding
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.ConfigManager

// 应用升级弹窗
class AppUpdateDialog : BaseDialog<DialogAppUpdateBinding>() {

    companion object { // 该方法用于创建实例
        fun newInstance(): AppUpdateDialog {
            // The bundle stays empty; all content is read from the config when the view is set up.
            val args = Bundle()
            val fragment = AppUpdateDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var mUpdateListener: UpdateListener? = null // 升级弹窗监听

    override fun initViewBinding(): DialogAppUpdateBinding {
        return DialogAppUpdateBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // The values passed in are ignored. Outside touches never dismiss; the back key does
        // unless is_force_upgrade is 1.
        super.initCancelable(ConfigManager.getInstance().getConfig().is_force_upgrade != 1, false)
    }

    override fun initView() {
        mViewBinding?.run {
            val config = ConfigManager.getInstance().getConfig()
            tvUpdateTitle.text = config.version_upgrade_title
            tvUpdateInfo.text = config.version_upgrade_info
            ivClose.visibility = if (config.is_force_upgrade == 1) View.GONE else View.VISIBLE // 1不可关闭，其他可关闭
            // 更新文本
            tvUpdateNow.text = getStringContent(if(config.is_force_upgrade == 1) R.string.new_version else R.string.common_update_now_title)

            tvUpdateNow.setOnClickListener{
                try {
                    // The attachment check runs before requireActivity, which throws without a
                    // host. Exceptions are dropped, so if opening the store fails the dialog
                    // simply stays open.
                    if (context == null || !isAdded || isDetached || isRemoving) return@setOnClickListener
                    AppInfoUtils.openAppStore(requireActivity(), AppInfoUtils.getPackageName())
                    dismissAllowingStateLoss()
                } catch (e: Exception){
                    // ignored
                }
            }

            ivClose.setOnClickListener {
                // The close button is only visible when the upgrade is not forced, so a forced
                // prompt can only be left through the update button.
                dismissAllowingStateLoss()
            }
        }
    }

    // 传入的监听当前不会被保存
    fun setUpdateListener(listener: UpdateListener) {
    }

    interface UpdateListener
}
