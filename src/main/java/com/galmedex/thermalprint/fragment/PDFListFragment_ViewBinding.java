/*
 * Looks up the refresh layout, the list and the title bar by id when constructed, and nulls all
 * three on unbind. A second unbind throws IllegalStateException.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class PDFListFragment_ViewBinding implements Unbinder {
  private PDFListFragment target;

  @UiThread
  public PDFListFragment_ViewBinding(PDFListFragment target, View source) {
    this.target = target;

    // A view missing from the layout makes its lookup throw, so the fragment never sees a null
    // required view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pdf_list_swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_print_list, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.pdf_list_titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the null check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
