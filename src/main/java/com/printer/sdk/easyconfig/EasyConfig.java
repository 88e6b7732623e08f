/*
 * Finds printers on the local network by UDP broadcast, changes a chosen printer's address
 * settings, and finds addresses in the device's subnet that no host answers on. getPrinterMACs
 * broadcasts a search packet from local port 4567 to port 3289, parses each reply into a
 * PrinterInfoFromUDP and reports each new printer to the caller's Handler. setPrinterIPMAC packs
 * MAC, IP, netmask and gateway into one packet and waits for a reply that starts with that MAC.
 * PingAll pings a range of hosts on background threads and stores the silent addresses through
 * PrefUtils; the discovery and config paths remove a printer's address from that stored set. The
 * socket field is opened by sendPacket and closed by the receive method that follows, so each send
 * must get its receive before the next send binds port 4567 again.
 */
package com.printer.sdk.easyconfig;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.printer.sdk.easyconfig.exception.ParameterErrorException;
import com.printer.sdk.easyconfig.utils.PrefUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/*
 * USAGE
 * 1. call getPrinterMACs method in EasyConfig.java, render somewhere needed (such as ui).
 * 2. call setPrinterIPMAC method in EasyConfig.java set config info of printer.
 * 3. call PingAll method in EasyConfig.java for useableIp.
 */
public class EasyConfig {

    /**
     * current device ipAddress
     */
    public static String ipAddress;

    //gateway
    public static String gateway;

    // where the search and config packets are sent
    public static String targetAddress = "255.255.255.255";

    /**
     * Candidate free addresses: PingAll fills it and its ping threads remove hosts that answer;
     * receiveSetIpData replaces it with the set stored in preferences.
     */
    public Set<String> spIps;

    /**
     * Opened by sendPacket and closed by the receive method that follows it.
     */
    private DatagramSocket socket;

    /**
     * Number of ping threads still running; changed only through add and reduce, and polled by
     * PingAll until it reaches zero.
     */
    private int threadCount = 0;
    private int count = 0;

    /**
     * Empty set passed as the default argument to PrefUtils.getIpSet in receiveData.
     */
    private Set<String> defaultSet;

    private Context mContext;

    private WifiManager mWifiManager;

    /**
     * The device's Wi-Fi address and DHCP gateway go into static fields, so every new instance
     * overwrites the values seen by all others; formatIpAddress turns the int form into dotted
     * text.
     */
    public EasyConfig(Context mContext) {
        this.mContext = mContext;
        this.mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        int wifiIpAddress = wifiInfo.getIpAddress();
        ipAddress = Formatter.formatIpAddress(wifiIpAddress);
        gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
        spIps = new HashSet<String>();
        defaultSet = new HashSet<String>();
    }

    /**
     * On the thread call the method, get all printer information.
     *
     * @param mHandler mobile terminal's handler
     * @param time_out set timeout
     */
    public synchronized List<PrinterInfoFromUDP> getPrinterMACs(Handler mHandler, int time_out)
            throws ParameterErrorException {

        // time_out is used by setSoTimeout, so it is in milliseconds and applies to each single
        // receive.
        if (time_out <= 0 || mHandler == null) {
            throw new ParameterErrorException("违法参数异常");
        }

        List<PrinterInfoFromUDP> printerInfos = new ArrayList<PrinterInfoFromUDP>();
        try {
            /**
             * SPRT-Infor search command, two zero bytes, then CR
             */
            byte[] search_command =
                    {0x53, 0x50, 0x52, 0x54, 0x2d, 0x49, 0x6e, 0x66, 0x6f, 0x72, 0x00, 0x00, 0x0d};
            // Ten rounds, each rebinding port 4567, broadcasting and then reading replies until
            // one receive times out; a printer answering in several rounds is added only once, by
            // the contains check in receiveData.
            for (int i = 0; i < 10; i++)
            {
                // send packet; a round whose send failed has no socket to read
                if (sendPacket(search_command) < 0) {
                    continue;
                }
                // Short pause between the broadcast and the first receive.
                Thread.sleep(50);
                receiveData(mHandler, time_out, printerInfos);
            }
            // Message code 10011 is sent only when no round produced a printer; found printers
            // were already reported one by one with code 10010.
            if (printerInfos.size() == 0) {
                mHandler.sendMessage(Message.obtain(mHandler,
                        10011, null));
            }
        } catch (InterruptedException e) {
            // An interrupt ends the rounds early, and the printers collected so far are still
            // returned.
            e.printStackTrace();
        }
        return printerInfos;
    }

