/*
 * Adapter for one block of a vlayout delegate list that renders PDFModel rows. Each row shows the
 * file's name, modified time and size as text.
 */
package com.galmedex.thermalprint.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.adapter.base.delegate.XDelegateAdapter;
import com.galmedex.thermalprint.entity.PDFModel;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * PDF列表adapter
 */

public class PdfListAdapter extends XDelegateAdapter<PDFModel, RecyclerViewHolder> {
    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_pdf_list, parent, false));
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, PDFModel item) {
        holder.text(R.id.print_item_title, item.getPdfName());
        // Time and size are shown as the model returns them, with no formatting done here.
        holder.text(R.id.print_item_time, item.getPdfModifiedTime());
        holder.text(R.id.print_item_size, item.getPdfSize());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays the rows out in a plain single column within the delegate list.
        return new SingleLayoutHelper();
    }
}
