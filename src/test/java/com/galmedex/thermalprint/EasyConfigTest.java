package com.galmedex.thermalprint;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galmedex.thermalprint.host.LanPrinter;
import com.printer.sdk.easyconfig.EasyConfig;
import com.printer.sdk.easyconfig.PrinterInfoFromUDP;
import com.printer.sdk.easyconfig.exception.ParameterErrorException;
import com.printer.sdk.easyconfig.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyConfigTest {
    /**
     * Dash-separated form of the MAC that the first LanPrinter answers with; the colon-separated
     * form of the same address is refused with -1.
     */
    private static final String MAC = "00-18-C5-00-00-74";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();
    /**
     * Message.obtain(msg) stores a copy, because the looper recycles the delivered message once
     * handleMessage returns, which would clear the fields of a stored original.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private EasyConfig easyConfig;

    @Before
    public void onLoopbackWifi() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        EasyConfig.targetAddress = "127.0.0.1";
        easyConfig = new EasyConfig(context);
    }

    /**
     * Idles the main looper first so every message the calls posted has reached handleMessage,
     * then returns their what codes in arrival order.
     */
    private List<Integer> received() {
        TestSupport.idle();
        List<Integer> what = new ArrayList<>();
        for (Message message : messages) {
            what.add(message.what);
        }
        return what;
    }

    @Test
    public void findsEachPrinterOnceAndTakesItsAddressOutOfTheFreeSet() throws Exception {
        PrefUtils.setIpSet(context, new HashSet<>(Arrays.asList("127.0.0.1", "127.0.0.9")));
        // A LanPrinter given two MACs answers as two printers, so one discovery returns two
        // entries, the second carrying serial SN1.
        try (LanPrinter printer = new LanPrinter(MAC, "00-18-C5-00-00-75")) {
            List<PrinterInfoFromUDP> printers = easyConfig.getPrinterMACs(handler, 100);
            assertEquals(2, printers.size());
            assertEquals(MAC, printers.get(0).getPrinterMac());
            assertEquals("127.0.0.1", printers.get(0).getIp());
            assertEquals("SN1", printers.get(1).getPrinterSerialNum());
        }
        // One 10010 message arrives per printer found, two here, and the second message's text
        // carries the second MAC.
        assertEquals(Arrays.asList(10010, 10010), received());
        assertTrue(messages.get(1).obj.toString().contains("MAC:00-18-C5-00-00-75"));
        assertEquals(Collections.singleton("127.0.0.9"), PrefUtils.getIpSet(context, null));
    }

    @Test
    public void noPrinterAndBadArgumentsAreReported() throws Exception {
        // With no LanPrinter running, discovery returns an empty list and posts a single 10011. A
        // zero second argument throws instead of returning, and a colon-separated MAC makes
        // configuration return -1.
        assertEquals(0, easyConfig.getPrinterMACs(handler, 50).size());
        assertEquals(Collections.singletonList(10011), received());
        assertThrows(ParameterErrorException.class, () -> easyConfig.getPrinterMACs(handler, 0));
        assertEquals(-1, easyConfig.setPrinterIPMAC("00:18:C5:00:00:74", "127.0.0.9", "127.0.0.1", "255.0.0.0", 500));

        // the reply port is held by another program
        messages.clear();
        // Holding UDP port 4567 in this test makes configuration return -3 and discovery find
        // nothing. The list was cleared just before, so again exactly one 10011 is expected.
        try (DatagramSocket held = new DatagramSocket(4567)) {
            assertEquals(-3, easyConfig.setPrinterIPMAC(MAC, "127.0.0.9", "127.0.0.1", "255.0.0.0", 500));
            assertEquals(0, easyConfig.getPrinterMACs(handler, 50).size());
        }
        assertEquals(Collections.singletonList(10011), received());
    }

    @Test
    public void configuresAPrinterAndChecksItsReply() throws Exception {
        try (LanPrinter printer = new LanPrinter(MAC)) {
            assertEquals(-5, easyConfig.setPrinterIPMAC(MAC, "127.0.0.9", "127.0.0.1", "255.0.0.0", 500));

            PrefUtils.setIpSet(context, new HashSet<>(Arrays.asList("127.0.0.8", "127.0.0.9")));
            assertEquals(0, easyConfig.setPrinterIPMAC(MAC, "127.0.0.9", "127.0.0.1", "255.0.0.0", 500));
            assertEquals("127.0.0.9", printer.configuredIp);
            assertEquals(Collections.singleton("127.0.0.8"), PrefUtils.getIpSet(context, null));

            assertEquals(-4, easyConfig.setPrinterIPMAC("00-18-C5-00-00-99", "127.0.0.8", "127.0.0.1", "255.0.0.0", 500));
        }
    }

    @Test
    public void sweepStoresTheAddressesNoHostAnswers() throws Exception {
        // With arguments 1 and 3 the sweep returns 0 and posts one 10013. Because each loopback
        // address answers, the stored free set ends empty.
        assertEquals(0, easyConfig.PingAll(handler, 1, 3));
        assertEquals(Collections.singletonList(10013), received());
        // every loopback address answers a ping, so none is free
        assertEquals(Collections.emptySet(), PrefUtils.getIpSet(context, null));

        messages.clear();
        // With the thread's interrupt flag set before the call, the sweep returns -1 and posts no
        // message at all.
        Thread.currentThread().interrupt();
        assertEquals(-1, easyConfig.PingAll(handler, 1, 3));
        assertEquals(Collections.emptyList(), received());
    }
}
