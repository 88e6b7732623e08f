/*
 * Binds the iv_image view to the fragment's imageView when constructed and clears it on unbind.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;

public class ImagePrintFragment_ViewBinding implements Unbinder {
  private ImagePrintFragment target;

  @UiThread
  public ImagePrintFragment_ViewBinding(ImagePrintFragment target, View source) {
    this.target = target;

    // A missing iv_image in the layout makes this lookup throw instead of leaving the field null.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePrintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
