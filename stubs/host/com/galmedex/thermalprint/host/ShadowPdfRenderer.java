// Stand-in for the device's PDF renderer (the host): Robolectric has no PdfRenderer, so this
// shadow of android.graphics.pdf.PdfRenderer and its Page renders through Apache PDFBox into the
// Bitmap it is given. Registered in src/test/resources/robolectric.properties.
package com.galmedex.thermalprint.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private PDDocument document;
    private ParcelFileDescriptor input;

    /**
     * Like PdfRenderer, it owns the descriptor it is given and closes it with itself.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ShadowPage shadowPage = Shadow.extract(page);
        shadowPage.document = document;
        shadowPage.index = index;
        return page;
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
        input.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        private PDRectangle box() {
            return document.getPage(index).getMediaBox();
        }

        /**
         * @return the page width in points, as PdfRenderer gives it
         */
        @Implementation
        protected int getWidth() {
            return (int) box().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) box().getHeight();
        }

        /**
         * Renders the page scaled to fill destClip (the whole bitmap when null).
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            float scaleX = clip.width() / box().getWidth();
            float scaleY = clip.height() / box().getHeight();
            BufferedImage image = new PDFRenderer(document).renderImage(index, Math.min(scaleX, scaleY), org.apache.pdfbox.rendering.ImageType.ARGB);
            int width = Math.min(image.getWidth(), clip.width());
            int height = Math.min(image.getHeight(), clip.height());
            int[] page = image.getRGB(0, 0, width, height, null, 0, width);
            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, clip.left, clip.top, width, height);
            // Only the painted pixels are copied, so a page's background stays as the caller drew it.
            for (int i = 0; i < pixels.length; i++) {
                if ((page[i] >>> 24) != 0) {
                    pixels[i] = page[i];
                }
            }
            destination.setPixels(pixels, 0, width, clip.left, clip.top, width, height);
        }

        @Implementation
        protected void close() {
        }
    }
}
