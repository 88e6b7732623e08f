/*
 * Shows a preview and print settings for a list of image files passed in as a JSON array, then
 * sends each page of a chosen range to a connected label printer as a TSPL job. initArgs injects
 * the JSON string, and initViews parses it, shows the first image, loads saved settings through
 * initSettings and wires the edit fields. Those fields write the page range into fields and the
 * custom paper size straight into preferences. Clicks change and save settings, and the print
 * button either opens the Bluetooth list or calls printLabel, which reads settings back from
 * preferences, scales each page and queues one asynchronous job per page while counting results on
 * the UI thread. The keyboard listener added in initViews repairs empty or out-of-range fields
 * when the keyboard hides, and it is removed in onDestroy.
 */
package com.galmedex.thermalprint.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.utils.ImageUtil;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.galmedex.thermalprint.utils.XToastUtils;
import com.velnetec.manager.BluetoothManager;
import com.velnetec.manager.PrintfTSPLManager;
import com.velnetec.manager.ThreadExecutorManager;
import com.velnetec.model.TSPLPrinterModel;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Page(anim = CoreAnim.slide, params = {PrintPreviewFragment.IMAGES_PATH_ARRAY})
public class PrintPreviewFragment extends BaseFragment implements KeyboardUtils.SoftKeyboardToggleListener {

    public static final String IMAGES_PATH_ARRAY = "IMAGES_PATH_ARRAY";

    @BindView(R.id.iv_print_settings_img)
    ImageView printSettingsImageView;

    // JSON array of image file paths, one path per page, and initViews parses it only when it is
    // non-null.
    @AutoWired(name = IMAGES_PATH_ARRAY)
    String imagesPathArrayJsonString;
    // Cached copies of saved settings, and initSettings overwrites these starting values.
    // printLabel reads most settings back from SharePreUtil, but it takes the copy count from
    // printCopies.
    private int printerModel = 0;
    private int printDensity = 1;
    private int printSpeed = 9;
    private int paperSize = 0;
    private int printCopies = 1;
    // startPage and endPage form a 1-based inclusive range. initViews sets endPage to the page
    // count, so all pages print until the range is edited.
    private int startPage = 1;
    private int endPage = 1;

    //打印机管理类
    BluetoothManager bluetoothManager;

