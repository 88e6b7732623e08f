/*
 * Fills PdfViewFragment.filePath from the fragment's arguments, under the FILEPATH key, when
 * inject is called on it.
 */
package com.galmedex.thermalprint.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class PdfViewFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    PdfViewFragment substitute = (PdfViewFragment)target;
    // The fragment needs its arguments set beforehand; if the key is absent, filePath becomes
    // null.
    substitute.filePath = substitute.getArguments().getString(PdfViewFragment.FILEPATH);
  }
}
