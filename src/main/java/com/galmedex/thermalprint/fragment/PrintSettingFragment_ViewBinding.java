/*
 * Binds the five setting rows of PrintSettingFragment into its SuperTextView fields and sends each
 * row's click to the fragment's onViewClicked(View). For each row, the constructor fetches the
 * view by id under the root, casts it into the field, keeps it in a view7f... field and attaches a
 * listener that forwards the clicked view. unbind() clears the fragment's fields, removes the five
 * listeners and throws if called a second time.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class PrintSettingFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(). A null target marks the bindings as already released.
     */
    private PrintSettingFragment target;

    private View view7f0901ca;
    private View view7f0901a9;
    private View view7f0901c4;
    private View view7f0901c8;
    private View view7f0901c9;

    /**
     * Each lookup is required, so a missing id, or a view that is not a SuperTextView, makes
     * construction fail with an exception that includes the description string.
     */
    public PrintSettingFragment_ViewBinding(final PrintSettingFragment target, View source) {
        this.target = target;

        View view;
        // Every row is both a field and a click source, so the view is fetched once and reused for
        // both the cast and the listener.
        view = Utils.findRequiredView(source, R.id.printer_model, "field 'printerModelTextView' and method 'onViewClicked'");
        target.printerModelTextView = Utils.castView(view, R.id.printer_model, "field 'printerModelTextView'", SuperTextView.class);
        view7f0901ca = view;
        // The listener captures target, so the row holds a reference to the fragment until
        // unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paper_size, "field 'paperSizeTextView' and method 'onViewClicked'");
        target.paperSizeTextView = Utils.castView(view, R.id.paper_size, "field 'paperSizeTextView'", SuperTextView.class);
        view7f0901a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.print_density, "field 'printDensityTextView' and method 'onViewClicked'");
        target.printDensityTextView = Utils.castView(view, R.id.print_density, "field 'printDensityTextView'", SuperTextView.class);
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.print_speed, "field 'printSpeedTextView' and method 'onViewClicked'");
        target.printSpeedTextView = Utils.castView(view, R.id.print_speed, "field 'printSpeedTextView'", SuperTextView.class);
        view7f0901c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.print_threshold, "field 'printThresholdView' and method 'onViewClicked'");
        target.printThresholdView = Utils.castView(view, R.id.print_threshold, "field 'printThresholdView'", SuperTextView.class);
        view7f0901c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied and this.target is cleared before the fields are touched, so a repeated
        // call throws instead of reaching views that are already nulled.
        PrintSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.printerModelTextView = null;
        target.paperSizeTextView = null;
        target.printDensityTextView = null;
        target.printSpeedTextView = null;
        target.printThresholdView = null;

        // Listeners are removed before the stored views are dropped, because these stored views
        // are the only handle this class keeps on them.
        view7f0901ca.setOnClickListener(null);
        view7f0901ca = null;
        view7f0901a9.setOnClickListener(null);
        view7f0901a9 = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f0901c8.setOnClickListener(null);
        view7f0901c8 = null;
        view7f0901c9.setOnClickListener(null);
        view7f0901c9 = null;
    }
}
