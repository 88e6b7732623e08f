/*
 * ViewPager adapter showing one page per DocModel: Glide loads the page's image file, and a label
 * shows its page number. The crop button hands the page's image path and position to a registered
 * listener. The rotate button writes a copy turned 90 degrees to the app cache and points the
 * model at it. Because getItemPosition reports the current primary view as POSITION_NONE,
 * notifyDataSetChanged rebuilds just that page, which then loads the new path.
 */
package com.galmedex.thermalprint.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.entity.DocModel;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Pdf预览适配器
 */

public class PdfViewAdapter extends PagerAdapter {

    /**
     * Held by reference, so changes made by the caller appear after updateList.
     */
    private List<DocModel> list;
    private Context context;

    private CropButtonListener cropButtonListener;

    /**
     * Page most recently set as primary in setPrimaryItem; getItemPosition compares against it.
     */
    View mCurrentView;

    public PdfViewAdapter(List<DocModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Gives the same result as list.size(), including 0 for an empty list.
        return (list.isEmpty() ? 0 : list.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // suffices.
        return view == object;
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView = (View) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: after rotating page 2, notifyDataSetChanged asks this for each live page. Page
        // 2 is primary and gets POSITION_NONE, so it is destroyed and instantiated again with the
        // new path, while its neighbours stay.
        if (mCurrentView == object) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View pdfView = LayoutInflater.from(context).inflate(R.layout.adapter_pdfview_item, container, false);
        final ImageView pdf_img = pdfView.findViewById(R.id.pdf_img);
        final TextView pdf_text = pdfView.findViewById(R.id.pdf_text);
        final Button image_rotation = pdfView.findViewById(R.id.image_rotation);
        Button cut_image = pdfView.findViewById(R.id.cut_image);

        // position is captured by both click listeners, so each reports the position at which the
        // page was built.
        final DocModel docModel = list.get(position);

        // For example, position 0 in a list of 3 shows "Page 1 of 3".
        pdf_text.setText("Page " + (position + 1) + " of " + list.size());

        Glide.with(context).load(docModel.getBitmapFilePath()).into(pdf_img);

        // The view must be added to the container before it is returned as the page key.
        container.addView(pdfView);

        cut_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a crop click does nothing.
                if (cropButtonListener != null) {
                    cropButtonListener.onClick(docModel.getBitmapFilePath(), position);
                }
            }
        });

        image_rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 旋转图片
                Bitmap bitmap = BitmapFactory.decodeFile(docModel.getBitmapFilePath());
                Matrix matrix = new Matrix();
                // Each tap turns the current file another 90 degrees clockwise, so four taps bring
                // it back upright.
                matrix.postRotate(90);
                // Passing the full width and height with the matrix swaps the dimensions, and true
                // applies filtering while transforming.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // 保存图片
                File saveFile = new File(PathUtils.getExternalAppCachePath(), UUID.randomUUID().toString());
                // The file is written as JPEG under a random UUID name with no extension, in the
                // external app cache folder.
                ImageUtils.save(rotatedBitmap, saveFile, Bitmap.CompressFormat.JPEG);
                // 重新赋值doc model
                docModel.setBitmapFilePath(saveFile.getAbsolutePath());

                // This triggers the getItemPosition check that re-instantiates this page with the
                // new path.
                notifyDataSetChanged();
            }
        });
        return pdfView;
    }

    public void setCropButtonListener(CropButtonListener cropButtonListener) {
        // The listener is read at click time, so setting it after the pages exist still takes
        // effect.
        this.cropButtonListener = cropButtonListener;
    }

    public interface CropButtonListener {
        void onClick(String filePath, int pos);
    }
}