    /**
     * Returns 0 when the packet was sent and -3 on any failure; on success the socket stays open
     * for the caller's receive.
     */
    private int sendPacket(byte[] search_command) {
        try {
            // Binds local port 4567 on every call. The receive methods close the socket, which
            // keeps the port free for the next send; a failed send closes it here and returns -3.
            socket = new DatagramSocket(4567);
            InetAddress address = InetAddress.getByName(targetAddress);
            DatagramPacket dataPacket =
                    new DatagramPacket(search_command, search_command.length, address, 3289);
            socket.send(dataPacket);
        } catch (SocketException e) {
            e.printStackTrace();
            if (socket != null) {
                socket.close();
            }
            return -3;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // socket is non-null here because it was assigned before getByName ran.
            socket.close();
            return -3;
        } catch (IOException e) {
            PrefUtils.log("yxz", "向打印机发送数据失败");
            e.printStackTrace();
            socket.close();
            return -3;
        }
        return 0;
    }

    /**
     * The loop has no normal exit: it ends when a receive waits longer than time_out and throws a
     * SocketTimeoutException, which is caught as an IOException below.
     */
    private void receiveData(Handler mHandler, int time_out, List<PrinterInfoFromUDP> printerInfos) {
        try {
            while (true) {
                StringBuffer sb = null;

                // A fresh 1024-byte buffer for each packet; a longer reply is cut to 1024 bytes by
                // DatagramPacket.
                byte[] targets = new byte[1024];

                DatagramPacket dataPacket = new DatagramPacket(targets, targets.length);
                socket.setSoTimeout(time_out);
                socket.receive(dataPacket);
                sb = new StringBuffer("");

                PrinterInfoFromUDP pif = new PrinterInfoFromUDP();

                String data = new String(dataPacket.getData(), dataPacket.getOffset(),
                        dataPacket.getLength());
                PrefUtils.log("yxz", "搜索打印机返回的信息：" + data);

                getFormatStr(data, sb, pif, 3);

                // Removes the leading "/" that InetAddress.toString puts before the address when
                // no host name is held.
                String curIp = dataPacket.getAddress().toString().substring(1);
                // Packets whose source is this device's own Wi-Fi address are ignored.
                if (!curIp.equals(ipAddress)) {

                    if (isZh(mContext)) {
                        sb.append("IP地址：");
                        sb.append(curIp);
                        sb.append("\n");
                        pif.setIp(curIp);
                    } else {
                        sb.append("IP:");
                        sb.append(curIp);
                        sb.append("\n");
                        pif.setIp(curIp);
                    }

                    // getFormatStr returns the whole buffer, so printerMac and the 10010 message
                    // carry all the formatted text, not only the MAC.
                    String printerMac = getFormatStr(data, sb, pif, 0);
                    if (!printerInfos.contains(pif)) {
                        printerInfos.add(pif);
                        mHandler.sendMessage(Message.obtain(mHandler,
                                10010, printerMac));

                        // This local set shadows the field; the printer's address is deleted from
                        // the stored free-address set and the set is written back, so a discovered
                        // printer's address is no longer listed as free.
                        Set<String> spIps = PrefUtils.getIpSet(mContext, defaultSet);
                        if (spIps.contains(curIp)) {
                            spIps.remove(curIp);
                            PrefUtils.delIpSet(mContext);
                            PrefUtils.setIpSet(mContext, spIps);
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            PrefUtils.log("yxz", "搜索局域网内所有打印机，超时。超时时间根据打印机个数决定");
            e.printStackTrace();
        }
        // Closing here frees port 4567 so the next round's sendPacket can bind it again.
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Config current/special printer information.
     *
     * @param printerMac printer mac  ps: 00-18-C5-00-00-74
     * @param printerIp  printer ip   ps: 192.168.1.120
     * @param printerGw  printer gateway   ps: 192.168.1.1
     * @param printerNM  printer netmask   ps: 255.255.255.0
     * @param time_out   set timeout
     */
    public int setPrinterIPMAC(String printerMac, String printerIp, String printerGw,
            String printerNM, int time_out) {

        // Also guarantees that strToBytes returns non-null 6- and 4-byte arrays below.
        if (printerMac == null || printerIp == null || printerGw == null || printerNM == null
                || time_out <= 0 || !(stringIsMac(printerMac)) || !(stringIsIp(printerIp))
                || !(stringIsIp(printerGw)) || !(stringIsIp(printerNM))) {
            return -1;
        }

        // Layout of the 25 bytes: title 0-4, MAC 5-10, IP 11-14, netmask 15-18, gateway 19-22, end
        // 23-24; netmask comes before gateway, unlike the parameter order.
        byte[] bytes = new byte[25];
        byte[] title = {0x53, 0x50, 0x52, 0x54, 0x2D};
        byte[] mac = strToBytes(printerMac);
        byte[] ip = strToBytes(printerIp);
        byte[] netMask = strToBytes(printerNM);
        byte[] netGateway = strToBytes(printerGw);
        // end[0] keeps its default zero.
        byte[] end = new byte[2];
        end[1] = 0x19;

        System.arraycopy(title, 0, bytes, 0, title.length);
        System.arraycopy(mac, 0, bytes, title.length, mac.length);
        System.arraycopy(ip, 0, bytes, title.length + mac.length, ip.length);
        System.arraycopy(netMask, 0, bytes, title.length + mac.length + ip.length, netMask.length);
        System.arraycopy(netGateway, 0, bytes, title.length + mac.length + ip.length + netMask.length,
                netGateway.length);
        System.arraycopy(end, 0,bytes,title.length+mac.length + ip.length + netMask.length + netGateway.length,end.length);

        // The -3 from sendPacket is passed through unchanged.
        if (sendPacket(bytes) < 0) {
            return -3;
        }

        PrefUtils.log("yxz", "配置打印机发送的数据：" + bytesToHexString(bytes, bytes.length));

        try {
            // Pause before waiting for the printer's confirmation.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return receiveSetIpData(printerMac, printerIp, printerGw, printerNM, time_out);
    }

    /**
     * Returns 0 on confirmation, -2 when no reply arrives within time_out or reading fails, -4
     * when the reply is under 17 characters or names another MAC, and -5 when no free-address set
     * is stored.
     */
    private int receiveSetIpData(String printerMac, String printerIp, String printerGw,
            String printerNM, int time_out) {
        try {
            byte[] targets = new byte[1024];
            DatagramPacket dataPacket = new DatagramPacket(targets, targets.length);
            socket.setSoTimeout(time_out);
            socket.receive(dataPacket);
            String repData = new String(dataPacket.getData(), dataPacket.getOffset(),
                    dataPacket.getLength());
            PrefUtils.log("yxz", "配置成功的返回信息：\n" + repData);
            // the reply starts with the printer's MAC address
            if (repData.length() < 17) {
                socket.close();
                return -4;
            }
            String replyMac = repData.substring(0, 17);
            // equals is case-sensitive, so "00-18-c5-00-00-74" does not match a reply of
            // "00-18-C5-00-00-74" and gives -4.
            if (!replyMac.equals(printerMac)) {
                socket.close();
                return -4;
            }

            // A null default means a printer that confirmed the change still gets -5 when PingAll
            // has never stored a set.
            spIps = PrefUtils.getIpSet(mContext, null);
            if (spIps == null || spIps.size() == 0) {
                socket.close();
                return -5;
            }
            // The printer now uses printerIp, so that address leaves the free set.
            spIps.remove(printerIp);
            PrefUtils.delIpSet(mContext);
            PrefUtils.setIpSet(mContext, spIps);
        } catch (IOException e) {
            PrefUtils.log("yxz", "超出超时时间未读取到设置成功返回的信息，视为设置失败，返回空值");
            if (socket != null) {
                socket.close();
            }
            return -2;
        }
        if (socket != null) {
            socket.close();
        }
        return 0;
    }

    /**
     * Formats each of the first len bytes as "0x" plus two lowercase hex digits and a space, e.g.
     * {0x05, (byte) 0xAB} gives "0x05 0xab "; null or empty input gives null, and len must not
     * exceed src.length.
     */
    public static String bytesToHexString(byte[] src, int len) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            stringBuilder.append("0x");
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    private byte[] strToBytes(String address) {
        if (address != null) {
            if (address.contains("-")) {
                String[] parts = address.split("-");
                byte[] result = new byte[6];
                for (int i = 0; i < 6; i++) {
                    result[i] = (byte) Integer.parseInt(parts[i], 16);
                }
                return result;
            } else if (address.contains(".")) {
                String[] parts = address.split("\\.");
                byte[] result = new byte[4];
                for (int i = 0; i < 4; i++) {
                    result[i] = (byte) Integer.parseInt(parts[i]);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * True when the language code ends with "zh"; this picks Chinese labels in receiveData and
     * getFormatStr.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * get info of printer.
     * @param data received
     * @param sb buffer the formatted text is appended to
     * @param pif PrinterInfoFromUDP
     * @param flag select info
     * @return the buffer's content
     */
    private String getFormatStr(String data, StringBuffer sb, PrinterInfoFromUDP pif, int flag) {
        // Reply lines are read as 0 MAC, 1 model, 2 manufacturer, 3 serial; a reply with no
        // newline, or whose first newline is at index 0, leaves sb and pif unchanged.
        if (data.indexOf("\n") > 0) {
            String[] strs = data.split("\n");
            String value = null;
            PrefUtils.log("yxz", "strs[]:" + strs);
            // A flag beyond the reply's line count returns the buffer unchanged, so a short reply
            // simply lacks that field.
            if (flag < 0 || flag >= strs.length) {
                return sb.toString();
            }
            value = strs[flag];
            // Both branches set the same pif fields and differ only in label text; only the serial
            // entry adds a trailing newline.
            if (isZh(mContext)) {
                switch (flag) {

                    case 0:
                        sb.append("MAC地址：");
                        sb.append(value);
                        pif.setPrinterMac(value);
                        break;
                    case 1:
                        sb.append("型号：");
                        sb.append(value);
                        pif.setPrinterModel(value);
                        break;
                    case 2:
                        sb.append("制造商：");
                        sb.append(value);
                        pif.setPrinterManufacturer(value);
                        break;
                    case 3:
                        sb.append("序列号：");
                        sb.append(value);
                        sb.append("\n");
                        pif.setPrinterSerialNum(value);
                        break;
                    default:
                        break;
                }
            } else {
                switch (flag) {
                    case 0:
                        sb.append("MAC:");
                        sb.append(value);
                        pif.setPrinterMac(value);
                        break;
                    case 1:
                        sb.append("Type:");
                        sb.append(value);
                        pif.setPrinterModel(value);
                        break;
                    case 2:
                        sb.append("Product:");
                        sb.append(value);
                        pif.setPrinterManufacturer(value);
                        break;
                    case 3:
                        sb.append("Serial:");
                        sb.append(value);
                        sb.append("\n");
                        pif.setPrinterSerialNum(value);
                        break;
                    default:
                        break;
                }
            }
        }
        return sb.toString();
    }

    public int PingAll(Handler mHandler, int startIp, int endIp) {
        // A startIp of -1 with a handler means the full range 1..254. Otherwise both bounds must
        // lie in 1..254 with startIp <= endIp, or the method returns -1. A sweep that fails part
        // way, such as by an interrupt, also returns -1.
        if (mHandler != null && startIp == -1) {
            startIp = 1;
            endIp = 254;
        } else if (mHandler == null || startIp < -1 || startIp == 0 || startIp >= 255 || endIp <= 0
                || endIp >= 255 || startIp > endIp) {
            return -1;
        }
        try {
            // Reset before the sweep so the wait loop below counts only this sweep's threads.
            threadCount = 0;
            // the ping threads remove addresses from it at the same time
            spIps = Collections.synchronizedSet(new HashSet<String>());
            int index = ipAddress.lastIndexOf(".");
            String prefix_ip = ipAddress.substring(0, index + 1);

            String tempsIp = null;
            for (; startIp <= endIp; ++startIp) {
                tempsIp = new StringBuffer(prefix_ip).append(startIp).toString();
                // Each address is added before its thread starts, so the thread's remove always
                // finds it.
                spIps.add(tempsIp);
                Ping(mHandler, tempsIp);
            }
            Thread.sleep(50);
            // Busy-waits in 100 ms steps until every ping thread has called reduce.
            while (threadCount != 0) {
                PrefUtils.log("yxz", "threadCount=" + threadCount);
                PrefUtils.log("yxz", "count=" + count);
                Thread.sleep(100);
            }
            // At this point an address is still in the set only if both of its ping attempts
            // printed "Unreachable" or threw.
            PrefUtils.delIpSet(mContext);
            PrefUtils.setIpSet(mContext, spIps);
            // Message code 10013 marks the end of the sweep.
            mHandler.sendMessage(
                    createMessage(10013, null));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Blocks the calling thread while more than 50 ping threads run; only this caller increments
     * the counter, so at most 51 run at once.
     */
    private void Ping(Handler mHandler, String tempsIp) {
        try {
            while (threadCount > 50) {
                Thread.sleep(2);
            }
            add();
            PrefUtils.log("yxz", "threadCount累加过程：" + threadCount);
            runPingIpProcess(tempsIp);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void runPingIpProcess(final String tempsIp) {

        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 2; i++) {
                    try {

                        // Two echo requests with a 7-byte payload per attempt, and up to two
                        // attempts per address.
                        String cmd = "ping -c 2 -s 7 " + tempsIp;
                        Process process = Runtime.getRuntime().exec(cmd);
                        InputStream is = process.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line = null;
                        StringBuffer sbf = new StringBuffer();
                        PrefUtils.log_e("yxz", tempsIp + "start-----------------------------");

                        // Reads until ping closes its output, so each attempt lasts as long as the
                        // ping process runs.
                        while ((line = reader.readLine()) != null) {
                            sbf.append(line);
                            sbf.append("\n");
                        }
                        sbf.append("\n");
                        process.destroy();
                        PrefUtils.log("yxz", sbf.toString());
                        // Output containing "ttl" means a host answered, so the address is taken
                        // out of the free set; output with neither "ttl" nor "Unreachable" also
                        // removes it; only "Unreachable" leads to a second attempt.
                        if (sbf.toString().contains("ttl")) {
                            spIps.remove(tempsIp);
                            PrefUtils.log_e("yxz", "第" + i + "次ping通ip:" + tempsIp);
                            break;
                        } else {
                            if (sbf.toString().contains("Unreachable")) {
                                PrefUtils.log_e("yxz", "第" + i + "ping不通ip:" + tempsIp + "sleep10ms");
                                Thread.sleep(10);
                            } else {
                                spIps.remove(tempsIp);
                                PrefUtils.log_e("yxz", "第" + i + "次ping不通ip:" + tempsIp + "既没有ttl，也没有Unreachable");
                                break;
                            }
                        }
                        PrefUtils.log_e("yxz", tempsIp + "end-----------------------------");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs once per thread after the attempt loop, since every exception is caught
                // inside the loop, so the counter always returns to zero.
                reduce();
                PrefUtils.log("yxz", "threadCount累减过程：" + threadCount + "   " + tempsIp + "ping操作结束");
            }
        }.start();
    }

    /**
     * Synchronized so increments and decrements from many threads are not lost; it shares the
     * instance lock with getPrinterMACs.
     */
    private synchronized void add() {
        threadCount++;
    }

    private synchronized void reduce() {
        threadCount--;
    }

    /**
     * Runs the same ping command on the calling thread, logs its output and returns the process
     * without destroying it.
     */
    private Process pingItem(String tempsIp) throws IOException {
        String cmd = "ping -c 2 -s 7 " + tempsIp;
        Process process = Runtime.getRuntime().exec(cmd);
        InputStream is = process.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuffer sbf = new StringBuffer();
        PrefUtils.log_e("yxz", tempsIp + "start-----------------------------");

        while ((line = reader.readLine()) != null) {
            sbf.append(line);
            sbf.append("\n");
        }
        sbf.append("\n");
        PrefUtils.log("yxz", sbf.toString());

        PrefUtils.log_e("yxz", tempsIp + "end-----------------------------");
        return process;
    }

    /**
     * message
     * @param whichFlag message what
     * @param obj info
     * @return the obtained message
     */
    public static Message createMessage(int whichFlag, Object obj) {
        // Takes a message from the global pool with no target; Handler.sendMessage sets the target
        // when it is sent.
        Message msg = Message.obtain();
        msg.what = whichFlag;
        msg.obj = obj;
        return msg;
    }

    /**
     * isIP
     * @param str text to check
     * @return true if str is a dotted IPv4 address
     */
    private boolean stringIsIp(String str) {
        if (str.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String[] str2 = str.split("\\.");
            if (Integer.parseInt(str2[0]) > 255 || Integer.parseInt(str2[1]) > 255
                    || Integer.parseInt(str2[2]) > 255 || Integer.parseInt(str2[3]) > 255)
                return false;
            else return true;
        } else {
            return false;
        }
    }

    /**
     * is MAC
     * @param str text to check
     * @return true if str is a dash-separated MAC address
     */
    private boolean stringIsMac(String str) {
        // Accepts exactly six dash-separated pairs of hex digits in either case; colon-separated
        // forms return false.
        return str.matches("([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}");
    }
}
