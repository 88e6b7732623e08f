/*
 * Checks three standalone helpers with in-memory inputs and exact expected outputs: ZLibUtils
 * compression in array and stream form, ImageUtil bitmap scaling, rotation, gamma and dithering,
 * and Matrix3 multiplication and inversion.
 */
package com.galmedex.thermalprint;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galmedex.thermalprint.utils.ImageUtil;
import com.galmedex.thermalprint.utils.Matrix3;
import com.velnetec.utils.ZLibUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Builds a mutable ARGB_8888 bitmap filled with one color, so tests can setPixel on it and
     * compare exact color ints.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void zlibRoundTripsInBothFormsAndHandsBackWhatItCannotInflate() {
        // Every seventh byte is 0 and the rest 0xFF, repetitive enough that compressing 5000 bytes
        // must give fewer than 1250.
        byte[] rows = new byte[5000];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (byte) (i % 7 == 0 ? 0 : 0xFF);
        }
        byte[] compressed = ZLibUtils.compress(rows);
        assertTrue(compressed.length < rows.length / 4);
        assertArrayEquals(rows, ZLibUtils.decompress(compressed));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ZLibUtils.compress(rows, stream);
        assertArrayEquals(rows, ZLibUtils.decompress(new ByteArrayInputStream(stream.toByteArray())));

        // decompress hands its input back unchanged, rather than throwing, both for bytes that are
        // not zlib and for a stream cut in half. An empty array round-trips to an empty array.
        byte[] notZlib = "plain".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(notZlib, ZLibUtils.decompress(notZlib));
        byte[] truncated = Arrays.copyOf(compressed, compressed.length / 2);
        assertArrayEquals(truncated, ZLibUtils.decompress(truncated));
        assertArrayEquals(new byte[0], ZLibUtils.decompress(ZLibUtils.compress(new byte[0])));
    }

    @Test
    public void imagesScaleRotateBrightenAndDither() {
        // A 400×100 source fitted to 200 by 200 comes back exactly 200×200, so the 4:1 aspect
        // ratio is not kept in the result size.
        Bitmap scaled = ImageUtil.handleBitmap(200, 200, filled(400, 100, Color.RED));
        assertEquals(200, scaled.getWidth());
        assertEquals(200, scaled.getHeight());

        // A 4×2 image with a black pixel at (0,0); rotating by 90 swaps it to 2×4.
        Bitmap source = filled(4, 2, Color.WHITE);
        source.setPixel(0, 0, Color.BLACK);
        Bitmap rotated = ImageUtil.rotationBitmap(source, 90);
        assertEquals(2, rotated.getWidth());
        assertEquals(4, rotated.getHeight());
        // clockwise: the top-left corner goes to the top-right
        assertEquals(Color.BLACK, rotated.getPixel(1, 0));

        // Worked gamma values: red 64 becomes 128, green 0 becomes 11, blue 255 stays 255, so a
        // zero channel does not stay zero.
        Bitmap gamma = ImageUtil.gammaCorrectFilter(filled(1, 1, Color.argb(255, 64, 0, 255)));
        assertEquals(Color.argb(255, 128, 11, 255), gamma.getPixel(0, 0));

        // Dithering mid grey 128 over 400 pixels must give only pure black and white, with between
        // 100 and 300 white. A uniform 199 grey still turns its first pixel black.
        Bitmap dithered = ImageUtil.convertGreyImgByFloyd(filled(20, 20, Color.rgb(128, 128, 128)));
        int white = 0;
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                int pixel = dithered.getPixel(x, y);
                assertTrue(pixel == Color.WHITE || pixel == Color.BLACK);
                white += pixel == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue("mid grey dithers to a mix, got " + white, white > 100 && white < 300);
        assertEquals(Color.BLACK, ImageUtil.convertGreyImgByFloyd(filled(3, 3, Color.rgb(199, 199, 199))).getPixel(0, 0));
    }

    @Test
    public void matrixMultipliesAndInvertsScaleWithTranslation() {
        // Values are row-major 3×3. multiply replaces the receiver with receiver × argument, so
        // scaling by (2, 4) then translating by (5, −2) gives a translation of (10, −8). The
        // inverse undoes it as x = 0.5x′ − 5 and y = 0.25y′ + 2.
        Matrix3 scale = new Matrix3(new float[]{2, 0, 0, 0, 4, 0, 0, 0, 1});
        scale.multiply(new Matrix3(new float[]{1, 0, 5, 0, 1, -2, 0, 0, 1}));
        assertArrayEquals(new float[]{2, 0, 10, 0, 4, -8, 0, 0, 1}, scale.getValues(), 0f);
        assertArrayEquals(new float[]{0.5f, 0, -5, 0, 0.25f, 2, 0, 0, 1}, scale.inverseMatrix().getValues(), 1e-6f);
    }
}
