/*
 * Drives the app as a user would through AppStart and TestSupport. It covers the one-time printer
 * model chooser on first launch, the version label on the home page, and how the back key walks
 * the page stack and finally finishes the activity.
 */
package com.galmedex.thermalprint;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galmedex.thermalprint.fragment.HomeFragment;
import com.galmedex.thermalprint.fragment.PrintSettingFragment;
import com.galmedex.thermalprint.host.AppStart;
import com.galmedex.thermalprint.utils.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAsksForThePrinterModelOnceAndHomeShowsTheVersion() throws Exception {
        // A first launch opens HomeFragment and also shows the model chooser. Choosing index 2
        // closes it and stores model 2, and a second launch after ShadowDialog.reset shows no
        // dialog at all.
        Activity home = AppStart.launch(AppStart.launcherIntent());
        assertTrue(TestSupport.topPage(home) instanceof HomeFragment);
        assertEquals("Version：1.0.0", ((TextView) home.findViewById(R.id.tv_version_name)).getText().toString());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());

        TestSupport.choose(2);
        assertFalse(chooser.isShowing());
        assertEquals(2, SharePreUtil.getPrinterModel());

        ShadowDialog.reset();
        AppStart.launch(AppStart.launcherIntent());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backPopsPagesAndTheLastPopClosesTheMainScreen() throws Exception {
        Activity home = TestSupport.startHome();
        TestSupport.click(home, R.id.rl_print_setup);
        assertTrue(TestSupport.topPage(home) instanceof PrintSettingFragment);

        // Volume-up must not pop the page. Each back press pops one page, and back on HomeFragment
        // finishes the activity instead.
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        TestSupport.idle();
        assertTrue(TestSupport.topPage(home) instanceof PrintSettingFragment);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
        assertTrue(TestSupport.topPage(home) instanceof HomeFragment);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
