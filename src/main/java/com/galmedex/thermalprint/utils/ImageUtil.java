/*
 * Static bitmap transforms that prepare images: scaling to a target size, rotation, gamma
 * brightening of each colour channel, and reduction to pure black and white with error diffusion.
 * Each method reads the input only through its dimensions or pixels, builds its result with
 * Bitmap.createBitmap, and never writes into the input bitmap. No state is kept between calls, so
 * the methods can be chained in any order.
 */
package com.galmedex.thermalprint.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

    /**
     * Scale factors are target over source size, computed in float so they are not truncated; a
     * 400-pixel-wide source with width 384 gives scaleW 0.96. Filtering is on, so the scaled
     * pixels are smoothed.
     */
    public static Bitmap handleBitmap(float width, float height, Bitmap bmp) {
        //缩放图片的尺寸
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        Matrix matrix = new Matrix();
        //缩放图片的尺寸
        float scaleW = width / w;
        float scaleH = height / h;
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
    }


    // desc:对每个颜色通道做 gamma 校正（gamma=0.5），提亮中间调，透明度不变
    public static Bitmap gammaCorrectFilter(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        // The result is always ARGB_8888, whatever the source config, so the alpha written back
        // below is kept.
        Bitmap bmpCorrected = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int len = width * height;
        int[] out = new int[len];
        bmpOriginal.getPixels(out, 0, width, 0, 0, width, height);
        //预先计算 0-255 的校正查找表
        char[] grey = new char[256];
        for (int i = 0; i < 256; i++) {
            // The lookup table maps each channel value v to sqrt((v+0.5)/256)*256, truncated; 0
            // becomes 11, 64 becomes 128, and 255 becomes 255. Because darker values are raised
            // most, midtones brighten.
            grey[i] = (char) ((float) Math.pow((i + 0.5f) / 256f, 0.5f) * 256f);
        }
        int pixel = 0;
        int k = 0;

        //遍历数组中的每个像素
        for (int i = 0; i < height; i++) {
            // k is the row start in the flat, row-major array, and it then advances by one per
            // column.
            k = i * width;
            for (int j = 0; j < width; j++) {
                pixel = out[k];
                // alpha 透明度保持原值
                int alpha = ((pixel >> 24) & 0xFF) & 0xFF;
                int r = grey[(pixel >> 16) & 0xFF];
                int g = grey[(pixel >> 8) & 0xFF];
                int b = grey[pixel & 0xFF];
                // Alpha is reassembled unchanged, and each colour channel is replaced by its table
                // value.
                out[k] = alpha << 24 | r << 16 | g << 8 | b;
                k++;
            }
        }

        bmpCorrected.setPixels(out, 0, width, 0, 0, width, height);
        return bmpCorrected;
    }

    /**
     * Two passes over one array: the first turns every pixel into a plain grey level, and the
     * second thresholds each pixel to black or white and pushes the rounding error onto neighbours
     * that have not been visited yet.
     */
    public static Bitmap convertGreyImgByFloyd(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int index = width * i + j;
                int grey = pixels[index];
                //分离三原色
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                //转化成灰度像素
                grey = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
                // The stored value is the bare grey level 0..255, with no alpha; the second pass
                // overwrites it with a full colour. Pure red, for example, gives 255*0.299, which
                // is 76.
                pixels[index] = grey;
            }
        }
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int lastGrayValue, err, temp;
                int index = width * i + j;
                lastGrayValue = pixels[index];
                // Grey levels of 200 and above become white, so err is zero or negative; below 200
                // the pixel becomes black, and err is the whole grey level.
                if (lastGrayValue >= 200) {
                    pixels[index] = (255) | (255 << 8) | (255 << 16) | (alpha);
                    err = lastGrayValue - 255;  //计算误差
                } else {
                    pixels[index] = (0) | (0 << 8) | (0 << 16) | (alpha);
                    err = lastGrayValue; //计算误差
                }

                // Error spreads 3/8 right, 3/8 down and 2/8 diagonally down-right, using an
                // arithmetic shift. For err 150 the right and lower pixels get 56 and the diagonal
                // one gets 37; for err -35 the right pixel gets -105>>3, which is -14.
                if (j < width - 1 && i < height - 1) {  //不处理灰度值的右边缘和下边缘，因为这两个边缘是扩散不出去的
                    temp = index + 1;
                    pixels[temp] = pixels[temp] + (3 * err >> 3);//右边像素
                    temp = width * (i + 1) + j;
                    pixels[temp] = pixels[temp] + (3 * err >> 3);//下边像素
                    temp = width * (i + 1) + j + 1;
                    pixels[temp] = pixels[temp] + (2 * err >> 3);//右下像素
                } else if (j == width - 1 && i < height - 1) {  //灰度值的右边缘的处理
                    temp = width * (i + 1) + j;
                    pixels[temp] = pixels[temp] + (3 * err >> 3);//下边像素
                } else if (j < width - 1 && i == height - 1) {  //灰度值的下边缘的处理
                    temp = index + 1;
                    pixels[temp] = pixels[temp] + (3 * err >> 3);//右边像素
                }
            }
        }
        // The output is RGB_565, so the alpha set above is not stored, and the black and white
        // pixels map exactly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Rotation is in degrees. createBitmap enlarges the output to fit the rotated bounds, so 90
     * degrees swaps width and height.
     */
    public static Bitmap rotationBitmap(Bitmap bitmap, int stepAngle){
        Matrix matrix = new Matrix();
        //使用mMatrix.preRotate() 相同
        matrix.postRotate(stepAngle);
        //旋转后的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
