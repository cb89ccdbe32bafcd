/*
 * Supplies the refresh header for a context and its owning RefreshLayout.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface HeaderFactory {

    RefreshHeader createHeader(Context context, RefreshLayout refresh);
}
