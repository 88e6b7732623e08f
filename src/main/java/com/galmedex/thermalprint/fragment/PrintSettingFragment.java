/*
 * Shows five stored print settings as right-hand labels on setting rows and lets the user change
 * each one through a dialog. initViews() reads each integer through SharePreUtil and maps it to a
 * label, falling back to a default label for values outside the known cases. onViewClicked(View)
 * is the single click handler for all five rows. Four rows open a single-choice list, whose pick
 * is written back through SharePreUtil and displayed from the same array resource. The threshold
 * row opens a numeric input dialog. The row fields are assigned by
 * PrintSettingFragment_ViewBinding, which also routes their clicks here.
 */
package com.galmedex.thermalprint.fragment;

import android.text.InputType;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 打印设置项
 *
 */
@Page(anim = CoreAnim.slide)
public class PrintSettingFragment extends BaseFragment {

    /**
     * Setting rows filled in by the binding class. Each row is also a click source for
     * onViewClicked and shows its current value through setRightString.
     */
    @BindView(R.id.printer_model)
    SuperTextView printerModelTextView;
    @BindView(R.id.paper_size)
    SuperTextView paperSizeTextView;
    @BindView(R.id.print_density)
    SuperTextView printDensityTextView;
    @BindView(R.id.print_speed)
    SuperTextView printSpeedTextView;
    @BindView(R.id.print_threshold)
    SuperTextView printThresholdView;


    @Override
    protected void initViews() {

        // Stored values are read as raw ints, and only the displayed text is adjusted below.
        // Out-of-range values are never written back here.
        int printerModel = SharePreUtil.getPrinterModel();
        int paperSize = SharePreUtil.getPaperSize();
        int printDensity = SharePreUtil.getPrintDensity();
        int printSpeed = SharePreUtil.getPrintSpeed();
        int printThreshold = SharePreUtil.getPrintThreshold();


        // Codes 0 to 3 map to their own model labels. Every other code, including negative ones,
        // shows the fifth label.
        if (printerModel == 0){
            printerModelTextView.setRightString("MHT-P108D");
        }else if (printerModel == 1){
            printerModelTextView.setRightString("MHT-L1081");
        }else if (printerModel == 2){
            printerModelTextView.setRightString("MHT-L1082");
        }else if (printerModel == 3){
            printerModelTextView.setRightString("HXD840-PRO");
        }else{
            printerModelTextView.setRightString("HZD950-PRO");
        }

        // Codes 0 to 4 use size0 to size4, and any other code falls through to size5.
        if (paperSize == 0){
            paperSizeTextView.setRightString(ResUtils.getString(R.string.size0));
        }else if (paperSize == 1){
            paperSizeTextView.setRightString(ResUtils.getString(R.string.size1));
        }else if (paperSize == 2){
            paperSizeTextView.setRightString(ResUtils.getString(R.string.size2));
        }else if (paperSize == 3){
            paperSizeTextView.setRightString(ResUtils.getString(R.string.size3));
        }else if (paperSize == 4){
            paperSizeTextView.setRightString(ResUtils.getString(R.string.size4));
        }else {
            paperSizeTextView.setRightString(ResUtils.getString(R.string.size5));
        }

        // Density is shown as its number, limited to 0 to 15. For example, a stored 20 or -1 is
        // shown as 0.
        if (printDensity < 0 || printDensity > 15) printDensity = 0;
        printDensityTextView.setRightString(String.valueOf(printDensity));


        // 0 shows fast and 1 shows medium. Any other value, such as 2 or 7, shows slow.
        if (printSpeed == 0){
            printSpeedTextView.setRightString(ResUtils.getString(R.string.print_speed_fast));
        }else if (printSpeed == 1){
            printSpeedTextView.setRightString(ResUtils.getString(R.string.print_speed_medium));
        }else{
            printSpeedTextView.setRightString(ResUtils.getString(R.string.print_speed_slow));
        }



        // The threshold is shown as stored only if it lies in 0 to 255. For example, a stored -5
        // or 300 is shown as 128.
        if (printThreshold < 0 || printThreshold > 255)
            printThreshold = 128;
        printThresholdView.setRightString(String.valueOf(printThreshold));
    }


