/*
 * Static getters and setters for app and printer settings, each persisted under a fixed key in the
 * default MMKV instance. Every getter passes its own default, used when nothing is stored: empty
 * strings for the Bluetooth name and address, false for startup, 0 for model, 1 for paper size,
 * copies and density, -1 for custom width, height and direction, 2 for speed, and 128 for
 * threshold. Each setter and its getter must use the identical key string, or stored values
 * silently fall back to the default. No validation or range checking is done on any value.
 */
package com.galmedex.thermalprint.utils;

import com.tencent.mmkv.MMKV;

public class SharePreUtil {
    public static void setBluetoothName(String name) {
        // Writes through immediately, with no separate commit step.
        MMKV.defaultMMKV().putString("bluetooth_name", name);
    }

    public static String getBluetoothName() {
        return MMKV.defaultMMKV().getString("bluetooth_name", "");
    }

    public static void setBluetoothAddress(String address) {
        // The getter below reads the same key string; changing it in only one place makes saved
        // addresses unreadable.
        MMKV.defaultMMKV().putString("bluetooth_adress", address);
    }

    public static String getBluetoothAddress() {
        return MMKV.defaultMMKV().getString("bluetooth_adress", "");
    }

    /**
     * 获取是否启动过
     */
    public static boolean getIsStartUp() {
        // Returns false until setIsStartUp(true) has been stored once.
        return MMKV.defaultMMKV().getBoolean("app_startup",false);
    }

    /**
     * 设置是否启动过
     */
    public static void setIsStartUp(boolean isStartUp) {
        MMKV.defaultMMKV().putBoolean("app_startup",isStartUp);
    }

    /**
     *设置打印机型号
     */
    public static void setPrinterModel(int printerModel) {
        MMKV.defaultMMKV().putInt("printerModel", printerModel);
    }

    /**
     *获取打印机型号
     */
    public static int getPrinterModel() {
        // Returns 0 when no model has been saved.
        return MMKV.defaultMMKV().getInt("printerModel", 0);
    }

    /**
     * 获取打印纸张尺寸
     */
    public static int getPaperSize(){
        return MMKV.defaultMMKV().getInt("paperSize",1);
    }
    public static void setPaperSize(int paperSize){
        MMKV.defaultMMKV().putInt("paperSize",paperSize);
    }

    /**
     * 获取自定义宽
     */
    public static int getCustomPaperWidth() { return MMKV.defaultMMKV().getInt("customPaperWidth",-1); }
    public static void setCustomPaperWidth( int width) {
        MMKV.defaultMMKV().putInt("customPaperWidth",width);
    }

    /**
     * 获取自定义高
     */
    public static int getCustomPaperHeight() { return MMKV.defaultMMKV().getInt("customPaperHeight",-1); }
    public static void setCustomPaperHeight( int height) {
        MMKV.defaultMMKV().putInt("customPaperHeight",height);
    }

    /**
     * 打印份数
     */
    public static int getPrintCopies(){
        return MMKV.defaultMMKV().getInt("printCopies",1);
    }

    public static void setPrintCopies(int printCopies){
        MMKV.defaultMMKV().putInt("printCopies",printCopies);
    }

    /**
     * 打印方向
     */
    public static int getPrintDirection(){
        // Returns -1 when no direction has been saved.
        return MMKV.defaultMMKV().getInt("print_direction",-1);
    }

    public static void setPrintDirection(int printDirection){
        MMKV.defaultMMKV().putInt("print_direction",printDirection);
    }


    /**
     * 获取打印浓度
     */
    public static int getPrintDensity(){
        return MMKV.defaultMMKV().getInt("printDensity",1);
    }

    public static void setPrintDensity(int printDensity){
        MMKV.defaultMMKV().putInt("printDensity",printDensity);
    }


    /**
     * 获取打印速度
     */
    public static int getPrintSpeed(){
        return MMKV.defaultMMKV().getInt("printSpeed",2);
    }

    public static void setPrintSpeed(int printSpeed){
        MMKV.defaultMMKV().putInt("printSpeed",printSpeed);
    }

    /**
     * 获取打印阈值
     */
    public static int getPrintThreshold(){
        // Defaults to 128, the middle of the 0..255 grey range.
        return MMKV.defaultMMKV().getInt("printThreshold",128);
    }

    public static void setPrintThreshold(int printThreshold){
        MMKV.defaultMMKV().putInt("printThreshold",printThreshold);
    }

}
