/*
 * Holds the settings for printing one bitmap onto a label: label size in millimetres, copy count,
 * density, speed, binarization threshold, millimetre-to-pixel factor, rotation, a compression flag
 * and a paper direction. It is a plain mutable holder. No setter checks its value, and fields
 * without an initializer start at Java defaults.
 */
package com.velnetec.model;

import android.graphics.Bitmap;

public class TSPLPrinterModel {

    /**
     * 标签 的 宽 (mm)
     */
    private int labelW;
    /**
     * 标签的 高 (mm)
     */
    private int labelH;

    /**
     * No initializer, so the copy count is 0 until set.
     */
    private int printfNumber;

    /**
     * Null until set; the setter keeps the caller's reference without copying the image.
     */
    private Bitmap bitmap;

    /**
     * 设置打印浓度
     */
    private int density = 5;

    /**
     * 打印速度
     */
    private int speed = 8;
    /**
     * 二值化值
     */
    private int threshold = 128;

    /**
     * 1 mm 转换为 像素 大小
     */
    private int mmTopx = 8;

    /**
     * Starts at 0; any int is accepted.
     */
    private int rotate = 0;

    private boolean compress = false;

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getMmTopx() {
        return mmTopx;
    }

    public void setMmTopx(int mmTopx) {
        this.mmTopx = mmTopx;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getDensity() {
        return density;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPrintfNumber(int printfNumber) {
        this.printfNumber = printfNumber;
    }

    public int getPrintfNumber() {
        return printfNumber;
    }

    public int getLabelW() {
        return labelW;
    }

    public void setLabelW(int labelW) {
        this.labelW = labelW;
    }

    public int getLabelH() {
        return labelH;
    }

    public void setLabelH(int labelH) {
        this.labelH = labelH;
    }

    public int getPrintfDirection() {
        return printfDirection;
    }

    public void setPrintfDirection(int printfDirection) {
        this.printfDirection = printfDirection;
    }

    /**
     * Declared after its accessors but still initialized when the object is constructed, so it
     * reads 0 (ZERO_ANGLE) until set.
     */
    private int printfDirection = DirectionAngle.ZERO_ANGLE;

    /**
     * 打印纸打印的方向
     */
    public static class DirectionAngle {
        public static int ZERO_ANGLE = 0;
        public static int NINETY_ANGLE = 90;
        public static int TWO_HUNDRED_SEVENTY = 270;
        public static int ONE_HUNDRED_EIGHTY = 180;
    }

}
