/*
 * Simulates another app sharing a PDF via ACTION_SEND with a content Uri served by
 * OtherAppProvider. The test then checks three results. The app copies the bytes into
 * importdocument under the provider's display name, opens the copy in a two-page PdfViewFragment,
 * and reconnects the Bluetooth printer whose address was stored beforehand.
 */
package com.galmedex.thermalprint;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import androidx.viewpager.widget.ViewPager;

import com.galmedex.thermalprint.fragment.PdfViewFragment;
import com.galmedex.thermalprint.utils.SharePreUtil;
import com.velnetec.manager.BluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenSharedPdfTest {
    /**
     * Static because Robolectric instantiates OtherAppProvider itself; the test assigns it before
     * registering the provider so openFile can reach the file.
     */
    static File sharedFile;

    /**
     * The other app's provider that shares the PDF.
     */
    public static class OtherAppProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Any query, whatever its projection, gets one row whose DISPLAY_NAME is invoice.pdf,
         * which is the only source of the copied file's name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"invoice.pdf"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(sharedFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        /**
         * The share path needs only reads, so the write operations do nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void sharedPdfIsCopiedOpenedAndTheLastPrinterReconnected() throws Exception {
        // The source file has no .pdf extension, so the copy can be named invoice.pdf only by
        // reading the provider's display name.
        sharedFile = TestSupport.makePdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc-42"), 300, 400, "first", "second");
        TestSupport.resetBluetooth();
        Robolectric.setupContentProvider(OtherAppProvider.class, "com.other.files");
        SharePreUtil.setIsStartUp(true);
        // Stores the address of a fake paired printer named Label printer; the app must later
        // resolve that address to the name and connect.
        SharePreUtil.setBluetoothAddress(TestSupport.printer("00:11:22:33:44:55", "Label printer").getAddress());

        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.other.files/doc/42"));
        // Resolves the receiving activity from the manifest's intent filters instead of naming a
        // class, so the test fails if the share filter stops matching.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo.name;
        Activity main = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), share).setup().get();

        File copy = new File(main.getExternalFilesDir("importdocument"), "invoice.pdf");
        assertArrayEquals(Files.readAllBytes(sharedFile.toPath()), Files.readAllBytes(copy.toPath()));
        PdfViewFragment page = TestSupport.topPage(main);
        // Page rendering and the Bluetooth reconnect finish later, so both are polled with waitFor
        // instead of asserted at once.
        TestSupport.waitFor(() -> page.requireView().findViewById(R.id.pdf_view_page) != null
                && ((ViewPager) page.requireView().findViewById(R.id.pdf_view_page)).getAdapter().getCount() == 2);
        TestSupport.waitFor(() -> "Label printer".equals(SharePreUtil.getBluetoothName()));
        assertTrue(BluetoothManager.getInstance(main).isConnect());
        assertTrue(copy.getPath().contains("importdocument"));
    }
}
