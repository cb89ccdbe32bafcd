package app.refresh;

import android.content.Context;

import refreshkit.FooterView;
import refreshkit.RefreshView;

public interface FooterFactory {

    /**
     * Creates the footer view attached to the given refresh layout.
     */
    FooterView createFooter(Context context, RefreshView refresh);
}
