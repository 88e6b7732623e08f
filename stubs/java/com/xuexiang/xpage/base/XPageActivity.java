// Stand-in for XPage's page container (com.xuexiang.xpage, not served by any registry here): an
// activity whose pages are fragments in one container, kept on a back stack.
package com.xuexiang.xpage.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class XPageActivity extends AppCompatActivity {
    /**
     * Pages are added straight into the window's content frame.
     */
    private static final int CONTAINER_ID = android.R.id.content;

    protected boolean isSupportSlideBack() {
        return true;
    }

    /**
     * Shows the page on top of the current one, which keeps its view and state underneath.
     */
    public Fragment openPage(Class<? extends Fragment> clazz, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), clazz.getName());
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        Fragment current = fm.findFragmentById(CONTAINER_ID);
        FragmentTransaction transaction = fm.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(CONTAINER_ID, fragment, clazz.getName()).addToBackStack(clazz.getName()).commit();
        return fragment;
    }

    /**
     * Pops the top page and hands its result to the page that opened it; popping the last page
     * closes the activity.
     */
    public void popPage() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        Fragment top = fm.findFragmentById(CONTAINER_ID);
        fm.popBackStackImmediate();
        if (top instanceof XPageFragment) {
            ((XPageFragment) top).deliverFragmentResult();
        }
    }
}
