/*
 * Copies the IMAGES_PATH_ARRAY string from the target fragment's arguments bundle into its
 * imagesPathArrayJsonString field when PrintPreviewFragment.initArgs asks XRouter to inject that
 * fragment.
 */
package com.galmedex.thermalprint.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class PrintPreviewFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    PrintPreviewFragment substitute = (PrintPreviewFragment)target;
    substitute.imagesPathArrayJsonString = substitute.getArguments().getString("IMAGES_PATH_ARRAY");
  }
}
