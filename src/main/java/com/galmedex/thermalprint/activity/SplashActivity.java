/*
 * Shows a splash background for 500 ms, then starts MainActivity and finishes itself. The back key
 * is blocked meanwhile, and CancelAdapt opts the screen out of AutoSize scaling.
 */
package com.galmedex.thermalprint.activity;

import android.view.KeyEvent;

import com.galmedex.thermalprint.R;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 启动页面
 */
public class SplashActivity extends BaseSplashActivity implements CancelAdapt {

    @Override
    protected void onCreateActivity() {
        initSplashView(R.drawable.xui_config_bg_splash);
        startSplash(false);
    }

    @Override
    protected void onSplashFinished() {
        ActivityUtils.startActivity(MainActivity.class);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected long getSplashDurationMillis() {
        return 500;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键，其余按键交给父类处理
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }
}
