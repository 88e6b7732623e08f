/*
 * Binds the views of PrintPreviewFragment into its fields and sends clicks from eight views to the
 * fragment's single onViewClicked(View) handler. The constructor looks up each view by id under
 * the given root and casts it to the field's declared type. For each click source it also stores
 * the view in one of the view7f... fields and attaches a listener that passes the clicked view
 * back to the target. unbind() undoes both halves: it clears the thirteen view fields on the
 * fragment and removes the eight listeners, and it may be called only once.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;

public class PrintPreviewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. unbind() sets it to null, and that null is how a
     * second unbind() call is detected.
     */
    private PrintPreviewFragment target;

    /**
     * These fields are kept only so unbind() can detach the click listeners. Each one holds a view
     * that was given a listener in the constructor.
     */
    private View view7f090286;
    private View view7f090289;
    private View view7f090285;
    private View view7f090284;
    private View view7f090283;
    private View view7f090281;
    private View view7f090280;
    private View view7f09027e;

    /**
     * source is the root view that the ids are searched under. Every lookup is required, so a
     * missing id makes construction fail with an exception carrying the description string. Any
     * fields assigned before that point stay assigned.
     */
    public PrintPreviewFragment_ViewBinding(final PrintPreviewFragment target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click source. It is fetched once as a plain View, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_print_setting_printer, "field 'printerNameTextView' and method 'onViewClicked'");
        target.printerNameTextView = Utils.castView(view, R.id.tv_print_setting_printer, "field 'printerNameTextView'", TextView.class);
        view7f090286 = view;
        // The anonymous listener captures the final target parameter, so the view keeps the
        // fragment reachable until unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same handler with the clicked view, so the handler
                // must tell the sources apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.densityTextView = Utils.findRequiredViewAsType(source, R.id.tv_print_setting_density, "field 'densityTextView'", TextView.class);
        target.printSettingsImageView = Utils.findRequiredViewAsType(source, R.id.iv_print_settings_img, "field 'printSettingsImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_print_setting_speed, "field 'speedTextView' and method 'onViewClicked'");
        target.speedTextView = Utils.castView(view, R.id.tv_print_setting_speed, "field 'speedTextView'", TextView.class);
        view7f090289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.copiesTextView = Utils.findRequiredViewAsType(source, R.id.tv_print_setting_copies, "field 'copiesTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_print_setting_paper_size, "field 'paperSizeTextView' and method 'onViewClicked'");
        target.paperSizeTextView = Utils.castView(view, R.id.tv_print_setting_paper_size, "field 'paperSizeTextView'", TextView.class);
        view7f090285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.paperSizeCustomLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_print_setting_size_custom, "field 'paperSizeCustomLinearLayout'", LinearLayout.class);
        target.paperWidthEditText = Utils.findRequiredViewAsType(source, R.id.et_print_setting_size_width, "field 'paperWidthEditText'", EditText.class);
        target.paperHeightEditText = Utils.findRequiredViewAsType(source, R.id.et_print_setting_size_height, "field 'paperHeightEditText'", EditText.class);
        target.pageCustomLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_print_setting_page_custom, "field 'pageCustomLinearLayout'", LinearLayout.class);
        // The lookup fails unless the view under this id is a CheckBox, the class the field is
        // declared with.
        target.printRangeCheckBox = Utils.findRequiredViewAsType(source, R.id.tv_print_settings_range, "field 'printRangeCheckBox'", CheckBox.class);
        target.startPageEditText = Utils.findRequiredViewAsType(source, R.id.et_print_setting_page_start, "field 'startPageEditText'", EditText.class);
        target.endPageEditText = Utils.findRequiredViewAsType(source, R.id.et_print_setting_page_end, "field 'endPageEditText'", EditText.class);
        // The density, copies and print buttons have no field. They are looked up only to attach a
        // listener, so their description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_print_setting_density_minus, "method 'onViewClicked'");
        view7f090284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print_setting_density_add, "method 'onViewClicked'");
        view7f090283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print_setting_copies_minus, "method 'onViewClicked'");
        view7f090281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print_setting_copies_add, "method 'onViewClicked'");
        view7f090280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
        view7f09027e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and this.target is cleared first, so any later call hits
        // the exception below.
        PrintPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the fragment no longer references the bound views.
        target.printerNameTextView = null;
        target.densityTextView = null;
        target.printSettingsImageView = null;
        target.speedTextView = null;
        target.copiesTextView = null;
        target.paperSizeTextView = null;
        target.paperSizeCustomLinearLayout = null;
        target.paperWidthEditText = null;
        target.paperHeightEditText = null;
        target.pageCustomLinearLayout = null;
        target.printRangeCheckBox = null;
        target.startPageEditText = null;
        target.endPageEditText = null;

        // Removing each listener drops the view's reference to the fragment captured in the
        // constructor. Nulling the stored view then drops this binding's own reference to the
        // view.
        view7f090286.setOnClickListener(null);
        view7f090286 = null;
        view7f090289.setOnClickListener(null);
        view7f090289 = null;
        view7f090285.setOnClickListener(null);
        view7f090285 = null;
        view7f090284.setOnClickListener(null);
        view7f090284 = null;
        view7f090283.setOnClickListener(null);
        view7f090283 = null;
        view7f090281.setOnClickListener(null);
        view7f090281 = null;
        view7f090280.setOnClickListener(null);
        view7f090280 = null;
        view7f09027e.setOnClickListener(null);
        view7f09027e = null;
    }
}
