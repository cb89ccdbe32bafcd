/*
 * Supplies the refresh footer for a context and its owning RefreshLayout.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface FooterFactory {

    RefreshFooter createFooter(Context context, RefreshLayout refresh);
}
