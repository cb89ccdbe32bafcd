/*
 * Adapts the ads SDK's query-info generation callback to a QueryResultCallback, attaching the
 * format name captured at construction to each successful result.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import queryinfo.QueryResultCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    public String formatName;
    public QueryResultCallback callback;

    public QueryInfoCallback(String formatName, QueryResultCallback callback) {
        this.formatName = formatName;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        // Failures pass only the error text; the stored format name is not forwarded.
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onQueryResult(formatName, queryInfo.getQuery(), queryInfo);
    }
}
