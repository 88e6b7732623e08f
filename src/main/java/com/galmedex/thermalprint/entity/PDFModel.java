/*
 * Describes one PDF file with four text fields: name, path, size and modified time. Its natural
 * order puts the newest file first.
 */
package com.galmedex.thermalprint.entity;

/**
 * PDF文件信息，按修改时间从新到旧排序
 */
public class PDFModel implements Comparable<PDFModel> {
    private String pdfName;
    private String pdfPath;
    private String pdfSize;
    /**
     * yyyy-MM-dd HH:mm:ss, so the text sorts as the time does.
     */
    private String pdfModifiedTime;

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(String pdfSize) {
        this.pdfSize = pdfSize;
    }

    public String getPdfModifiedTime() {
        return pdfModifiedTime;
    }

    public void setPdfModifiedTime(String pdfModifiedTime) {
        this.pdfModifiedTime = pdfModifiedTime;
    }

    @Override
    public int compareTo(PDFModel o) {
        // The argument is compared to this, which reverses the usual order, so the later time
        // string sorts first; a null time on either side throws.
        return o.pdfModifiedTime.compareTo(pdfModifiedTime);
    }
}
