/*
 * Shows an image from a file path for cropping and returns the cropped result to the page that
 * opened it. initArgs fills bitmapFilePath from the PARAM argument, and initViews decodes that
 * file into a fit-to-screen ImageViewTouch. After layout, onResume sizes the crop frame to the
 * displayed image. The Done action maps the frame back onto the original bitmap, writes the cut
 * region to a cache file and hands that file's path back as the fragment result.
 */
package com.galmedex.thermalprint.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.utils.Matrix3;
import com.galmedex.thermalprint.view.CropImageView;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.util.UUID;

@Page(anim = CoreAnim.none, params = CropFragment.PARAM)
public class CropFragment extends BaseFragment {

    public final static String PARAM="PARAM";
    @BindView(R.id.crop_panel)
    public CropImageView mCropPanel;

    @BindView(R.id.image_view_touch)
    public ImageViewTouch imageViewTouch;

    @BindView(R.id.crop_image_titlebar)
    TitleBar titleBar;

    /**
     * Stays null until initArgs runs the injection, and initViews decodes it directly, so
     * injection has to happen before the views are built.
     */
    String bitmapFilePath =null;

    @Override
    protected TitleBar initTitle() {
        TitleBar.TextAction doneAction = new TitleBar.TextAction("Done") {
            @Override
            public void performAction(View view) {
                //将屏幕上的裁剪框映射回原图坐标
                RectF cropRect = mCropPanel.getCropRect();
                // The crop frame is in view coordinates, so the inverse of the image's display
                // matrix brings it back to bitmap pixels; if the matrix scales by 2 and offsets by
                // (10, 20), a frame left edge of 30 maps to (30 - 10) / 2 = 10.
                Matrix screenMatrix = imageViewTouch.getImageViewMatrix();
                float []matrix = new float[9];
                screenMatrix.getValues(matrix);
                Matrix3 matrix3 = new Matrix3(matrix);
                Matrix zoomMatrix = new Matrix();
                Matrix3 matrixInverse = matrix3.inverseMatrix();
                zoomMatrix.setValues(matrixInverse.getValues());
                zoomMatrix.mapRect(cropRect);

                // The source file is decoded again at full size, so the mapped rectangle indexes
                // real pixels rather than the scaled on-screen copy.
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapFilePath);
                // Casting to int truncates each edge, so 10.7 becomes 10. Bitmap.createBitmap
                // throws IllegalArgumentException if left + width or top + height passes the
                // bitmap's bounds.
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,(int)cropRect.left,(int)cropRect.top,(int)cropRect.width(),(int)cropRect.height());

                // A random UUID with no extension names each output, so every crop goes to a new
                // file in the app's external cache.
                File file = new File(PathUtils.getExternalAppCachePath(), UUID.randomUUID().toString());
                ImageUtils.save(croppedBitmap, file, Bitmap.CompressFormat.JPEG);
                Intent intent = new Intent();
                intent.putExtra("cropBitmapFilePath", file.getAbsolutePath());
                // The opener has to read result code 110 and the extra cropBitmapFilePath to get
                // the saved file.
                setFragmentResult(110, intent);
                popToBack();
            }
        };
        titleBar.addAction(doneAction);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        Bitmap bitmap= BitmapFactory.decodeFile(bitmapFilePath);
        imageViewTouch.setImageBitmap(bitmap);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Turning off scaling keeps the display matrix fixed, so the inverse taken in Done matches
        // what the user saw.
        imageViewTouch.setScaleEnabled(false);
        mCropPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //等布局完成后再按图片区域设置裁剪框
        imageViewTouch.post(()->{
            // Reset on every resume, so the frame returns to the full visible image whenever the
            // page comes back.
            RectF rectF = imageViewTouch.getBitmapRect();
            mCropPanel.setCropRect(rectF);
        });
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop_image;
    }
}
