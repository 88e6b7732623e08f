/*
 * Static helpers for the UI layer: a GPS-provider check, a preconfigured single-image gallery
 * picker, file size lookup and human-readable formatting, timestamp formatting, and the app's
 * version name. The methods share no state and can be called in any order. Failures are logged or
 * printed, not thrown: the size helper returns 0 and the version helper returns null.
 */
package com.galmedex.thermalprint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.galmedex.thermalprint.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public final class Utils {

    /**
     * The constructor throws, so even reflective instantiation fails.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 检测GPS是否打开
     */
    public static boolean isOpenGPS(final Context context) {
        // isProviderEnabled reports only whether the GPS provider is switched on, not whether a
        // location fix exists.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static PictureSelectionModel getPictureSelector(Fragment context) {
        // The builder opens the gallery for images only, in single-selection mode, with preview
        // and a camera button, and with no crop or compression. The theme follows the custom-theme
        // flag in SettingSPUtils. Callers must still start the returned model.
        return PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(new GlideEngine())
                .theme(SettingSPUtils.getInstance().isUseCustomTheme() ?
                        R.style.XUIPictureStyle_Custom :
                        R.style.XUIPictureStyle)
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)
                .compress(false)
                .previewEggs(true);
    }

    /**
     * 获取文件大小
     *
     * @param file 文件对象
     */
    public static long getFileSize(File file) {
        long size = 0;
        // A missing file returns 0, as does an IOException.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() returns an int, so the reported size is capped at Integer.MAX_VALUE.
                size = fis.available();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 转换单位
     */
    public static String formatFileSize(long size) {
        String fileSizeString;
        // The "#.00" pattern always shows two decimals but no mandatory integer digit, so 0
        // formats as ".00B" and 1536 formats as "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        // The thresholds are powers of 1024, so K, M and G are binary units. Negative sizes fall
        // into the B branch.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * 获取最后修改时间
     */
    public static String getLastModifiedTime(long time) {
        // The timestamp is in milliseconds. format() receives it boxed as a Long and renders it in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    /**
     * 获取应用版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package; any failure is logged, and the method returns null.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
