/*
 * Holds the path of one page's image file; the path is null until it is set.
 */
package com.galmedex.thermalprint.entity;

/**
 * PDF的一页，保存为图片文件
 */
public class DocModel {
    private String bitmapFilePath;

    public String getBitmapFilePath() {
        return bitmapFilePath;
    }

    public void setBitmapFilePath(String bitmapFilePath) {
        this.bitmapFilePath = bitmapFilePath;
    }
}
