/*
 * Shares text through a text/plain ACTION_SEND intent whose text is the title, a space and the
 * link. shareToApp targets one package and shows a toast naming the app when the lookup or the
 * launch throws. shareLink opens the system chooser with an empty title, so its text starts with a
 * space.
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import com.lanlaria.uwaa.R

class ShareUtils {
    companion object {
        fun shareToApp(
            activity: Activity,
            pkgName: String,
            title: String,
            shareUrl: String?
        ) {
            try {
                // 检查应用是否安装
                val packageInfo = activity.packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
                if (packageInfo != null) {
                    // 应用已安装，可以分享
                    if (shareUrl.isNullOrEmpty()) return
                    startShareIntent(activity, pkgName, title, shareUrl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // 应用未安装或其他错误
                // 提取应用名称用于错误消息
                val appName = when (pkgName) {
                    "com.whatsapp" -> "whatsapp"
                    "com.facebook.katana" -> "facebook"
                    "com.facebook.orca" -> "messenger"
                    "com.twitter.android" -> "X"
                    else -> ""
                }

                SnackToast.showToast(
                    activity.getString(
                        R.string.desc_share_no_app, appName
                    )
                )
            }
        }


        fun shareLink(
            activity: Activity,
            shareUrl: String
        ) {

            startShareIntent(activity, "", "", shareUrl)
        }

        private fun startShareIntent(
            activity: Activity,
            packageName: String,
            title: String,
            link: String?
        ) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")

            // For example, the title "Hi" and the link "u" give "Hi u".
            val cc = title + " " + link
            intent.putExtra(Intent.EXTRA_TEXT, cc)

            var shareIntent: Intent
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName)
                shareIntent = intent
            } else {
                // 如果没有指定包名，显示系统分享选择器
                shareIntent = Intent.createChooser(intent, activity.packageName)
            }
            // startActivity throws when no activity handles the intent. From shareToApp this
            // reaches the toast, but from shareLink it propagates to the caller.
            activity.startActivity(shareIntent)
        }
    }

}
