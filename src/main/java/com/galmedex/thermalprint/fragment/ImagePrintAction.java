/*
 * Prints the fragment's current image on a connected label printer, or opens the Bluetooth device
 * list when none is connected. On click it reads paper size, density, speed, direction, threshold
 * and printer model from saved settings and replaces out-of-range values with defaults. It then
 * rotates and scales the bitmap decoded from the fragment's image path and packs everything into
 * one print job. The job runs on a background pool, and its result comes back through the
 * fragment's main-thread handler. It reads the fragment's manager, dialog, handler and path, so
 * the fragment's initViews must have run first.
 */
package com.galmedex.thermalprint.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.utils.ImageUtil;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.galmedex.thermalprint.utils.XToastUtils;
import com.velnetec.manager.PrintfTSPLManager;
import com.velnetec.manager.ThreadExecutorManager;
import com.velnetec.model.TSPLPrinterModel;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 右侧点击事件
 */
class ImagePrintAction extends TitleBar.ImageAction {

    /**
     * Owning page; its package-private fields supply the connection, dialog, handler and image
     * path.
     */
    final ImagePrintFragment fragment;

    ImagePrintAction(ImagePrintFragment fragment,int resId) {
        super(resId);
        this.fragment = fragment;
    }

    /**
     * The dialog is shown before the job is queued and is dismissed only in the print callback.
     */
    @SingleClick
    @Override
    public void performAction(View view) {
        if (fragment.bluetoothManager.isConnect()) {
            fragment.mMiniLoadingDialog.updateMessage(ResUtils.getString(R.string.printing));
            fragment.mMiniLoadingDialog.show();
            int labelH;
            // Paper size picks the label height: 0 and -1 give 100, 1 gives 150, and any other
            // value gives 200.
            switch (SharePreUtil.getPaperSize()) {
                case 0:
                case -1:
                    labelH = 100;
                    break;
                case 1:
                    labelH = 150;
                    break;
                default:
                    labelH = 200;
                    break;
            }
            int printDensity = SharePreUtil.getPrintDensity();
            int printSpeed = SharePreUtil.getPrintSpeed();
            // Density outside 0..15 and speed outside 0..9 each fall back to 0 rather than being
            // clamped to the nearest limit.
            if (printDensity < 0 || printDensity > 15) {
                printDensity = 0;
            }
            if (printSpeed < 0 || printSpeed > 9) {
                printSpeed = 0;
            }
            int rotation;
            // Direction 1, 2 and 3 map to 90, 180 and 270 degrees; any other value, including 0,
            // leaves the image unrotated.
            switch (SharePreUtil.getPrintDirection()) {
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                    break;
                case 3:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
            int printThreshold = SharePreUtil.getPrintThreshold();
            // A threshold outside 0..255 is reset to the midpoint 128.
            if (printThreshold < 0 || printThreshold > 255) {
                printThreshold = 128;
            }
            int printerModel = 0;
            // A stored -1 keeps model 0, which takes the same 8-per-unit sizing as every model
            // except 2.
            if ( SharePreUtil.getPrinterModel() != -1) {
                printerModel = SharePreUtil.getPrinterModel();
            }
            // 位图设置各机型陪宽高
            Bitmap bitmap = ImageUtil.rotationBitmap(BitmapFactory.decodeFile(fragment.imagePath, null), rotation);
            // Target pixels are 100 by labelH times 12 for model 2, else times 8; for example,
            // paper size 1 on model 0 gives 800 x 1200, and on model 2 gives 1200 x 1800.
            bitmap = ImageUtil.handleBitmap(printerModel==2?12 * 100:8 * 100, printerModel==2?12 * labelH:8 * labelH, bitmap);
            TSPLPrinterModel tsplPrinterModel = new TSPLPrinterModel();
            // Width is fixed at 100 for every paper size; only the height follows the setting.
            tsplPrinterModel.setLabelW(100);
            tsplPrinterModel.setLabelH(labelH);
            tsplPrinterModel.setDensity(printDensity);
            tsplPrinterModel.setSpeed(printSpeed);
            tsplPrinterModel.setThreshold(printThreshold);
            tsplPrinterModel.setBitmap(bitmap);
            tsplPrinterModel.setPrintfNumber(1);
            // Printing runs on the cached pool, and the callback posts back through the main
            // handler to dismiss the dialog and show whether the job went out.
            ThreadExecutorManager.getInstance(fragment.getContext()).getCachedThreadPool().execute(() -> PrintfTSPLManager.getInstance(fragment.getContext()).printfLabelAsync(tsplPrinterModel, result -> fragment.handler.post(() -> {
                fragment.mMiniLoadingDialog.dismiss();
                if (result) {
                    XToastUtils.success(ResUtils.getString(R.string.print_successfully));
                } else {
                    XToastUtils.error(ResUtils.getString(R.string.print_failed));
                }
            })));
        } else {
            // No connection means no dialog and no job; the user is sent to pick a device instead.
            fragment.openNewPage(BluetoothListFragment.class);
        }
    }

    /**
     * The 10dp gap is converted to pixels for the current screen density.
     */
    @Override
    public int rightPadding() {
        return DensityUtils.dp2px(10);
    }
}
