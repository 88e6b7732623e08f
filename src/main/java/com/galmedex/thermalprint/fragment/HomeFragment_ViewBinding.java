/*
 * Connects HomeFragment to its inflated layout. It fills the two view fields and routes clicks
 * from five views to onViewClicked through DebouncingOnClickListener, which drops clicks that
 * follow too quickly. The clickable views are kept in private fields so unbind can remove their
 * listeners, clear the fragment's fields and drop the target. A second unbind throws
 * IllegalStateException.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These references exist only so unbind can detach the listeners; the fragment has no field for
   * the four layout rows.
   */
  private View ivDeviceListView;

  private View rlPdfPrintView;

  private View rlPrintSetupView;

  private View rlVersionView;

  private View rlImagePrintView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The icon is both a bound field and a click source, so one lookup serves both; its error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.iv_device_list, "field 'ivDeviceList' and method 'onViewClicked'");
    target.ivDeviceList = Utils.castView(view, R.id.iv_device_list, "field 'ivDeviceList'", ImageView.class);
    ivDeviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pdf_print, "method 'onViewClicked'");
    rlPdfPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_print_setup, "method 'onViewClicked'");
    rlPrintSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image_print, "method 'onViewClicked'");
    rlImagePrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceList = null;
    target.versionTextView = null;

    // Removing the listeners stops the views from keeping the fragment reachable through target
    // after unbinding.
    ivDeviceListView.setOnClickListener(null);
    ivDeviceListView = null;
    rlPdfPrintView.setOnClickListener(null);
    rlPdfPrintView = null;
    rlPrintSetupView.setOnClickListener(null);
    rlPrintSetupView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlImagePrintView.setOnClickListener(null);
    rlImagePrintView = null;
  }
}
