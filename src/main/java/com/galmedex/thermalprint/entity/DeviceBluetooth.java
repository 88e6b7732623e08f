/*
 * One row of the device list: a name, a MAC address and the device to connect to, all fixed when
 * the row is built. The list compares rows by MAC to keep out duplicates.
 */
package com.galmedex.thermalprint.entity;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙设备列表的一行
 */
public class DeviceBluetooth {
    private final String name;
    private final String macAddress;
    private final BluetoothDevice device;

    public DeviceBluetooth(String name, String macAddress, BluetoothDevice device) {
        this.name = name;
        this.macAddress = macAddress;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
