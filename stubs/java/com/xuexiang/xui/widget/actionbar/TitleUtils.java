// Stand-in for XUI's TitleUtils (com.xuexiang.xui, not served by any registry here).
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

public final class TitleUtils {
    /**
     * Adds a TitleBar with the title and back listener on top of the page.
     */
    public static TitleBar addTitleBarDynamic(ViewGroup viewGroup, String title, View.OnClickListener listener) {
        TitleBar titleBar = new TitleBar(viewGroup.getContext()).setTitle(title).setLeftClickListener(listener);
        viewGroup.addView(titleBar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }
}