    // Parsed page list, where index i - 1 holds page i.
    List<String> imagesPathArray;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_print_preview;
    }

    @Override
    protected void initArgs() {
        // Fills imagesPathArrayJsonString from the arguments through the companion injector, and
        // initViews then parses that field.
        XRouter.getInstance().inject(this);
    }

    // Loading dialog that printLabel re-labels and re-shows for each page result.
    MiniLoadingDialog mMiniLoadingDialog;

    @BindView(R.id.tv_print_setting_printer)
    TextView printerNameTextView;

    @BindView(R.id.tv_print_setting_density)
    TextView densityTextView;

    @BindView(R.id.tv_print_setting_speed)
    TextView speedTextView;

    @BindView(R.id.tv_print_setting_paper_size)
    TextView paperSizeTextView;

    @BindView(R.id.tv_print_setting_copies)
    TextView copiesTextView;

    @BindView(R.id.tv_print_settings_range)
    CheckBox printRangeCheckBox;

    @BindView(R.id.ll_print_setting_page_custom)
    LinearLayout pageCustomLinearLayout;

    @BindView(R.id.et_print_setting_page_start)
    EditText startPageEditText;

    @BindView(R.id.et_print_setting_page_end)
    EditText endPageEditText;

    @BindView(R.id.ll_print_setting_size_custom)
    LinearLayout paperSizeCustomLinearLayout;

    @BindView(R.id.et_print_setting_size_width)
    EditText paperWidthEditText;

    @BindView(R.id.et_print_setting_size_height)
    EditText paperHeightEditText;

    @Override
    protected String getPageTitle() {
        return "Print Preview";
    }

    @Override
    protected void initViews() {
        bluetoothManager = BluetoothManager.getInstance(getContext());
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext());
        // Non-cancelable so the user cannot dismiss it while the print callbacks are still
        // arriving.
        mMiniLoadingDialog.setCancelable(false);

        // Loads saved settings first, and it also refills the custom size fields when the saved
        // paper size is custom.
        initSettings();
        if (imagesPathArrayJsonString != null) {
            imagesPathArray = GsonUtils.fromJson(imagesPathArrayJsonString, new TypeToken<List<String>>() {
            }.getType());
            printSettingsImageView.setImageBitmap(BitmapFactory.decodeFile(imagesPathArray.get(0)));
            // The range defaults to every page, so three images give 1 to 3.
            endPage = imagesPathArray.size();
        }
        // Checking the box copies the current startPage and endPage into the fields. Unchecking
        // hides them and sets the range back to all pages.
        printRangeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setText("Custom");
                startPageEditText.setText(String.valueOf(startPage));
                endPageEditText.setText(String.valueOf(endPage));
                pageCustomLinearLayout.setVisibility(View.VISIBLE);
            } else {
                buttonView.setText("All pages");
                pageCustomLinearLayout.setVisibility(View.GONE);
                startPage = 1;
                endPage = imagesPathArray.size();
            }
        });
        // Focusing a range field clears it so typing replaces the number. That clear fires
        // onTextChanged with empty text, which the isTrimEmpty check skips, so startPage keeps its
        // old value until a digit is typed.
        startPageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    startPageEditText.setText("");
                }
            }
        });
        startPageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    if (!StringUtils.isTrimEmpty(text)) {
                        // Non-numeric text or a number too large for an int throws
                        // NumberFormatException, which is caught and logged, and startPage is left
                        // unchanged.
                        startPage = Integer.parseInt(text);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        endPageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    endPageEditText.setText("");
                }
            }
        });
        // Mirrors the start field, and a parse failure leaves endPage unchanged.
        endPageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    if (!StringUtils.isTrimEmpty(text)) {
                        endPage = Integer.parseInt(text);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        paperWidthEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    paperWidthEditText.setText("");
                }
            }
        });
        // Each keystroke is saved straight to preferences, so typing "120" stores 1, then 12, then
        // 120. printLabel later reads the size from preferences, not from this field.
        paperWidthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    if (!StringUtils.isTrimEmpty(text)) {
                        SharePreUtil.setCustomPaperWidth(Integer.parseInt(text));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        paperHeightEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    paperHeightEditText.setText("");
                }
            }
        });
        paperHeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    if (!StringUtils.isTrimEmpty(text)) {
                        // Same as the width field, and this is the only place a typed height is
                        // saved.
                        SharePreUtil.setCustomPaperHeight(Integer.parseInt(text));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registration needs an attached activity, and onDestroy removes this listener.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.addKeyboardToggleListener(activity, this);
        }
    }

    @Override
    public void onToggleSoftKeyboard(boolean isVisible) {
        // Runs when the keyboard closes, to repair the range fields. An empty start becomes 1, and
        // a start below 1 or past the page count also becomes 1. An empty end becomes the page
        // count, and an end past it is cut to the page count. Last, the end is raised to the
        // start. With 5 images, start 7 and end blank give 1 to 5. Start 4 and end 2 give 4 to 4.
        if (!isVisible) {
            // An empty size field, such as one cleared by focusing it, gets its last saved
            // positive value back. A saved value of 0 or less leaves the field empty.
            String paperWidth = paperWidthEditText.getText().toString();
            String paperHeight = paperHeightEditText.getText().toString();
            if (StringUtils.isTrimEmpty(paperWidth)) {
                int savedWidth = SharePreUtil.getCustomPaperWidth();
                if (savedWidth > 0) {
                    paperWidthEditText.setText(String.valueOf(savedWidth));
                }
            }
            if (StringUtils.isTrimEmpty(paperHeight)) {
                int savedHeight = SharePreUtil.getCustomPaperHeight();
                if (savedHeight > 0) {
                    paperHeightEditText.setText(String.valueOf(savedHeight));
                }
            }
            if (StringUtils.isTrimEmpty(startPageEditText.getText().toString())) {
                startPage = 1;
                startPageEditText.setText(String.valueOf(startPage));
            } else if (startPage < 1 || startPage > imagesPathArray.size()) {
                startPage = 1;
                startPageEditText.setText(String.valueOf(startPage));
            }
            // An end below 1 is not clamped here, but the final check raises it to the start, so
            // end 0 with start 1 becomes 1.
            if (StringUtils.isTrimEmpty(endPageEditText.getText().toString())) {
                endPage = imagesPathArray.size();
                endPageEditText.setText(String.valueOf(endPage));
            } else if (endPage > imagesPathArray.size()) {
                endPage = imagesPathArray.size();
                endPageEditText.setText(String.valueOf(endPage));
            }
            if (startPage > endPage) {
                endPage = startPage;
                endPageEditText.setText(String.valueOf(endPage));
            }
        }
    }

    // Reads the five saved settings into fields and refreshes their labels. Each settings dialog
    // calls it again after saving a choice, so the labels always follow the preferences.
    private void initSettings() {
        //初始化配置信息
        printerModel = SharePreUtil.getPrinterModel();
        printDensity = SharePreUtil.getPrintDensity();
        printSpeed = SharePreUtil.getPrintSpeed();
        paperSize = SharePreUtil.getPaperSize();
        printCopies = SharePreUtil.getPrintCopies();
        // Models 0 to 3 each have a name, and any other saved value shows the last name.
        if (printerModel == 0) {
            printerNameTextView.setText("MHT-P108D");
        } else if (printerModel == 1) {
            printerNameTextView.setText("MHT-L1081");
        } else if (printerModel == 2) {
            printerNameTextView.setText("MHT-L1082");
        } else if (printerModel == 3) {
            printerNameTextView.setText("HXD840-PRO");
        } else {
            printerNameTextView.setText("HZD950-PRO");
        }
        // An out-of-range saved density is shown as 9, but it is not written back to preferences.
        if (printDensity < 0 || printDensity > 15) {
            printDensity = 9;
        }
        densityTextView.setText(String.valueOf(printDensity));
        // Index 0 shows fast and 1 shows medium. Any other index shows slow, which matches
        // printLabel's speed mapping.
        if (printSpeed == 0) {
            speedTextView.setText(ResUtils.getString(R.string.print_speed_fast));
        } else if (printSpeed == 1) {
            speedTextView.setText(ResUtils.getString(R.string.print_speed_medium));
        } else {
            speedTextView.setText(ResUtils.getString(R.string.print_speed_slow));
        }
        copiesTextView.setText(String.valueOf(printCopies));
        // Hidden first so that only the custom branch shows it again, which means switching back
        // to a preset size hides the width and height fields.
        paperSizeCustomLinearLayout.setVisibility(View.GONE);
        if (paperSize == 0) {
            paperSizeTextView.setText(ResUtils.getString(R.string.size0));
        } else if (paperSize == 1) {
            paperSizeTextView.setText(ResUtils.getString(R.string.size1));
        } else if (paperSize == 2) {
            paperSizeTextView.setText(ResUtils.getString(R.string.size2));
        } else if (paperSize == 3) {
            paperSizeTextView.setText(ResUtils.getString(R.string.size3));
        } else if (paperSize == 4) {
            paperSizeTextView.setText(ResUtils.getString(R.string.size4));
        } else {
            paperSizeTextView.setText(ResUtils.getString(R.string.size5));
            paperSizeCustomLinearLayout.setVisibility(View.VISIBLE);
            int savedWidth = SharePreUtil.getCustomPaperWidth();
            int savedHeight = SharePreUtil.getCustomPaperHeight();
            if (savedWidth > 0) {
                paperWidthEditText.setText(String.valueOf(savedWidth));
            }
            if (savedHeight > 0) {
                paperHeightEditText.setText(String.valueOf(savedHeight));
            }
        }
    }

    @OnClick({R.id.tv_print_setting_printer, R.id.tv_print_setting_density_minus, R.id.tv_print_setting_density_add,
            R.id.tv_print_setting_paper_size, R.id.tv_print_setting_speed, R.id.tv_print_setting_copies_minus,
            R.id.tv_print_setting_copies_add, R.id.tv_print})
    public void onViewClicked(View view) {
        // Routes by view id, and each settings change is saved to SharePreUtil and shown at once.
        if (view.getId() == R.id.tv_print_setting_printer) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(ResUtils.getString(R.string.printer_model))
                    .items(R.array.printerModel)
                    .itemsCallbackSingleChoice(printerModel, (dialog, itemView, which, text) -> {
                        SharePreUtil.setPrinterModel(which);
                        initSettings();
                        return true;
                    }).show();
        } else if (view.getId() == R.id.tv_print_setting_density_minus) {
            // The buttons keep density between 1 and 15, so they never set it to 0 even though
            // printLabel accepts 0.
            if (printDensity > 1) {
                printDensity--;
                SharePreUtil.setPrintDensity(printDensity);
                densityTextView.setText(String.valueOf(printDensity));
            }
        } else if (view.getId() == R.id.tv_print_setting_density_add) {
            if (printDensity < 15) {
                printDensity++;
                SharePreUtil.setPrintDensity(printDensity);
                densityTextView.setText(String.valueOf(printDensity));
            }
        } else if (view.getId() == R.id.tv_print_setting_speed) {
            // The preselection comes from preferences rather than the printSpeed field, and after
            // initSettings both hold the same value.
            final int speed_index = SharePreUtil.getPrintSpeed();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(ResUtils.getString(R.string.print_speed))
                    .items(R.array.printSpeed)
                    .itemsCallbackSingleChoice(speed_index, (dialog, itemView, which, text) -> {
                        //更新打印速度
                        SharePreUtil.setPrintSpeed(which);
                        initSettings();
                        return true;
                    })
                    .show();
        } else if (view.getId() == R.id.tv_print_setting_paper_size) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(ResUtils.getString(R.string.paper_size))
                    .items(R.array.paperSize)
                    .itemsCallbackSingleChoice(paperSize, (dialog, itemView, which, text) -> {
                        //更新标签尺寸
                        SharePreUtil.setPaperSize(which);
                        initSettings();
                        return true;
                    })
                    .show();
        } else if (view.getId() == R.id.tv_print_setting_copies_minus) {
            // The buttons keep copies between 1 and 999, and each step is saved and displayed.
            if (printCopies > 1) {
                printCopies--;
                SharePreUtil.setPrintCopies(printCopies);
                copiesTextView.setText(String.valueOf(printCopies));
            }
        } else if (view.getId() == R.id.tv_print_setting_copies_add) {
            if (printCopies < 999) {
                printCopies++;
                SharePreUtil.setPrintCopies(printCopies);
                copiesTextView.setText(String.valueOf(printCopies));
            }
        } else if (view.getId() == R.id.tv_print) {
            // Printing needs a live Bluetooth connection, and without one the user is sent to pick
            // a printer instead.
            if (bluetoothManager.isConnect()) {
                printLabel();
            } else {//未连接打印机
                //选择打印机
                openPage(BluetoothListFragment.class);
            }
        }
    }

    // Turns the saved settings into TSPL label parameters and queues one print job per page from
    // startPage to endPage. Pages are reported through the loading dialog, and a single toast
    // follows the last result.
    private void printLabel() {
        int paperSize = SharePreUtil.getPaperSize();
        int printLabelWidth;
        int printLabelHeight;
        // Sizes are in millimetres, as printDPMM is dots per millimetre. Preset 0 is 76 by 100 and
        // presets 1 to 4 are 100 wide.
        if (paperSize == 0) {
            printLabelWidth = 76;   //标签的真实宽度
            printLabelHeight = 100;  //标签的真实高度
        } else if (paperSize == 1) {
            printLabelWidth = 100;
            printLabelHeight = 100;
        } else if (paperSize == 2) {
            printLabelWidth = 100;
            printLabelHeight = 150;
        } else if (paperSize == 3) {
            printLabelWidth = 100;
            printLabelHeight = 180;
        } else if (paperSize == 4) {
            printLabelWidth = 100;
            printLabelHeight = 200;
        } else {
            // The custom fields only have to be non-empty, and the size itself comes from
            // preferences. A width of 80 with a saved height of 0 falls back to 100 by 100.
            String labelWidth = paperWidthEditText.getText().toString();
            String labelHeight = paperHeightEditText.getText().toString();
            if (StringUtils.isTrimEmpty(labelWidth)) {
                XToastUtils.error("please input label width");
                return;
            }
            if (StringUtils.isTrimEmpty(labelHeight)) {
                XToastUtils.error("please input label height");
                return;
            }
            int savedWidth = SharePreUtil.getCustomPaperWidth();
            int savedHeight = SharePreUtil.getCustomPaperHeight();
            if (savedWidth > 0 && savedHeight > 0) {
                printLabelWidth = savedWidth;
                printLabelHeight = savedHeight;
            } else {
                printLabelWidth = 100;
                printLabelHeight = 100;
            }
        }
        //打印浓度 0-15
        int printDensity = SharePreUtil.getPrintDensity();
        // An out-of-range saved density falls back to 1 here.
        if (printDensity < 0 || printDensity > 15) {
            printDensity = 1;
        }
        //获取打印速度
        int printSpeed = 0;
        int speed_index = SharePreUtil.getPrintSpeed();
        // Index 0 maps to speed 9 and index 1 to speed 5, and any other index leaves speed 0.
        if (speed_index == 0) {
            printSpeed = 9;
        } else if (speed_index == 1) {
            printSpeed = 5;
        }
        //图片二值化阈值 0-255
        int threshold = SharePreUtil.getPrintThreshold();
        // The threshold sets the black-and-white cut for each pixel, and out-of-range saved values
        // fall back to the midpoint 128.
        if (threshold < 0 || threshold > 255) {
            threshold = 128;
        }

        //打印标签每毫米像素点，203dpi=8,300dpi=12
        int printDPMM = 8;
        int printerModel = SharePreUtil.getPrinterModel();
        // Models 2 and 4 print at 12 dots per millimetre and the rest at 8, so a 100 by 150 label
        // needs a 1200 by 1800 bitmap on model 2.
        if (printerModel == 2 || printerModel == 4) {
            printDPMM = 12;   //如果是L1082机型和HZD-950机型则是12
        }
        //压缩打印数据
        boolean compress = false;
        // Models 1, 2 and 4 compress the print data.
        if (printerModel == 1 || printerModel == 2 || printerModel == 4) {
            compress = true;    //L1081或者L1082或者HZD-950 打开压缩
        }

        // Starts at startPage and gains one per callback, so after k results it holds the next
        // page number. With range 2 to 4, the first result shows "Printing page 3" and the third
        // reaches 5, which is past 4, so the final toast appears.
        AtomicInteger finishedCount = new AtomicInteger(startPage);
        // Any single false result switches the final toast to failure. The atomics act as mutable
        // holders that the lambdas can capture.
        AtomicBoolean allPrinted = new AtomicBoolean(true);
        mMiniLoadingDialog.updateMessage("Printing page " + startPage);
        mMiniLoadingDialog.show();
        // Queues every page without waiting for earlier results, so the callback counter, not this
        // loop, decides when printing is reported finished.
        for (int i = startPage; i <= endPage; i++) {
            //图片文件路径
            String path = imagesPathArray.get(i - 1);
            //加载原始图片
            Bitmap sourceBitmap = BitmapFactory.decodeFile(path);

            //按标签像素尺寸处理图片
            Bitmap scaledBitmap = ImageUtil.handleBitmap(printLabelWidth * printDPMM, printLabelHeight * printDPMM, sourceBitmap);


            TSPLPrinterModel tsplLabelModel = new TSPLPrinterModel();
            tsplLabelModel.setLabelW(printLabelWidth);       //标签的真实宽度
            tsplLabelModel.setLabelH(printLabelHeight);     //标签的真实高度
            tsplLabelModel.setDensity(printDensity);      //打印浓度
            tsplLabelModel.setSpeed(printSpeed);          // 打印速度
            tsplLabelModel.setThreshold(threshold);        // 二值化阈值
            // Uses the field, which the copy buttons keep equal to the saved value.
            tsplLabelModel.setPrintfNumber(printCopies);          //打印份数
            tsplLabelModel.setCompress(compress);        //打印机是否需要进行打印区域压缩，true 打开压缩
            tsplLabelModel.setBitmap(scaledBitmap);

            ThreadExecutorManager.getInstance(getContext()).getCachedThreadPool().execute(() -> {
                // Results are moved onto the UI thread before the dialog, counters and toasts are
                // touched.
                PrintfTSPLManager.getInstance(getContext()).printfLabelAsync(tsplLabelModel, result -> ThreadUtils.runOnUiThread(() -> {
                    finishedCount.addAndGet(1);
                    if (!result) {
                        allPrinted.set(false);
                    }
                    // Dismissed and then shown again with the next page number, and it stays
                    // closed once the count passes endPage.
                    mMiniLoadingDialog.dismiss();
                    if (finishedCount.get() <= endPage) {
                        mMiniLoadingDialog.updateMessage("Printing page " + finishedCount.get());
                        mMiniLoadingDialog.show();
                    } else if (allPrinted.get()) {
                        XToastUtils.success(ResUtils.getString(R.string.print_successfully));
                    } else {
                        XToastUtils.error(ResUtils.getString(R.string.print_failed));
                    }
                }));
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the keyboard listener from calling onToggleSoftKeyboard on this fragment after it
        // is destroyed.
        KeyboardUtils.removeKeyboardToggleListener(this);
    }
}
