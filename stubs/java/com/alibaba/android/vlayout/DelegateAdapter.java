// Stand-in for vlayout's DelegateAdapter (served builds use the pre-AndroidX support library):
// only its nested Adapter, on AndroidX RecyclerView.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
