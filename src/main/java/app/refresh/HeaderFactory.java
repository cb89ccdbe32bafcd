package app.refresh;

import android.content.Context;

import refreshkit.HeaderView;
import refreshkit.RefreshView;

public interface HeaderFactory {

    /**
     * Creates the header view attached to the given refresh layout.
     */
    HeaderView createHeader(Context context, RefreshView refresh);
}
