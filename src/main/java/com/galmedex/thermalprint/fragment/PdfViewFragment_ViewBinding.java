/*
 * Fills PdfViewFragment's pager and container fields from the inflated layout when constructed,
 * and sets them back to null on unbind. findRequiredViewAsType throws if a view is missing or has
 * the wrong type.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;

public class PdfViewFragment_ViewBinding implements Unbinder {
  private PdfViewFragment target;

  public PdfViewFragment_ViewBinding(PdfViewFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pdf_view_page, "field 'viewPager'", ViewPager.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PdfViewFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pdfView = null;
  }
}
