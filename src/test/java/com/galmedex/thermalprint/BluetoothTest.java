/*
 * Drives the Bluetooth pages through Robolectric. The tests check that the device list shows
 * paired and found printers once each, that a tap connects and returns home, that a failed connect
 * stays on the list with a toast, and that a failed write drops the connection. Each test builds
 * shadow devices and sockets through TestSupport, starts the home activity, then checks
 * BluetoothManager, the stored address and the resource id of the home page's device icon.
 */
package com.galmedex.thermalprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.thermalprint.fragment.BluetoothListFragment;
import com.galmedex.thermalprint.fragment.HomeFragment;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.velnetec.manager.BluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * Creates and binds a holder for one position directly through the adapter, with no layout
     * pass, so the click listener set while binding can be fired.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Joins the name and MAC texts with one space, to match the expected strings below.
     */
    private static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = row(list, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.tv_device_mac)).getText();
    }

    /**
     * The icon is identified by the resource id its drawable was created from.
     */
    private static int homeIcon(FragmentActivity home) {
        ImageView icon = home.findViewById(R.id.iv_device_list);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsPairedAndFoundDevicesOnceAndConnectsTheTappedOne() throws Exception {
        BluetoothDevice paired = TestSupport.printer("00:11:22:33:44:55", "Paired printer");
        BluetoothDevice found = TestSupport.printer("66:77:88:99:AA:BB", "Found printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        FragmentActivity home = TestSupport.startHome();
        assertEquals(R.mipmap.ic_connect_devices_false, homeIcon(home));

        TestSupport.click(home, R.id.iv_device_list);
        BluetoothListFragment page = TestSupport.topPage(home);
        // found is sent twice and paired once more; the list keeps two rows because addDevice
        // skips any MAC already shown, and paired stays first because bonded devices are added
        // before discovery starts.
        for (BluetoothDevice device : new BluetoothDevice[]{found, found, paired}) {
            home.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        TestSupport.idle();
        RecyclerView list = page.requireView().findViewById(R.id.rv_device_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Paired printer 00:11:22:33:44:55", rowText(list, 0));
        assertEquals("Found printer 66:77:88:99:AA:BB", rowText(list, 1));

        // Tapping row 1 connects the found printer; success pops the list page while it is
        // resumed, so the home page comes back on top.
        row(list, 1).itemView.performClick();
        // The connect runs on the thread pool, so the test waits for the outcome instead of idling
        // once.
        TestSupport.waitFor(() -> TestSupport.topPage(home) instanceof HomeFragment);
        assertTrue(BluetoothManager.getInstance(home).isConnect());
        assertEquals(R.mipmap.ic_connect_devices_true, homeIcon(home));
        assertEquals("66:77:88:99:AA:BB", SharePreUtil.getBluetoothAddress());

        // The test expects the adapter turning off to leave the manager unconnected and the icon
        // showing false.
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        TestSupport.idle();
        assertFalse(BluetoothManager.getInstance(home).isConnect());
        assertEquals(R.mipmap.ic_connect_devices_false, homeIcon(home));
    }

    @Test
    public void failedConnectStaysOnTheListAndSaysSo() throws Exception {
        BluetoothDevice printer = TestSupport.printer("00:11:22:33:44:55", "Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // The socket for this printer is made to fail on connect, so connect posts fail to the
        // callbacks.
        shadowOf(TestSupport.printerSocket(printer)).setConnectException(new IOException("refused"));
        TestSupport.printerSocket(printer).close();
        FragmentActivity home = TestSupport.startHome();
        TestSupport.click(home, R.id.iv_device_list);
        RecyclerView list = TestSupport.topPage(home).requireView().findViewById(R.id.rv_device_list);

        row(list, 0).itemView.performClick();
        // The awaited text is what fail shows through R.string.connect_fail; the toast appears
        // only because the list page is still resumed.
        TestSupport.waitFor(() -> "Connection failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.topPage(home) instanceof BluetoothListFragment);
        assertFalse(BluetoothManager.getInstance(home).isConnect());
        // The address stays empty because connect stores it only after a success.
        assertEquals("", SharePreUtil.getBluetoothAddress());
    }

    @Test
    public void aWriteThatFailsClosesTheConnectionAndTellsTheHomePage() throws Exception {
        BluetoothDevice printer = TestSupport.printer("00:11:22:33:44:55", "Printer");
        FragmentActivity home = TestSupport.startHome();
        BluetoothManager manager = BluetoothManager.getInstance(home);
        manager.connect(printer);
        TestSupport.waitFor(() -> homeIcon(home) == R.mipmap.ic_connect_devices_true);
        assertTrue(manager.isConnect());

        // Closing the sink the shadow socket writes into makes the next write throw IOException.
        shadowOf(TestSupport.printerSocket(printer)).getOutputStreamSink().close();
        // write runs on the test thread and returns false at once; the close callbacks are posted
        // to the main looper, so idle runs them before the checks.
        assertFalse(manager.write(new byte[]{1}));
        TestSupport.idle();
        assertFalse(manager.isConnect());
        assertEquals(R.mipmap.ic_connect_devices_false, homeIcon(home));
    }
}
