/*
 * Binds the fragment's recyclerView field to the view with id rv_device_list, failing if that view
 * is missing or of another type, and clears the field again on unbind.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;

public class BluetoothListFragment_ViewBinding implements Unbinder {
  private BluetoothListFragment target;

  public BluetoothListFragment_ViewBinding(BluetoothListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BluetoothListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
