/*
 * Runs the app's main menu page and keeps its printer-connection icon in step with Bluetooth
 * events. initViews registers connection callbacks and a broadcast receiver, shows the version,
 * and on first launch asks for a printer model. It then opens a PDF passed in as an argument and
 * reconnects the last printer. Taps open the PDF list, print settings, device list or the image
 * picker. The picker's result goes to onActivityResult, which opens ImagePrintFragment with the
 * chosen image.
 */
package com.galmedex.thermalprint.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.galmedex.thermalprint.utils.Utils;
import com.galmedex.thermalprint.utils.XToastUtils;
import com.velnetec.manager.BluetoothManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_version_name)
    TextView versionTextView;

    @BindView(R.id.iv_device_list)
    ImageView ivDeviceList;

    /**
     * The same instance is registered in initViews and unregistered in onDestroy, so unregistering
     * matches the receiver that was added.
     */
    BluetoothReceiver mBluetoothReceiver;

    /**
     * Only swaps the device icon between connected and disconnected. Each branch checks
     * ivDeviceList for null because unbind clears that field, and connection events can arrive
     * after the views are gone.
     */
    @SuppressLint("MissingPermission")
    BluetoothManager.ConnectResultCallBack connectResultCallBack= new BluetoothManager.ConnectResultCallBack() {
        @Override
        public void success(BluetoothDevice device) {
            if(ivDeviceList!=null){
                ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_true);
            }
        }

        @Override
        public void close(BluetoothDevice device) {
            if(ivDeviceList!=null){
                ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_false);
            }
        }

        @Override
        public void fail(BluetoothDevice device) {
            if(ivDeviceList!=null){
                ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_false);
            }
        }
    };

    @Override
    protected TitleBar initTitle() {
        // Returning null means this page shows no title bar.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initViews() {
        // Added before connectLastBluetooth is called further down, so the icon also follows the
        // result of that automatic reconnect.
        BluetoothManager.getInstance(getContext()).addConnectResultCallBack(connectResultCallBack);
        mBluetoothReceiver = new BluetoothReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for adapter on/off changes and ACL link drops, but only the adapter-off state
        // changes anything in BluetoothReceiver.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        this.requireContext().registerReceiver(mBluetoothReceiver,intentFilter);

        // Shows the version label, a full-width colon, then the installed version name, for
        // example "Version：1.2".
        versionTextView.setText(ResUtils.getString(R.string.thermal_version)+"："+ Utils.getAppVersionName(getContext()));

        // The startup flag is set only inside onSelection, alongside the chosen list index. Until
        // a selection is delivered, the model dialog appears again on every initViews, with the
        // first entry (index 0) preselected.
        if(!SharePreUtil.getIsStartUp()){
            new MaterialDialog.Builder(getContext())
                    .title(ResUtils.getString(R.string.printer_model))
                    .items(R.array.printerModel)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            SharePreUtil.setPrinterModel(which);
                            SharePreUtil.setIsStartUp(true);
                            return true;
                        }
                    }).show();
        }

        //如果传入了PDF路径，直接打开PDF
        Bundle bundle = getArguments();
        // With no arguments the method stops here, so the reconnect and the callback that tracks
        // the current device below are never set up for this call.
        if (bundle == null) return;
        String filePath = bundle.getString("filePath");
        // The PDF page opens on top, but execution continues, so the reconnect is still attempted
        // while it is showing.
        if (filePath != null) {
            openPage(PdfViewFragment.class, PdfViewFragment.FILEPATH, filePath);
        }
        BluetoothManager.getInstance(getContext()).connectLastBluetooth();

        // Unlike connectResultCallBack, this one records which device is current in
        // BluetoothManager, and clears it on close or fail, so other pages can find the active
        // printer.
        BluetoothManager.getInstance(getContext()).addConnectResultCallBack(new BluetoothManager.ConnectResultCallBack() {
            @SuppressLint("MissingPermission")
            @Override
            public void success(BluetoothDevice device) {
                BluetoothManager.getInstance(getContext()).setCurrentDevice(device);
                XToastUtils.success(device.getName() + " " + ResUtils.getString(R.string.connect_success));
            }

            @SuppressLint("MissingPermission")
            @Override
            public void close(BluetoothDevice device) {
                BluetoothManager.getInstance(getContext()).setCurrentDevice(null);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void fail(BluetoothDevice device) {
                BluetoothManager.getInstance(getContext()).setCurrentDevice(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registration in initViews. requireContext throws IllegalStateException if the
        // fragment is no longer attached at this point.
        this.requireContext().unregisterReceiver(mBluetoothReceiver);
    }


    @OnClick({R.id.rl_image_print, R.id.rl_print_setup, R.id.rl_pdf_print, R.id.rl_version, R.id.iv_device_list})
    @SingleClick
    public void onViewClicked(View view) {
        // Ids bound to this handler without a case here, such as rl_version, pass through the
        // switch and do nothing.
        switch (view.getId()) {
            case R.id.rl_pdf_print:
                openNewPage(PDFListFragment.class);
                break;
            // The request code must match the case in onActivityResult.
            case R.id.rl_image_print:
                //打开相册
                    Utils.getPictureSelector(this).isCamera(false)
                            .selectionMedia(mSelectList)
                            .imageSpanCount(3)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_print_setup:
                openNewPage(PrintSettingFragment.class);
                break;
            case R.id.iv_device_list:
                openNewPage(BluetoothListFragment.class);
                break;
        }
    }


    /**
     * 图片列表的路径
     */
    List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Acts only on RESULT_OK for CHOOSE_REQUEST. Only the first selected item is used, and its
     * path is passed to ImagePrintFragment under IMAGEPATH.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    //打开图片打印页面
                    String filePath = selectList.get(0).getPath();
                    openPage(ImagePrintFragment.class, ImagePrintFragment.IMAGEPATH,filePath);
                    break;
            }
        }
    }



    /**
     * Tracks adapter power changes. Only STATE_OFF has an effect, clearing the current device and
     * showing the disconnected icon, while the other states are just logged. A missing EXTRA_STATE
     * reads as 0, which matches none of the BluetoothAdapter state constants and falls to default.
     */
    private class BluetoothReceiver extends BroadcastReceiver {

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null){
                switch (action){
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (bluetoothState){
                            case BluetoothAdapter.STATE_TURNING_ON:
                                Logger.i("蓝牙正在开启");
                                break;
                            case BluetoothAdapter.STATE_ON:
                                Logger.i("蓝牙已经开启");
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                Logger.i("蓝牙正在关闭");
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                Logger.i("蓝牙已经关闭");
                                BluetoothManager.getInstance(context).setCurrentDevice(null);
                                ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_false);
                                break;
                            case BluetoothAdapter.ERROR:
                                Logger.i("蓝牙状态有误");
                                break;
                            default:
                                break;
                        }

                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        //蓝牙连接断开广播
                        break;
                }
            }
        }
    }
}
