/*
 * Builds a complete TSPL label job from a TSPLPrinterModel and writes it through the shared
 * BluetoothManager. toTSPL turns the bitmap into one bit per pixel, puts the setup commands and
 * the BITMAP command in front, compresses the bits if the model asks for it, and ends with PRINT.
 * printfLabelAsync sends the result and reports whether the write succeeded.
 */
package com.velnetec.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.velnetec.model.TSPLPrinterModel;
import com.velnetec.utils.ZLibUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * TSPL标签打印：把打印模型转成一个TSPL任务并发送给已连接的蓝牙打印机
 */
public class PrintfTSPLManager {
    private static PrintfTSPLManager instance;
    private final Context context;

    private PrintfTSPLManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrintfTSPLManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrintfTSPLManager(context);
        }
        return instance;
    }

    public interface PrintfResultCallBack {
        /**
         * @param result true once every byte is written
         */
        void callBack(boolean result);
    }

    public void printfLabelAsync(TSPLPrinterModel model, PrintfResultCallBack callBack) {
        // The job is built and written on the calling thread, and the callback runs before this
        // method returns.
        callBack.callBack(BluetoothManager.getInstance(context).write(toTSPL(model)));
    }

    /**
     * One job: size, gap, density, speed, direction, a cleared buffer, the bitmap, then PRINT.
     */
    private static byte[] toTSPL(TSPLPrinterModel model) {
        Bitmap bitmap = model.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to whole bytes: a width of 203 gives (203 + 7) / 8 = 26 bytes, so the
        // last 5 bits of each row are padding.
        int bytesPerRow = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A new array is all zeros, so only white pixels and padding need their bits set.
        byte[] rows = new byte[bytesPerRow * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < bytesPerRow * 8; x++) {
                // A dot prints (bit 0) where the grey is below the threshold; white and padding are 1.
                boolean dot = false;
                if (x < width) {
                    int pixel = pixels[y * width + x];
                    // 0.299 R + 0.587 G + 0.114 B in whole numbers, so that grey 128 is exactly 128
                    int grey = (299 * ((pixel >> 16) & 0xFF) + 587 * ((pixel >> 8) & 0xFF) + 114 * (pixel & 0xFF)) / 1000;
                    dot = grey < model.getThreshold();
                }
                if (!dot) {
                    // Bits run from the high end of each byte: x = 10 goes to byte 1 of the row,
                    // under the mask 0x80 >> 2, which is 0x20.
                    rows[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        String header = "SIZE " + model.getLabelW() + " mm," + model.getLabelH() + " mm\r\n"
                + "GAP 2 mm,0 mm\r\n"
                + "DENSITY " + model.getDensity() + "\r\n"
                + "SPEED " + model.getSpeed() + "\r\n"
                + "DIRECTION " + (model.getPrintfDirection() == TSPLPrinterModel.DirectionAngle.ONE_HUNDRED_EIGHTY ? 1 : 0) + "\r\n"
                + "CLS\r\n"
                + "BITMAP 0,0," + bytesPerRow + "," + height + ",";
        byte[] data = rows;
        if (model.isCompress()) {
            data = ZLibUtils.compress(rows);
            // Compressed data is marked with mode 3 and its byte length; raw data uses mode 0 and
            // no length.
            header += "3," + data.length + ",";
        } else {
            header += "0,";
        }
        // header.length() works as the byte count because US-ASCII gives one byte per character.
        job.write(header.getBytes(StandardCharsets.US_ASCII), 0, header.length());
        job.write(data, 0, data.length);
        // The leading line break ends the binary data before PRINT, whose second number is the
        // model's printfNumber.
        byte[] footer = ("\r\nPRINT 1," + model.getPrintfNumber() + "\r\n").getBytes(StandardCharsets.US_ASCII);
        job.write(footer, 0, footer.length);
        return job.toByteArray();
    }
}
