/*
 * Title-bar image button that opens the print preview for its PdfViewFragment when tapped, with 10
 * dp of right padding.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;

import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

class PrintAction extends TitleBar.ImageAction {
    final PdfViewFragment fragment;

    PrintAction(PdfViewFragment fragment, int imageRes) {
        super(imageRes);
        this.fragment = fragment;
    }

    @Override
    @SingleClick
    public void performAction(View view) {
        fragment.startPrintPreview();
    }

    @Override
    public int rightPadding() {
        return DensityUtils.dp2px(10);
    }
}
