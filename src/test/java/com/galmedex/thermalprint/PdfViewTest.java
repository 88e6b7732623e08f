/*
 * Opens a generated PDF in MainActivity through the filePath extra and checks PdfViewFragment.
 * Each page is rendered to a bitmap file held in the fragment's private bitmaps list, which the
 * tests read by reflection. Rotating a page rewrites its file, cropping through CropFragment
 * replaces the first page's file, and the print button hands the current paths to
 * PrintPreviewFragment as JSON.
 */
package com.galmedex.thermalprint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.galmedex.thermalprint.activity.MainActivity;
import com.galmedex.thermalprint.entity.DocModel;
import com.galmedex.thermalprint.fragment.CropFragment;
import com.galmedex.thermalprint.fragment.PdfViewFragment;
import com.galmedex.thermalprint.fragment.PrintPreviewFragment;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.galmedex.thermalprint.view.CropImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {

    /**
     * Writes one page per text into importdocument/doc.pdf at 300×400 points, then waits until the
     * fragment is resumed and the pager holds that many pages.
     */
    private static PdfViewFragment openPdf(String... texts) throws Exception {
        File pdf = TestSupport.makePdf(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("importdocument"), "doc.pdf"), 300, 400, texts);
        SharePreUtil.setIsStartUp(true);
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("filePath", pdf.getPath())).setup().get();
        PdfViewFragment page = TestSupport.topPage(main);
        TestSupport.waitFor(() -> page.isResumed() && pager(page).getAdapter().getCount() == texts.length);
        return page;
    }

    private static ViewPager pager(PdfViewFragment page) {
        return page.requireView().findViewById(R.id.pdf_view_page);
    }

    /**
     * ViewPager keeps neighbouring pages as children in no fixed order, so the view is found by
     * its caption. The trailing space stops "Page 1 " from also matching "Page 10 ".
     */
    private static View pageView(PdfViewFragment page, int position) {
        ViewPager pager = pager(page);
        pager.setCurrentItem(position, false);
        TestSupport.idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((TextView) child.findViewById(R.id.pdf_text)).getText().toString().startsWith("Page " + (position + 1) + " ")) {
                return child;
            }
        }
        throw new AssertionError("no view for page " + position);
    }

    /**
     * Reads the private field named bitmaps by reflection; renaming or retyping that field breaks
     * these tests.
     */
    @SuppressWarnings("unchecked")
    private static List<DocModel> pages(PdfViewFragment page) throws Exception {
        java.lang.reflect.Field field = PdfViewFragment.class.getDeclaredField("bitmaps");
        field.setAccessible(true);
        return (List<DocModel>) field.get(page);
    }

    /**
     * Red below 100 counts as dark, enough to tell the black bar from the white page.
     */
    private static boolean dark(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y)) < 100;
    }

    @Test
    public void pagesRenderWithTheirNumbersAndRotateClockwise() throws Exception {
        PdfViewFragment page = openPdf("one", "two");
        assertEquals("Page 1 of 2", ((TextView) pageView(page, 0).findViewById(R.id.pdf_text)).getText().toString());
        // The second page renders at one pixel per point, 300×400, with the black bar at the top
        // left.
        Bitmap second = BitmapFactory.decodeFile(pages(page).get(1).getBitmapFilePath());
        assertEquals(300, second.getWidth());
        assertEquals(400, second.getHeight());
        // the black bar fills the left half of the top 60 points
        assertTrue(dark(second, 10, 10));
        assertTrue(!dark(second, 290, 10));

        // After rotating, the page is 400×300 and the bar sits at the top right, so the rotation
        // is clockwise.
        pageView(page, 1).findViewById(R.id.image_rotation).performClick();
        TestSupport.idle();
        Bitmap rotated = BitmapFactory.decodeFile(pages(page).get(1).getBitmapFilePath());
        assertEquals(400, rotated.getWidth());
        assertEquals(300, rotated.getHeight());
        assertTrue(dark(rotated, 390, 10));
        assertTrue(!dark(rotated, 10, 10));
    }

    @Test
    public void croppedPageReplacesItsImageAndThePreviewGetsTheCurrentFiles() throws Exception {
        PdfViewFragment page = openPdf("one", "two");
        // Kept so the preview check can show the uncropped second page still uses its original
        // file.
        String second = pages(page).get(1).getBitmapFilePath();
        pageView(page, 0).findViewById(R.id.cut_image).performClick();
        TestSupport.idle();
        CropFragment crop = TestSupport.topPage(page.requireActivity());
        // Waits until the crop panel has laid out a frame with nonzero width before drawing or
        // touching it.
        TestSupport.waitFor(() -> crop.isResumed() && crop.mCropPanel.getCropRect().width() > 0);

        // drag the bottom-right corner of the frame to halve it
        CropImageView panel = crop.mCropPanel;
        RectF frame = panel.getCropRect();
        // Draws the panel into a bitmap to check the frame's left edge is painted in colorAccent.
        Bitmap shown = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shown));
        assertEquals(panel.getContext().getColor(R.color.colorAccent), shown.getPixel((int) frame.left + 1, (int) frame.centerY()));
        long now = SystemClock.uptimeMillis();
        // Dragging the bottom-right corner to the frame's centre halves both sides; all three
        // events share one timestamp.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.right, frame.bottom, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, frame.centerX(), frame.centerY(), 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, frame.centerX(), frame.centerY(), 0));
        TitleBar titleBar = crop.requireView().findViewById(R.id.crop_image_titlebar);
        // The Done action is looked up as the TitleBar's third child, so this depends on the
        // TitleBar's child order.
        TextView done = TestSupport.find((View) ((ViewGroup) titleBar).getChildAt(2), TextView.class);
        assertEquals("Done", done.getText().toString());
        done.performClick();
        TestSupport.idle();

        assertTrue(TestSupport.topPage(page.requireActivity()) instanceof PdfViewFragment);
        Bitmap cropped = BitmapFactory.decodeFile(pages(page).get(0).getBitmapFilePath());
        // Half of 300×400 is 150×200, allowed 2 pixels for rounding; the bar at the top left must
        // survive the crop.
        assertEquals(150, cropped.getWidth(), 2);
        assertEquals(200, cropped.getHeight(), 2);
        assertTrue(dark(cropped, 10, 10));

        TitleBar pdfTitle = TestSupport.find(page.requireView(), TitleBar.class);
        // The print icon is the third child of the PDF page's TitleBar. The preview must receive
        // the cropped first page's new path, then the second page's unchanged path.
        TestSupport.find(pdfTitle.getChildAt(2), ImageView.class).performClick();
        TestSupport.waitFor(() -> TestSupport.topPage(page.requireActivity()) instanceof PrintPreviewFragment);
        String paths = TestSupport.topPage(page.requireActivity()).requireArguments().getString(PrintPreviewFragment.IMAGES_PATH_ARRAY);
        assertEquals(Arrays.asList(pages(page).get(0).getBitmapFilePath(), second),
                GsonUtils.fromJson(paths, ArrayList.class));
    }
}
