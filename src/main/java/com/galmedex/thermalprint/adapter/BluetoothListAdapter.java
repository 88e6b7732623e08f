/*
 * Adapter for one block of a vlayout delegate list: each row inflates the Bluetooth device item
 * layout and shows the device's name and MAC address.
 */
package com.galmedex.thermalprint.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.adapter.base.delegate.XDelegateAdapter;
import com.galmedex.thermalprint.entity.DeviceBluetooth;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 蓝牙设备列表adapter
 */

public class BluetoothListAdapter extends XDelegateAdapter<DeviceBluetooth, RecyclerViewHolder> {
    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_device_bluetooth_list, parent, false));
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, DeviceBluetooth item) {
        holder.text(R.id.tv_device_name, item.getName());
        // Second text view shows the MAC address under the name.
        holder.text(R.id.tv_device_mac, item.getMacAddress());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays the rows out in a plain single column within the delegate list.
        return new SingleLayoutHelper();
    }
}
