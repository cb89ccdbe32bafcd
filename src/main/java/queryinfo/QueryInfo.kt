package queryinfo

import android.content.Context
import com.google.android.gms.ads.query.QueryInfo
import com.unity3d.scar.adapter.common.a_2
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat
import org.json.JSONObject

/** Collects the Google ad signals (query info) for Unity ad formats. */
interface QueryInfoCollector {
    fun requestQueryInfo(context: Context, unityAdFormat: UnityAdFormat, adsListener: a_2, results: QueryResults)
    fun requestQueryInfoWithName(context: Context, adFormatName: String, unityAdFormat: UnityAdFormat, adsListener: a_2, results: QueryResults)
}

abstract class BaseQueryInfoCollector {
    /** The name a format's signal is stored under, e.g. "rewarded". */
    fun getFormatName(unityAdFormat: UnityAdFormat) = unityAdFormat.name.lowercase()
}

interface QueryResultCallback {
    fun onQueryResult(formatName: String, query: String, queryInfo: QueryInfo)
    fun onFailure(error: String)
}

/** The signals collected so far, by format name, and the last error. */
class QueryResults {
    val queries = linkedMapOf<String, String>()
    var error: String? = null
}

/** Stores each signal and hands all collected signals, as JSON, to the SCAR listener. */
class QueryResultHandler(private val listener: a_2, private val results: QueryResults) : QueryResultCallback {
    override fun onQueryResult(formatName: String, query: String, queryInfo: QueryInfo) {
        val all = synchronized(results) {
            results.queries[formatName] = query
            JSONObject(results.queries as Map<*, *>).toString()
        }
        listener.onSignalsCollected(all)
    }

    override fun onFailure(error: String) {
        results.error = error
        listener.onSignalsCollectionFailed(error)
    }
}
