/*
 * Decides which page to open at launch. onCreate stores the context and then calls getIntentData,
 * which inspects the launch intent. A share (ACTION_SEND) or file-open (ACTION_VIEW) intent has
 * its URI resolved to a local path through UriUtils, and HomeFragment is opened with that path
 * added to the extras. Any other launch opens HomeFragment with the intent's extras unchanged. The
 * back key pops pages, onExit leaves the app, and reStart relaunches this activity in a cleared
 * task.
 */
package com.galmedex.thermalprint.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;

import com.galmedex.thermalprint.core.BaseActivity;
import com.galmedex.thermalprint.fragment.HomeFragment;
import com.galmedex.thermalprint.utils.UriUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements ClickUtils.OnClick2ExitListener {
    /**
     * Log tag used when getIntentData catches an exception.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Assigned in onCreate; the UriUtils calls read it, so it must be set before getIntentData
     * runs.
     */
    Context context;

    @Override
    protected boolean isSupportSlideBack() {
        // Opts this activity out of the base class's slide-back support.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getIntentData, which passes this field to UriUtils.
        context = this;
        getIntentData();
    }

    @Override
    public void onRetry() {

    }

    /**
     * 处理Intent传入的数据
     *
     * @return 返回文件path
     */
    private String handleIntentData() {
        // Follows the same share/view branching as getIntentData, but with "pdf" as the UriUtils
        // argument, and it returns the path instead of opening a page. With no usable action it
        // falls back to the "filePath" string extra, which may be null.
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_SEND)) {
                // 处理通过Intent.ACTION_SEND的方式来发送
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String filePath = UriUtils.getFilePathFromURI(context, uri, "pdf");
                Log.e("TAG", "获取到的文件路径：" + filePath);
                if (filePath != null) {
                    return filePath;
                }
            } else if (action.equals(Intent.ACTION_VIEW)) {
                // 处理通过直接点击文件直接打开的方式来传递
                Uri uri = intent.getData();
                String filePath = UriUtils.getFilePathFromURI(context, uri, "pdf");
                Log.e("TAG", "获取到的文件路径：" + filePath);
                if (filePath != null) {
                    return filePath;
                }
            }
        }

        // 通过现有的方式来传递
        return intent.getStringExtra("filePath");
    }

    /**
     * 获取传入的Intent，判断是否为第三方打开
     */
    private void getIntentData() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_SEND)) {
                    // 处理通过Intent.ACTION_SEND的方式来发送
                    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    // The URI comes from EXTRA_STREAM for a share but from getData for a view
                    // intent; both pass "importdocument" to UriUtils.
                    String filePath = UriUtils.getFilePathFromURI(context, uri, "importdocument");
                    Log.e("TAG", "获取到的文件路径：" + filePath);
                    // When the path resolves to null, no return happens, so control falls through
                    // to the plain home page below.
                    if (filePath != null) {
                        startFile(filePath);
                        return;
                    }
                } else if (action.equals(Intent.ACTION_VIEW)) {
                    // 处理通过直接点击文件直接打开的方式来传递
                    Uri uri = intent.getData();
                    String filePath = UriUtils.getFilePathFromURI(context, uri, "importdocument");
                    Log.e("TAG", "获取到的文件路径：" + filePath);
                    if (filePath != null) {
                        startFile(filePath);
                        return;
                    }
                }
            }
            //切换到主页
            openPage(HomeFragment.class, getIntent().getExtras());
        } catch (Exception ex) {
            // Any exception from resolving the path or opening the page is only logged here, not
            // rethrown.
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    /**
     * 获取到文件进行打开
     *
     * @param filePath 文件地址
     */
    private void startFile(String filePath) {
        // Reuses the launch extras so their other keys reach HomeFragment alongside filePath. For
        // example, an ACTION_VIEW intent that carries no extras gets a fresh Bundle instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("filePath", filePath);
        openPage(HomeFragment.class, bundle);
    }

    /**
     * 按键时回退页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops a page; other keys go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling in super is skipped.
            popPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onExit() {
        // Callback for ClickUtils' click-twice-to-exit listener; it ends the whole app through
        // XUtil.
        XUtil.exitApp();
    }

    /**
     * 重启项目
     */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start this activity, and CLEAR_TASK removes the
        // existing activities so MainActivity becomes the task's only root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static String getFileNameFromURI(Activity activity, Uri uri) {
        // Queries only the DISPLAY_NAME column and returns its value from the first row.
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        return cursor.getString(columnIndex);
    }
}
