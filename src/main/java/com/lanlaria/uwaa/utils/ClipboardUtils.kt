/*
 * Wraps the system ClipboardManager to clear the primary clip, read its first item as text, or set
 * plain text. Clearing and reading catch exceptions, and reading then returns an empty string,
 * while copying lets exceptions propagate to the caller.
 */
package com.lanlaria.uwaa.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

/**
 * 剪贴板工具类
 */
class ClipboardUtils {
    
    companion object {
        
        /**
         * 清理剪贴板
         */
        fun clearClipboard(context: Context) {
            try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val ssc = clipboard.primaryClip
                // Nothing happens when the clipboard already holds no clip.
                if (ssc != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Android 9.0及以上版本使用clearPrimaryClip()
                        clipboard.clearPrimaryClip()
                    } else {
                        // 旧版本先重新设置当前内容，再写入空内容
                        clipboard.setPrimaryClip(ssc)
                        // Versions before P have no clearPrimaryClip, so the clip is replaced by
                        // empty plain text instead.
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        fun getClipboardText(context: Context): String {
            return try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip = clipboard.primaryClip
                // All three checks must pass. A first item without text, such as a URI-only clip,
                // still gives an empty string through orEmpty.
                if (clipboard.hasPrimaryClip()
                    && primaryClip != null
                    && primaryClip.itemCount > 0
                ) {
                    primaryClip.getItemAt(0)?.text?.toString().orEmpty()
                } else {
                    ""
                }
            } catch (_: Exception) {
                ""
            }
        }

        /**
         * 复制链接到剪贴板
         */
        fun copyToClipboard(context: Context, url: String) {
            // 复制到剪贴板
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label is fixed, and only the url becomes the clip text.
            val clip = ClipData.newPlainText("Label", url)
            clipboard.setPrimaryClip(clip)
        }
    }
}
