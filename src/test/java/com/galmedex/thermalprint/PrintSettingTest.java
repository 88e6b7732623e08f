/*
 * Checks PrintSettingFragment against SharePreUtil: each row first shows the stored default. Each
 * list dialog then stores the chosen value and updates its row. The threshold dialog stores only
 * values from 1 to 254, though Confirm stays enabled for out-of-range numbers.
 */
package com.galmedex.thermalprint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmedex.thermalprint.utils.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrintSettingTest {

    /**
     * Reads the row's second child as its value text, so this depends on the row's child order.
     */
    private static String shown(FragmentActivity home, int row) {
        ViewGroup superTextView = TestSupport.topPage(home).requireView().findViewById(row);
        return ((TextView) superTextView.getChildAt(1)).getText().toString();
    }

    /**
     * Types into the threshold dialog; returns whether Confirm could be pressed.
     */
    private static boolean enterThreshold(FragmentActivity home, String text) {
        TestSupport.click(home, R.id.print_threshold);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        boolean enabled = confirm.isEnabled();
        if (enabled) {
            confirm.performClick();
            TestSupport.idle();
        }
        // Dismisses whether or not Confirm ran, so no dialog is left showing over the page before
        // the next row is read or the next dialog opens.
        dialog.dismiss();
        return enabled;
    }

    @Test
    public void rowsShowTheStoredSettingsAndStoreEachChoice() throws Exception {
        FragmentActivity home = TestSupport.startHome();
        TestSupport.click(home, R.id.rl_print_setup);
        assertEquals("MHT-P108D", shown(home, R.id.printer_model));
        assertEquals("100mm × 100mm", shown(home, R.id.paper_size));
        assertEquals("1", shown(home, R.id.print_density));
        assertEquals("Slow", shown(home, R.id.print_speed));
        assertEquals("128", shown(home, R.id.print_threshold));

        // Choice indexes map differently per row. Model and paper store the index itself (3 gives
        // HXD840-PRO, 4 gives 100mm × 200mm), density index 9 stores and shows 10, and speed index
        // 0 stores 0 shown as Fast.
        TestSupport.click(home, R.id.printer_model);
        TestSupport.choose(3);
        TestSupport.click(home, R.id.paper_size);
        TestSupport.choose(4);
        TestSupport.click(home, R.id.print_density);
        TestSupport.choose(9);
        TestSupport.click(home, R.id.print_speed);
        TestSupport.choose(0);
        assertEquals(3, SharePreUtil.getPrinterModel());
        assertEquals("HXD840-PRO", shown(home, R.id.printer_model));
        assertEquals(4, SharePreUtil.getPaperSize());
        assertEquals("100mm × 200mm", shown(home, R.id.paper_size));
        assertEquals(10, SharePreUtil.getPrintDensity());
        assertEquals("10", shown(home, R.id.print_density));
        assertEquals(0, SharePreUtil.getPrintSpeed());
        assertEquals("Fast", shown(home, R.id.print_speed));
    }

    @Test
    public void thresholdTakesOneTo254AndRefusesTheRest() throws Exception {
        FragmentActivity home = TestSupport.startHome();
        TestSupport.click(home, R.id.rl_print_setup);

        // 200 is stored and shown. An empty entry disables Confirm, while 255 and 0 leave it
        // enabled but pressing it keeps 200, so the range is checked on confirm, not by disabling
        // the button.
        assertTrue(enterThreshold(home, "200"));
        assertEquals(200, SharePreUtil.getPrintThreshold());
        assertEquals("200", shown(home, R.id.print_threshold));

        assertFalse(enterThreshold(home, ""));
        assertTrue(enterThreshold(home, "255"));
        assertTrue(enterThreshold(home, "0"));
        assertEquals(200, SharePreUtil.getPrintThreshold());
        assertEquals("200", shown(home, R.id.print_threshold));
    }
}
