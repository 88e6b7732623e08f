// Stand-in for XUI's BaseSplashActivity (com.xuexiang.xui, not served by any registry here): shows
// the splash drawable, then calls onSplashFinished after getSplashDurationMillis.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity();
    }

    protected abstract void onCreateActivity();

    protected abstract void onSplashFinished();

    protected long getSplashDurationMillis() {
        return 2000;
    }

    protected void initSplashView(int splashImgResId) {
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(splashImgResId);
        setContentView(splash);
    }

    /**
     * isFadeIn is ignored, so the splash image shows at once without the fade-in that XUI plays
     * when it is true.
     */
    protected void startSplash(boolean isFadeIn) {
        mHandler.postDelayed(this::onSplashFinished, getSplashDurationMillis());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
