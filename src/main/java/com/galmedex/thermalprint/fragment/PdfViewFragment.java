/*
 * Renders each page of a PDF into a JPEG in the app's external cache and shows the pages in a
 * swipeable pager, where the user can crop a page or send all pages to a print preview. initViews
 * renders on an IO thread and fills the page list shared with the adapter once rendering is done.
 * A crop tap stores the page index in currentPosition and opens the crop page for a result, and
 * onFragmentResult then swaps that page's image path for the cropped file. The printer action in
 * the title bar calls startPrintPreview, which passes the current page paths on as a JSON array.
 */
package com.galmedex.thermalprint.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.adapter.PdfViewAdapter;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.entity.DocModel;
import com.velnetec.manager.BluetoothManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Declares FILEPATH as this page's route parameter and turns off the page transition animation.
 */
@Page(params = PdfViewFragment.FILEPATH, anim = CoreAnim.none)
public class PdfViewFragment extends BaseFragment {
    public static final String FILEPATH = "FILEPATH";
    private static final String TAG = PdfViewFragment.class.getSimpleName();
    @BindView(R.id.pdf_view_page)
    ViewPager viewPager;
    @BindView(R.id.pdf_view)
    LinearLayout pdfView;
    String filePath;
    PdfViewAdapter adapter;
    /**
     * Page list shared with the adapter: it is cleared and refilled in place rather than replaced,
     * so the adapter keeps reading the same list object.
     */
    List<DocModel> bitmaps;
    private int mPosition;
    MiniLoadingDialog mMiniLoadingDialog;
    Handler handler;

    BluetoothManager bluetoothManager;

    @Override
    protected TitleBar initTitle() {
        // The back arrow pops this page, and the printer icon action opens the print preview.
        TitleBar titleBar = TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), ResUtils.getString(R.string.pdf_print), view -> popToBack());
        TitleBar.ImageAction action = new PrintAction(this, R.mipmap.ic_printer);
        titleBar.addAction(action);
        return titleBar;
    }

    /**
     * Package-private so that PrintAction can call it. It collects each page's image path, in page
     * order, on an IO thread. Then, on the main thread, it closes the loading dialog and opens the
     * preview with the paths as a JSON string array. If this is tapped before rendering finishes,
     * the list is still empty and the preview gets an empty array.
     */
    final void startPrintPreview() {
        mMiniLoadingDialog.updateMessage("Loading");
        mMiniLoadingDialog.show();
        ArrayList<String> filePaths = new ArrayList<>();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                for (DocModel docModel : bitmaps) {
                    filePaths.add(docModel.getBitmapFilePath());
                }
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                mMiniLoadingDialog.dismiss();
                // filePaths is complete here, because onSuccess runs only after doInBackground has
                // returned.
                openPage(PrintPreviewFragment.class, PrintPreviewFragment.IMAGES_PATH_ARRAY, GsonUtils.toJson(filePaths));

            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 110 is the request code passed when the crop page is opened in initViews, and the result
        // code the crop page sets on Done.
        if (requestCode == 110 && resultCode == 110) {
            String cropBitmapFilePath = data.getStringExtra("cropBitmapFilePath");
            // A value of -1 means no crop was started, so a result without an earlier crop tap
            // changes nothing.
            if (currentPosition != -1) {
                // Only the path changes, and updateList makes the adapter reload that page with
                // the cropped image.
                bitmaps.get(currentPosition).setBitmapFilePath(cropBitmapFilePath);
                adapter.updateList();
            }
        }
    }

    @Override
    protected void initViews() {
        bluetoothManager = BluetoothManager.getInstance(getContext());
        handler = new Handler(Looper.getMainLooper());
        bitmaps = new ArrayList<>();
        adapter = new PdfViewAdapter(bitmaps, getContext());
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext());
        // Cancelable, so the user can dismiss the dialog while rendering goes on in the
        // background.
        mMiniLoadingDialog.setCancelable(true);
        mMiniLoadingDialog.updateMessage("Loading");
        mMiniLoadingDialog.show();
        viewPager.setAdapter(adapter);
        adapter.setCropButtonListener(new PdfViewAdapter.CropButtonListener() {
            @Override
            public void onClick(String path, int position) {
                // Remembered so that onFragmentResult knows which page the cropped image replaces.
                currentPosition = position;
                openPageForResult(CropFragment.class, CropFragment.PARAM, path, 110);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Rendering runs off the main thread. The shared list is only touched in onSuccess, on the
        // main thread, so the adapter never sees a half-filled list.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<DocModel>>() {
            @Override
            public List<DocModel> doInBackground() {
                return pdfToBitmap(new File(filePath));
            }

            @Override
            public void onSuccess(List<DocModel> result) {
                bitmaps.clear();
                bitmaps.addAll(result);
                adapter.updateList();
                mMiniLoadingDialog.dismiss();
            }
        });

    }

    /**
     * Returns one DocModel per page, in page order, each pointing at a JPEG saved under a random
     * UUID name in the external app cache. Below Lollipop the list comes back empty. On any
     * exception the error is logged and the pages rendered so far are returned.
     */
    private List<DocModel> pdfToBitmap(File file) {
        List<DocModel> bitmaps = new ArrayList<>();
        String cachePath = PathUtils.getExternalAppCachePath();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                final int pageCount = renderer.getPageCount();

                for (int i = 0; i < pageCount; i++) {
                    // PdfRenderer allows only one open page at a time, so each page is closed at
                    // the end of its iteration, before the next openPage.
                    PdfRenderer.Page page = renderer.openPage(i);

                    // densityDpi / 144 is integer division done before scaling. At 480 dpi the
                    // factor is 3, so a 612-point-wide page becomes 1836 px, and at 420 dpi it is
                    // 2. Below 144 dpi it is raised to 1.
                    int width = Math.max(1, getContext().getResources().getDisplayMetrics().densityDpi / 144) * page.getWidth();
                    // Uses the same factor as the width, so the page keeps its aspect ratio.
                    int height = Math.max(1, getContext().getResources().getDisplayMetrics().densityDpi / 144) * page.getHeight();

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The white fill comes first because the rendered page can leave areas
                    // transparent, and JPEG has no alpha channel.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);

                    // The destination rect covers the whole bitmap, so the page is scaled to fill
                    // width by height pixels.
                    page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    File bitmapFile = new File(cachePath, UUID.randomUUID().toString());
                    ImageUtils.save(bitmap, bitmapFile, Bitmap.CompressFormat.JPEG);
                    DocModel docModel = new DocModel();
                    docModel.setBitmapFilePath(bitmapFile.getAbsolutePath());
                    bitmaps.add(docModel);
                    page.close();
                }
                renderer.close();
            }
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
        return bitmaps;
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initArgs() {
        // Injects the routed arguments into this fragment's fields.
        XRouter.getInstance().inject(this);
    }

    /**
     * @return 返回页面的布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdfview;
    }

    /**
     * Index of the page being cropped. It stays -1 until a crop button is tapped.
     */
    int currentPosition = -1;
}
