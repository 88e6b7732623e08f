/*
 * Plain holder for one found printer's IP, MAC, model, maker and serial number, each set through
 * its own setter.
 */
package com.printer.sdk.easyconfig;

/**
 * One printer's reply to the LAN search. Two are equal when they name the same MAC, since a
 * printer answers every search round.
 */
public class PrinterInfoFromUDP {
    private String ip;
    private String printerMac;
    private String printerModel;
    private String printerManufacturer;
    private String printerSerialNum;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPrinterMac() {
        return printerMac;
    }

    public void setPrinterMac(String printerMac) {
        this.printerMac = printerMac;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public void setPrinterModel(String printerModel) {
        this.printerModel = printerModel;
    }

    public String getPrinterManufacturer() {
        return printerManufacturer;
    }

    public void setPrinterManufacturer(String printerManufacturer) {
        this.printerManufacturer = printerManufacturer;
    }

    public String getPrinterSerialNum() {
        return printerSerialNum;
    }

    public void setPrinterSerialNum(String printerSerialNum) {
        this.printerSerialNum = printerSerialNum;
    }

    @Override
    public boolean equals(Object o) {
        // The other fields are ignored, so a reply with a new IP still equals the earlier one; two
        // objects with no MAC set are equal to each other.
        return o instanceof PrinterInfoFromUDP && java.util.Objects.equals(printerMac, ((PrinterInfoFromUDP) o).printerMac);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which hash-based sets and maps need;
        // a null MAC hashes to 0.
        return java.util.Objects.hashCode(printerMac);
    }
}
