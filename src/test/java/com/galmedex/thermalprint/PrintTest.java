package com.galmedex.thermalprint;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.galmedex.thermalprint.fragment.BluetoothListFragment;
import com.galmedex.thermalprint.fragment.HomeFragment;
import com.galmedex.thermalprint.fragment.ImagePrintFragment;
import com.galmedex.thermalprint.fragment.PrintPreviewFragment;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velnetec.manager.BluetoothManager;
import com.velnetec.manager.PrintfTSPLManager;
import com.velnetec.model.TSPLPrinterModel;
import com.velnetec.utils.ZLibUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    /**
     * A page image 200 x 300 whose left half is black.
     */
    private static String pageImage(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        canvas.drawRect(0, 0, 100, 300, black);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static ByteArrayOutputStream connectPrinter(Activity activity) throws Exception {
        BluetoothDevice device = TestSupport.printer("00:11:22:33:44:55", "Label printer");
        BluetoothSocket socket = TestSupport.printerSocket(device);
        ByteArrayOutputStream received = TestSupport.readPrinter(socket);
        BluetoothManager.getInstance(activity).connect(device);
        TestSupport.waitFor(() -> BluetoothManager.getInstance(activity).isConnect());
        return received;
    }

    private static PrintPreviewFragment openPreview(FragmentActivity home, String... images) {
        HomeFragment homePage = TestSupport.topPage(home);
        homePage.openPage(PrintPreviewFragment.class, PrintPreviewFragment.IMAGES_PATH_ARRAY, GsonUtils.toJson(Arrays.asList(images)));
        TestSupport.idle();
        return TestSupport.topPage(home);
    }

    private static void waitForToast(String text) throws InterruptedException {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The bitmap data of the one job in the text, after "BITMAP 0,0,w,h,mode,".
     */
    private static byte[] bitmapData(String job, String header) {
        int start = job.indexOf(header);
        assertTrue(job, start >= 0);
        int end = job.lastIndexOf("\r\nPRINT 1,");
        return job.substring(start + header.length(), end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void assertLeftHalfPrinted(byte[] rows, int bytesPerRow) {
        byte[] firstRow = Arrays.copyOf(rows, bytesPerRow);
        byte[] expected = new byte[bytesPerRow];
        Arrays.fill(expected, bytesPerRow / 2, bytesPerRow, (byte) 0xFF);
        assertArrayEquals(expected, firstRow);
    }

    @Test
    public void previewPrintsTheCustomRangeWithItsCopies() throws Exception {
        FragmentActivity home = TestSupport.startHome();
        ByteArrayOutputStream received = connectPrinter(home);
        PrintPreviewFragment preview = openPreview(home, pageImage("p1.png"), pageImage("p2.png"));

        TestSupport.click(home, R.id.tv_print_setting_copies_add);
        ((CheckBox) preview.requireView().findViewById(R.id.tv_print_settings_range)).setChecked(true);
        ((EditText) preview.requireView().findViewById(R.id.et_print_setting_page_start)).setText("2");
        ((EditText) preview.requireView().findViewById(R.id.et_print_setting_page_end)).setText("2");
        TestSupport.click(home, R.id.tv_print);
        waitForToast("Printed successfully");

        String job = TestSupport.text(received);
        assertTrue(job, job.startsWith("SIZE 100 mm,100 mm\r\nGAP 2 mm,0 mm\r\nDENSITY 1\r\nSPEED 0\r\nDIRECTION 0\r\nCLS\r\n"));
        assertTrue(job.endsWith("\r\nPRINT 1,2\r\n"));
        assertEquals(job.indexOf("SIZE"), job.lastIndexOf("SIZE"));
        byte[] rows = bitmapData(job, "BITMAP 0,0,100,800,0,");
        assertEquals(100 * 800, rows.length);
        assertLeftHalfPrinted(rows, 100);

        // unticking the box sets the range back to all pages
        received.reset();
        ShadowToast.reset();
        ((CheckBox) preview.requireView().findViewById(R.id.tv_print_settings_range)).setChecked(false);
        TestSupport.click(home, R.id.tv_print);
        waitForToast("Printed successfully");
        assertEquals(2, TestSupport.text(received).split("SIZE 100 mm").length - 1);

        // a start page of 0 is set back to 1 when the keyboard closes
        received.reset();
        ShadowToast.reset();
        ((CheckBox) preview.requireView().findViewById(R.id.tv_print_settings_range)).setChecked(true);
        ((EditText) preview.requireView().findViewById(R.id.et_print_setting_page_start)).setText("0");
        preview.onToggleSoftKeyboard(false);
        TestSupport.click(home, R.id.tv_print);
        waitForToast("Printed successfully");
        assertEquals(2, TestSupport.text(received).split("SIZE 100 mm").length - 1);
    }

    @Test
    public void allPagesPrintOneCompressedJobEachOnACompressingModel() throws Exception {
        FragmentActivity home = TestSupport.startHome();
        ByteArrayOutputStream received = connectPrinter(home);
        openPreview(home, pageImage("p1.png"), pageImage("p2.png"));
        TestSupport.click(home, R.id.tv_print_setting_printer);
        TestSupport.choose(1);
        TestSupport.click(home, R.id.tv_print);
        waitForToast("Printed successfully");

        String[] jobs = TestSupport.text(received).split("(?=SIZE 100 mm)");
        assertEquals(2, jobs.length);
        for (String job : jobs) {
            String header = job.substring(job.indexOf("BITMAP"), job.indexOf(",", job.indexOf(",3,") + 3) + 1);
            byte[] data = bitmapData(job, header);
            assertEquals("BITMAP 0,0,100,800,3," + data.length + ",", header);
            byte[] rows = ZLibUtils.decompress(data);
            assertEquals(100 * 800, rows.length);
            assertLeftHalfPrinted(rows, 100);
        }
    }

    @Test
    public void customSizeLeftEmptyAndNoPrinterStopThePrint() throws Exception {
        SharePreUtil.setPaperSize(5);
        FragmentActivity home = TestSupport.startHome();
        ByteArrayOutputStream received = connectPrinter(home);
        openPreview(home, pageImage("p1.png"));
        TestSupport.click(home, R.id.tv_print);
        assertEquals("please input label width", ShadowToast.getTextOfLatestToast());
        assertEquals(0, received.size());

        ((EditText) TestSupport.topPage(home).requireView().findViewById(R.id.et_print_setting_size_width)).setText("40");
        ((EditText) TestSupport.topPage(home).requireView().findViewById(R.id.et_print_setting_size_height)).setText("30");
        shadowOf(TestSupport.printerSocket(TestSupport.printer("00:11:22:33:44:55", "Label printer"))).getOutputStreamSink().close();
        TestSupport.click(home, R.id.tv_print);
        waitForToast("Print failed");

        BluetoothManager.getInstance(home).setCurrentDevice(null);
        TestSupport.click(home, R.id.tv_print);
        assertTrue(TestSupport.topPage(home) instanceof BluetoothListFragment);
    }

    @Test
    public void pickedImagePrintsAtTheStoredPaperSize() throws Exception {
        FragmentActivity home = TestSupport.startHome();
        TestSupport.click(home, R.id.rl_image_print);
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.getComponent().getClassName());
        assertNotNull(home.getPackageManager().resolveActivity(gallery, 0));
        assertNotNull(home.getPackageManager().resolveActivity(new Intent().setClassName(home, "com.luck.picture.lib.PicturePreviewActivity"), 0));

        LocalMedia picked = new LocalMedia();
        picked.setPath(pageImage("photo.png"));
        HomeFragment homePage = TestSupport.topPage(home);
        homePage.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        TestSupport.idle();
        ImagePrintFragment imagePage = TestSupport.topPage(home);
        ImageView printIcon = TestSupport.find(TestSupport.find(imagePage.requireView(), TitleBar.class).getChildAt(2), ImageView.class);

        printIcon.performClick();
        TestSupport.idle();
        assertTrue(TestSupport.topPage(home) instanceof BluetoothListFragment);
        TestSupport.topPage(home).requireActivity().onBackPressed();

        ByteArrayOutputStream received = connectPrinter(home);
        SharePreUtil.setPaperSize(0);
        printIcon.performClick();
        waitForToast("Printed successfully");
        assertEquals(100 * 800, bitmapData(TestSupport.text(received), "SIZE 100 mm,100 mm\r\nGAP 2 mm,0 mm\r\nDENSITY 1\r\nSPEED 2\r\nDIRECTION 0\r\nCLS\r\nBITMAP 0,0,100,800,0,").length);

        received.reset();
        ShadowToast.reset();
        SharePreUtil.setPaperSize(2);
        printIcon.performClick();
        waitForToast("Printed successfully");
        assertEquals(100 * 1600, bitmapData(TestSupport.text(received), "SIZE 100 mm,200 mm\r\nGAP 2 mm,0 mm\r\nDENSITY 1\r\nSPEED 2\r\nDIRECTION 0\r\nCLS\r\nBITMAP 0,0,100,1600,0,").length);
    }

    @Test
    public void tsplDotsFollowTheThresholdAndRowsArePaddedWithWhite() throws Exception {
        FragmentActivity home = TestSupport.startHome();
        ByteArrayOutputStream received = connectPrinter(home);
        Bitmap bitmap = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.rgb(127, 127, 127));
        bitmap.setPixel(1, 0, Color.rgb(128, 128, 128));
        bitmap.setPixel(9, 0, Color.BLACK);
        TSPLPrinterModel model = new TSPLPrinterModel();
        model.setBitmap(bitmap);
        model.setLabelW(40);
        model.setLabelH(30);
        model.setPrintfNumber(3);
        boolean[] result = new boolean[1];
        PrintfTSPLManager.getInstance(home).printfLabelAsync(model, written -> result[0] = written);
        assertTrue(result[0]);
        TestSupport.waitFor(() -> TestSupport.text(received).endsWith("PRINT 1,3\r\n"));
        assertEquals("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nDENSITY 5\r\nSPEED 8\r\nDIRECTION 0\r\nCLS\r\n"
                + "BITMAP 0,0,2,1,0,\u007f\u00bf\r\nPRINT 1,3\r\n", TestSupport.text(received));
    }
}
