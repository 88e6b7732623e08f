/*
 * Shows the paired devices first, then each device that a running discovery reports, with no MAC
 * shown twice, and connects the tapped one through the shared BluetoothManager. Found devices
 * arrive through a receiver that initViews registers and onDestroyView removes, along with
 * starting and stopping discovery. A successful connect pops the page and a failed one shows a
 * toast, each only while the page is resumed.
 */
package com.galmedex.thermalprint.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.adapter.BluetoothListAdapter;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.entity.DeviceBluetooth;
import com.galmedex.thermalprint.utils.XToastUtils;
import com.velnetec.manager.BluetoothManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;

/**
 * 蓝牙设备列表：已配对和搜索到的设备，点击连接
 */
@SuppressLint("MissingPermission")
@Page(anim = CoreAnim.slide)
public class BluetoothListFragment extends BaseFragment {

    @BindView(R.id.rv_device_list)
    RecyclerView recyclerView;

    BluetoothListAdapter bluetoothListAdapter;
    BluetoothAdapter bluetoothAdapter;

    /**
     * Runs on the main thread for each ACTION_FOUND broadcast and passes the reported device to
     * the duplicate check.
     */
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected String getPageTitle() {
        return ResUtils.getString(R.string.bluetooth_devices);
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is built inline so that each bound row gets a click that connects that row's
        // device; the result comes back through the callback added in initListeners.
        recyclerView.setAdapter(bluetoothListAdapter = new BluetoothListAdapter() {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, DeviceBluetooth item) {
                super.bindData(holder, position, item);
                holder.itemView.setOnClickListener(v -> BluetoothManager.getInstance(getContext()).connect(item.getDevice()));
            }
        });
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the list stays empty and nothing is registered, which
        // onDestroyView relies on.
        if (bluetoothAdapter == null) {
            return;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
        // The receiver is registered before discovery starts, so no found device is missed.
        requireContext().registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        bluetoothAdapter.startDiscovery();
    }

    @Override
    protected void initListeners() {
        BluetoothManager.getInstance(getContext()).addConnectResultCallBack(new BluetoothManager.ConnectResultCallBack() {
            @Override
            public void success(BluetoothDevice device) {
                // Connect results reach every registered callback, including those for connects
                // started elsewhere; this check keeps a page that is not in front from popping or
                // toasting.
                if (isResumed()) {
                    popToBack();
                }
            }

            @Override
            public void close(BluetoothDevice device) {
            }

            @Override
            public void fail(BluetoothDevice device) {
                if (isResumed()) {
                    XToastUtils.error(R.string.connect_fail);
                }
            }
        });
    }

    /**
     * 每个设备只显示一次
     */
    private void addDevice(BluetoothDevice device) {
        // A linear scan of the shown rows by MAC: once the paired device is listed, a later
        // broadcast for it adds nothing.
        for (DeviceBluetooth item : bluetoothListAdapter.getData()) {
            if (item.getMacAddress().equals(device.getAddress())) {
                return;
            }
        }
        bluetoothListAdapter.add(new DeviceBluetooth(device.getName(), device.getAddress(), device));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the guard in initViews, so unregister runs only when the receiver was
        // registered.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            requireContext().unregisterReceiver(foundReceiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bluetooth_list;
    }
}
