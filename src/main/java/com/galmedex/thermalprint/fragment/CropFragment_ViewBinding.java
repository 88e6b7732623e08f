/*
 * Finds the three required views by id in the inflated layout and stores them in CropFragment's
 * fields. Utils.findRequiredViewAsType fails if an id is missing or the view has the wrong type.
 * unbind nulls those fields and forgets the target. A second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.galmedex.thermalprint.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.thermalprint.R;
import com.galmedex.thermalprint.view.CropImageView;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class CropFragment_ViewBinding implements Unbinder {
  private CropFragment target;

  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    target.mCropPanel = Utils.findRequiredViewAsType(source, R.id.crop_panel, "field 'mCropPanel'", CropImageView.class);
    target.imageViewTouch = Utils.findRequiredViewAsType(source, R.id.image_view_touch, "field 'imageViewTouch'", ImageViewTouch.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.crop_image_titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    CropFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropPanel = null;
    target.imageViewTouch = null;
    target.titleBar = null;
  }
}
