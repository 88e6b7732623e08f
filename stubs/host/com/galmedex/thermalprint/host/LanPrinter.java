// Stand-in for a printer on the Wi-Fi LAN (a device): a UDP responder on 127.0.0.1:3289 that
// answers the SPRT-Infor search with "MAC\nmodel\nmanufacturer\nserial" for each MAC it is given,
// and the 25-byte config packet with its first MAC, taking the IP address in the packet.
package com.galmedex.thermalprint.host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class LanPrinter implements AutoCloseable {
    public static final int PORT = 3289;
    private final DatagramSocket socket;
    private final String[] macs;
    /**
     * The IP address the last config packet gave this printer.
     */
    public volatile String configuredIp;

    public LanPrinter(String... macs) throws IOException {
        this.macs = macs;
        socket = new DatagramSocket(PORT, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "lan-printer");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                String text = new String(buffer, 0, request.getLength(), StandardCharsets.ISO_8859_1);
                if (text.startsWith("SPRT-Infor")) {
                    for (int i = 0; i < macs.length; i++) {
                        reply(request, macs[i] + "\nTSPL-100\nLabel Co\nSN" + i);
                    }
                } else if (request.getLength() == 25 && text.startsWith("SPRT-")) {
                    configuredIp = (buffer[11] & 0xFF) + "." + (buffer[12] & 0xFF) + "." + (buffer[13] & 0xFF) + "." + (buffer[14] & 0xFF);
                    reply(request, macs[0]);
                }
            }
        } catch (IOException closed) {
            // close() ends the responder
        }
    }

    private void reply(DatagramPacket request, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
        socket.send(new DatagramPacket(data, data.length, request.getSocketAddress()));
    }

    @Override
    public void close() {
        socket.close();
    }
}
