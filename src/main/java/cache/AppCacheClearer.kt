package cache

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.lanlaria.uwaa.IApplication

/**
 * Web content cache of the H5 pages: a page URL gets a time stamp so a stale copy is not served;
 * logout drops cookies and web storage, a language switch the cached pages as well.
 */
object AppCacheClearer {

    fun buildUrl(url: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("t", System.currentTimeMillis().toString()).build().toString()

    fun clear() {
        CookieManager.getInstance().removeAllCookies(null)
        WebStorage.getInstance().deleteAllData()
    }

    fun clearAll() {
        clear()
        WebView(IApplication.getAppContext()).apply { clearCache(true); destroy() }
    }
}
