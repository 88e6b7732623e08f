// Stand-in for XPage's page fragment (com.xuexiang.xpage, not served by any registry here): opens
// pages in its activity's container and returns results to the page that opened it.
package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * openNewPage shows the page in this activity's own container, like openPage, unlike XPage, where
 * openNewPage starts the page in a new activity.
 */
public class XPageFragment extends Fragment {
    private XPageFragment mOpener;
    private int mRequestCode;
    private int mResultCode;
    private Intent mResultData;

    public Fragment openPage(Class<? extends Fragment> clazz, Bundle bundle) {
        return ((XPageActivity) requireActivity()).openPage(clazz, bundle);
    }

    public Fragment openPage(Class<? extends Fragment> clazz) {
        return openPage(clazz, null);
    }

    public Fragment openPage(Class<? extends Fragment> clazz, String key, Object value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, (String) value);
        return openPage(clazz, bundle);
    }

    public Fragment openNewPage(Class<? extends Fragment> clazz) {
        return openPage(clazz);
    }

    public Fragment openPageForResult(Class<? extends Fragment> clazz, String key, Object value, int requestCode) {
        Fragment fragment = openPage(clazz, key, value);
        if (fragment instanceof XPageFragment) {
            ((XPageFragment) fragment).mOpener = this;
            ((XPageFragment) fragment).mRequestCode = requestCode;
        }
        return fragment;
    }

    public void setFragmentResult(int resultCode, Intent intent) {
        mResultCode = resultCode;
        mResultData = intent;
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    public void popToBack() {
        ((XPageActivity) requireActivity()).popPage();
    }

    void deliverFragmentResult() {
        if (mOpener != null && mResultData != null) {
            mOpener.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }
}
