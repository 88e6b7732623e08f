/*
 * Gives every page the same start-up. The layout from getLayoutId is inflated and its views are
 * bound, then initArgs, initTitle, initViews and initListeners run in that order before the view
 * is returned. Subclasses supply the layout and initViews and may override the rest; the bound
 * views are released again when the view is destroyed.
 */
package com.galmedex.thermalprint.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

/**
 * 基础页面：加载布局、绑定控件，再依次初始化参数、标题、控件和监听
 */
public abstract class BaseFragment extends XPageFragment {
    private View mRootView;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initArgs();
        initTitle();
        initViews();
        initListeners();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initArgs() {
    }

    protected TitleBar initTitle() {
        // The root view is cast to ViewGroup, so every layout needs a ViewGroup at its root; the
        // bar's back action pops this page.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
    }

    protected abstract void initViews();

    protected void initListeners() {
    }

    protected String getPageTitle() {
        return getClass().getSimpleName();
    }

    protected View getRootView() {
        return mRootView;
    }
}
