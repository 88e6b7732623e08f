/*
 * Copies the string argument under key PARAM from the target's arguments into
 * CropFragment.bitmapFilePath when XRouter injects it; the target must already have its arguments
 * set.
 */
package com.galmedex.thermalprint.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class CropFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CropFragment substitute = (CropFragment)target;
    substitute.bitmapFilePath = substitute.getArguments().getString("PARAM");
  }
}
