/*
 * Requests signal query info for an ad format from the Google Mobile Ads SDK and reports the
 * outcome through the supplied listener and results holder. Both entry points end in
 * requestQueryInfoWithName, which builds a fresh request from the factory, maps the format and
 * starts generation; the outcome arrives later on a QueryInfoCallback.
 */
package app.ads.query;

import android.content.Context;

import adrequest.AdRequestFactory;
import queryinfo.BaseQueryInfoCollector;
import queryinfo.QueryInfoCollector;
import queryinfo.QueryResultHandler;
import queryinfo.QueryResults;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

public class QueryInfoGenerator extends BaseQueryInfoCollector implements QueryInfoCollector {
    public AdRequestFactory requestFactory;

    public QueryInfoGenerator(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void requestQueryInfo(Context context, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.a_2 adsListener, QueryResults results) {
        // The name comes from the inherited getFormatName, so callers that already hold a name can
        // call requestQueryInfoWithName directly.
        String adFormatName = getFormatName(unityAdFormat);
        requestQueryInfoWithName(context, adFormatName, unityAdFormat, adsListener ,results);
    }

    @Override
    public void requestQueryInfoWithName(Context context, String adFormatName, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.a_2 adsListener, QueryResults results) {
        AdRequest adRequest = requestFactory.buildAdRequest();
        QueryInfoCallback cb = new QueryInfoCallback(adFormatName, new QueryResultHandler(adsListener, results));
        QueryInfo.generate(context, toAdFormat(unityAdFormat), adRequest, cb);
    }


    public AdFormat toAdFormat(UnityAdFormat unityAdFormat) {
        // Only REWARDED and BANNER map explicitly; every other format falls back to INTERSTITIAL,
        // and a null argument throws NullPointerException at the switch.
        switch (unityAdFormat) {
            case REWARDED:
                return AdFormat.REWARDED;
            case BANNER:
                return AdFormat.BANNER;
            default:
                return AdFormat.INTERSTITIAL;
        }
    }
}
