/*
 * Lists PDF files found on device storage and opens one in the viewer when tapped. Storage
 * permissions are checked at startup; once granted, immediately or through the prompt answered
 * with request code 110, the refresh layout auto-refreshes. The refresh listener clears the
 * adapter and scans a folder on a pool thread. getAllPdf walks subfolders recursively and posts
 * each match to the main handler, which adds a row, re-sorts the list and redraws it.
 */
package com.galmedex.thermalprint.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.adapter.PdfListAdapter;
import com.galmedex.thermalprint.core.BaseFragment;
import com.galmedex.thermalprint.entity.PDFModel;
import com.galmedex.thermalprint.utils.Utils;
import com.velnetec.manager.ThreadExecutorManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * pdf 列表
 */
@Page(anim = CoreAnim.none)
public class PDFListFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = PDFListFragment.class.getSimpleName();

    @BindView(R.id.pdf_list_titlebar)
    TitleBar titleBar;
    @BindView(R.id.pdf_list_swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_print_list)
    RecyclerView recyclerView;
    /**
     * The scanning thread adds rows only through this main-looper handler, keeping every adapter
     * change on the UI thread.
     */
    Handler handler;
    // adapter
    PdfListAdapter pdfListAdapter;

    @Override
    protected TitleBar initTitle() {
        titleBar.setLeftClickListener((v) -> popToBack());
        return titleBar;
    }

    @Override
    protected void initViews() {

        handler = new Handler(Looper.getMainLooper());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Anonymous subclass that keeps the base row binding and adds a tap handler to each row.
        recyclerView.setAdapter(pdfListAdapter = new PdfListAdapter() {

            @Override
            protected void bindData(@NonNull RecyclerViewHolder viewHolder, int position, PDFModel item) {
                super.bindData(viewHolder, position, item);
                // Opens the viewer with the item's path under the FILEPATH key.
                viewHolder.click(R.id.ll_print_item, v -> openPage(PdfViewFragment.class, PdfViewFragment.FILEPATH, item.getPdfPath()));
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Each pull or autoRefresh clears the old rows first, so a rescan rebuilds the list from
        // scratch.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //清空adapter
            pdfListAdapter.clear();
            ThreadExecutorManager.getInstance(getContext()).getCachedThreadPool().execute(() -> {
                File documentFolder =null;
                // Android 10 and later scan only the app's own external "importdocument" folder;
                // older versions scan the whole external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    documentFolder = getContext().getExternalFilesDir("importdocument");
                }else {
                    documentFolder = Environment.getExternalStorageDirectory();
                }
                getAllPdf(documentFolder);
            });
            // The refresh spinner stops right away while the scan keeps running, so rows keep
            // appearing afterwards.
            refreshlayout.finishRefresh();
        });
        getPermissions();
    }

    private void getPermissions() {
        // The 110 sent with the prompt is the only request code onPermissionsGranted acts on.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()), perms)) {
            refreshLayout.autoRefresh();
        } else {
            EasyPermissions.requestPermissions(this, ResUtils.getString(R.string.location_permission_tip),
                    110, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 110) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * A denial does nothing, so the list stays empty until the user pulls to refresh.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Runs on a pool thread and returns at once for a null, missing or non-directory argument.
     */
    public void getAllPdf(File file) {
        if (file==null||!file.isDirectory()||!file.exists()){
            return;
        }
        File[] files = file.listFiles();
        // A directory that cannot be read lists as null.
        if (files == null) {
            return;
        }
        for (File tmpFile : files) {
            if (tmpFile.listFiles() == null) {
                //保证代码运行到这，已经是文件了。
                if (tmpFile.getPath().contains("pdf")){
                    String suffix = tmpFile.getPath().substring(tmpFile.getPath().lastIndexOf(".")+1, tmpFile.getPath().length());
                    if ("pdf".equals(suffix)){
                        // File size and modified time are read on the main thread, and the whole
                        // list is re-sorted by PDFModel's natural order after each addition.
                        handler.post(() -> {
                            PDFModel pdfModel = new PDFModel();
                            pdfModel.setPdfName(tmpFile.getName());
                            pdfModel.setPdfPath(tmpFile.getPath());
                            pdfModel.setPdfSize(Utils.formatFileSize(Utils.getFileSize(tmpFile)));
                            pdfModel.setPdfModifiedTime(Utils.getLastModifiedTime(tmpFile.lastModified()));
                            pdfListAdapter.add(pdfModel);
                            Collections.sort(pdfListAdapter.getData());
                            pdfListAdapter.notifyDataSetChanged();
                        });
                    }
                }
            } else {
                // Subfolders are descended with no depth limit, one stack frame per level.
                getAllPdf(tmpFile);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_list;
    }
}