    /**
     * 页面标题
     *
     * @return 标题
     */
    @Override
    protected String getPageTitle() {
        return ResUtils.getString(R.string.print_setting);
    }

    /**
     * One handler serves all five rows and branches on the clicked view's id. The list dialogs
     * preselect the stored value, so that value also acts as a 0-based position in the matching
     * array resource.
     */
    @OnClick({R.id.printer_model, R.id.paper_size , R.id.print_density, R.id.print_speed, R.id.print_threshold})
    @SingleClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.printer_model) {
            int printerModel = SharePreUtil.getPrinterModel();
            new MaterialDialog.Builder(getContext())
                    .title(ResUtils.getString(R.string.printer_model))
                    .items(R.array.printerModel)
                    .itemsCallbackSingleChoice(printerModel, (dialog, itemView, which, text) -> {
                        // which is the picked item's position. The label is read from the same
                        // array at that position, so the stored code and the shown text agree only
                        // while the array order matches the codes that initViews expects.
                        SharePreUtil.setPrinterModel(which);
                        CharSequence[] textArray = getResources().getTextArray(R.array.printerModel);
                        printerModelTextView.setRightString(textArray[which]);

                        return true;
                    })
                    .show();
        } else if (view.getId() == R.id.paper_size) {
            int paperSize = SharePreUtil.getPaperSize();
            new MaterialDialog.Builder(getContext())
                    .title(ResUtils.getString(R.string.paper_size))
                    .items(R.array.paperSize)
                    .itemsCallbackSingleChoice(paperSize, (dialog, itemView, which, text) -> {
                        SharePreUtil.setPaperSize(which);
                        CharSequence[] textArray = getResources().getTextArray(R.array.paperSize);
                        paperSizeTextView.setRightString(textArray[which]);
                        return true;
                    })
                    .show();


        } else if (view.getId() == R.id.print_density) {
            int printDensity = SharePreUtil.getPrintDensity();
            new MaterialDialog.Builder(getContext())
                    .title(ResUtils.getString(R.string.print_density))
                    .items(R.array.printDensity)
                    .itemsCallbackSingleChoice(printDensity - 1, (dialog, itemView, which, text) -> {
                        SharePreUtil.setPrintDensity(which + 1);
                        CharSequence[] textArray = getResources().getTextArray(R.array.printDensity);
                        // Unlike initViews, which shows the stored number, this shows the array
                        // entry at the picked position.
                        printDensityTextView.setRightString(textArray[which]);

                        return true;
                    })
                    .show();

        } else if (view.getId() == R.id.print_speed) {
            int printSpeed = SharePreUtil.getPrintSpeed();
            new MaterialDialog.Builder(getContext())
                    .title(ResUtils.getString(R.string.print_speed))
                    .items(R.array.printSpeed)
                    .itemsCallbackSingleChoice(printSpeed, (dialog, itemView, which, text) -> {
                        SharePreUtil.setPrintSpeed(which);
                        CharSequence[] textArray = getResources().getTextArray(R.array.printSpeed);
                        printSpeedTextView.setRightString(textArray[which]);

                        return true;
                    })
                    .show();
        }

        else if (view.getId() == R.id.print_threshold) {
            int printThreshold = SharePreUtil.getPrintThreshold();
            // The input is limited to 1 to 3 characters with a numeric input type and is prefilled
            // with the current threshold. The false argument disallows empty input.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.print_threshold)
                    .positiveText("Confirm")
                    .inputRange(1, 3)
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .input("default threshold is 128", String.valueOf(printThreshold), false, (dialog, input) -> {
                        // Only values strictly between 0 and 255 are saved and shown. Entering 200
                        // stores 200, while 0 or 255 leaves both the setting and the label
                        // unchanged, with no message to the user.
                        int i = Integer.parseInt(input.toString());
                        if (i > 0 && i < 255){
                            SharePreUtil.setPrintThreshold(i);
                            printThresholdView.setRightString(input);
                        }
                    })
                    .show();
        }


        //相同的点击事件，点击不同的控件，有不同的响应
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_print_setting;
    }
}
