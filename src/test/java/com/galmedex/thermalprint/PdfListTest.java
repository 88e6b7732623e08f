/*
 * Covers PDFListFragment listing files from the importdocument folder. With storage permission
 * granted, it lists them by last-modified time, newest first, picks up a new file on
 * pull-to-refresh and opens a tapped row in PdfViewFragment. With permission denied, the list
 * stays empty.
 */
package com.galmedex.thermalprint;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.thermalprint.fragment.PDFListFragment;
import com.galmedex.thermalprint.fragment.PdfViewFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfListTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Binds a fresh view holder for the position instead of reading laid-out rows, so any position
     * can be read whether or not it is on screen.
     */
    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.print_item_title)).getText().toString();
    }

    @Test
    public void listsImportedPdfsNewestFirstRefreshesAndOpensOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("importdocument");
        // Explicit modified times make the expected order depend on timestamps, not on names or
        // creation order.
        TestSupport.makePdf(new File(folder, "old.pdf"), 200, 200, "old").setLastModified(1_600_000_000_000L);
        TestSupport.makePdf(new File(folder, "new.pdf"), 200, 200, "new").setLastModified(1_700_000_000_000L);
        Activity home = TestSupport.startHome();

        TestSupport.click(home, R.id.rl_pdf_print);
        PDFListFragment page = TestSupport.topPage(home);
        RecyclerView list = page.requireView().findViewById(R.id.rv_print_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("new.pdf", title(list, 0));
        assertEquals("old.pdf", title(list, 1));

        // newest.pdf appears after the list is shown; autoRefresh must reload the folder, giving
        // three rows with newest.pdf first.
        TestSupport.makePdf(new File(folder, "newest.pdf"), 200, 200, "newest").setLastModified(1_800_000_000_000L);
        ((SmartRefreshLayout) page.requireView().findViewById(R.id.pdf_list_swipe_refresh_layout)).autoRefresh();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("newest.pdf", title(list, 0));

        // After the refresh, position 2 is old.pdf; clicking its bound row must open
        // PdfViewFragment.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 2);
        holder.itemView.performClick();
        TestSupport.idle();
        assertTrue(TestSupport.topPage(home) instanceof PdfViewFragment);
    }

    @Test
    public void refusedStoragePermissionLeavesTheListEmpty() throws Exception {
        TestSupport.makePdf(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("importdocument"), "a.pdf"), 200, 200, "a");
        Activity home = TestSupport.startHome();
        TestSupport.click(home, R.id.rl_pdf_print);
        PDFListFragment page = TestSupport.topPage(home);

        // Request code 110 with both permissions denied. The idle, pause and idle again give any
        // background loading time to post before the empty count is read.
        page.onRequestPermissionsResult(110, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        Thread.sleep(200);
        TestSupport.idle();
        RecyclerView list = page.requireView().findViewById(R.id.rv_print_list);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
