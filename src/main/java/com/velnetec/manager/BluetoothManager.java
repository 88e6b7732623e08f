/*
 * Keeps one Bluetooth RFCOMM connection to a printer for the whole app. connect opens a socket on
 * the shared thread pool, stores the socket with its device, saves the device's name and address,
 * then tells every registered callback on the main thread. write sends bytes over that socket and,
 * if the write fails, closes the socket and sends close. socket and currentDevice are shared
 * between threads and are read or changed only under the instance's lock.
 */
package com.velnetec.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmedex.thermalprint.utils.SharePreUtil;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙打印机连接管理，应用内唯一实例
 */
@SuppressLint("MissingPermission")
public class BluetoothManager {
    private static final String TAG = BluetoothManager.class.getSimpleName();
    /**
     * 串口服务UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BluetoothManager instance;

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks are added from pages and iterated in posted runnables; copy-on-write lets an
     * iteration go on while a callback is added.
     */
    private final List<ConnectResultCallBack> callBacks = new CopyOnWriteArrayList<>();
    private BluetoothSocket socket;
    private BluetoothDevice currentDevice;

    private BluetoothManager(Context context) {
        // Only the application context is kept, so the process-wide instance does not hold on to
        // an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothManager(context);
        }
        return instance;
    }

    public interface ConnectResultCallBack {
        void success(BluetoothDevice device);

        void close(BluetoothDevice device);

        void fail(BluetoothDevice device);
    }

    public void addConnectResultCallBack(ConnectResultCallBack callBack) {
        callBacks.add(callBack);
    }

    /**
     * Connects over RFCOMM off the main thread; the result reaches every callback on the main thread.
     */
    public void connect(BluetoothDevice device) {
        ThreadExecutorManager.getInstance(context).getCachedThreadPool().execute(() -> {
            try {
                // Discovery is stopped first, because a running discovery slows a connect.
                bluetoothAdapter.cancelDiscovery();
                BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                newSocket.connect();
                // Inside the lambda, this is the manager, so this block shares the lock that
                // isConnect, setCurrentDevice and write use.
                synchronized (this) {
                    socket = newSocket;
                    currentDevice = device;
                }
                // The device is saved only after a successful connect, so a failed one leaves the
                // stored address as it was.
                SharePreUtil.setBluetoothName(device.getName());
                SharePreUtil.setBluetoothAddress(device.getAddress());
                handler.post(() -> {
                    for (ConnectResultCallBack callBack : callBacks) {
                        callBack.success(device);
                    }
                });
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                handler.post(() -> {
                    for (ConnectResultCallBack callBack : callBacks) {
                        callBack.fail(device);
                    }
                });
            }
        });
    }

    /**
     * 重连上次连接的打印机
     */
    public void connectLastBluetooth() {
        String address = SharePreUtil.getBluetoothAddress();
        // An empty stored address means no earlier connect succeeded; a missing or switched-off
        // adapter skips the attempt.
        if (!address.isEmpty() && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            connect(bluetoothAdapter.getRemoteDevice(address));
        }
    }

    public synchronized void setCurrentDevice(BluetoothDevice device) {
        currentDevice = device;
    }

    public synchronized boolean isConnect() {
        // All three must hold: after setCurrentDevice(null) the manager reports no connection even
        // while the socket is open.
        return currentDevice != null && socket != null && socket.isConnected();
    }

    /**
     * Writes to the open connection; a failed write closes it and reports close.
     *
     * @return true once every byte is written
     */
    public boolean write(byte[] data) {
        BluetoothSocket out;
        BluetoothDevice device;
        synchronized (this) {
            if (!isConnect()) {
                return false;
            }
            // The socket and device are copied under the lock and written outside it, so a slow
            // write does not block isConnect, and the copies keep referring to this connection
            // even if the fields change meanwhile.
            out = socket;
            device = currentDevice;
        }
        try {
            // Pages print on several threads; each job goes out whole.
            synchronized (out) {
                out.getOutputStream().write(data);
                out.getOutputStream().flush();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            synchronized (this) {
                // closeSocket expects the caller to hold the lock, as here, since it reads and
                // clears the shared socket.
                closeSocket();
            }
            handler.post(() -> {
                for (ConnectResultCallBack callBack : callBacks) {
                    callBack.close(device);
                }
            });
            return false;
        }
    }

    /**
     * A close that fails is logged and the field is still cleared, so isConnect then returns
     * false.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            socket = null;
        }
    }
}
