/*
 * Screen that previews one image and prints it from a title-bar action. imagePath arrives through
 * router injection in initArgs. initViews then loads the preview and creates the Bluetooth
 * manager, loading dialog and main-looper handler that ImagePrintAction reads. A picker result
 * replaces the path and reloads the preview.
 */
package com.galmedex.thermalprint.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.core.BaseFragment;
import com.velnetec.manager.BluetoothManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片打印
 */
@Page(anim = CoreAnim.none,params = ImagePrintFragment.IMAGEPATH)
public class ImagePrintFragment extends BaseFragment {
    /**
     * Key shared by the page's declared params and the injector that reads the path from the
     * arguments.
     */
    public static final String IMAGEPATH = "IMAGEPATH";
    private static final String TAG = ImagePrintFragment.class.getSimpleName();

    @BindView(R.id.iv_image)
    ImageView imageView;
    /**
     * Starts empty and is overwritten by injection or by a picker result; the print action decodes
     * whatever it holds at click time.
     */
    String imagePath = "";
    BluetoothManager bluetoothManager;
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Bound to the main looper so that print callbacks arriving on a pool thread can update the
     * dialog and show toasts.
     */
    Handler handler;
    List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected void initViews() {
        bluetoothManager = BluetoothManager.getInstance(getContext());
        Glide.with(getContext()).load(imagePath).into(imageView);
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext());
        // Cancelable, so the back key can close the printing dialog before the callback does.
        mMiniLoadingDialog.setCancelable(true);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected TitleBar initTitle() {
        // The action keeps a reference to this fragment and reads its fields when tapped.
        ImagePrintAction action = new ImagePrintAction(this,R.mipmap.ic_printer);
        TitleBar titleBar = TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), ResUtils.getString(R.string.image_print), (v) -> popToBack());
        titleBar.addAction(action);
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are used, and only the first selected item's path is
        // taken.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            imagePath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
            Glide.with(getContext()).load(imagePath).into(imageView);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_print;
    }


    @Override
    protected void initArgs() {
        // Triggers the generated injector, which fills imagePath from the arguments before the
        // views are set up.
        XRouter.getInstance().inject(this);
    }

}
