/*
 * When the router injects an ImagePrintFragment, this class copies the IMAGEPATH argument into its
 * imagePath field.
 */
package com.galmedex.thermalprint.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class ImagePrintFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        ImagePrintFragment substitute = (ImagePrintFragment) target;
        // getArguments() returns null on a fragment created without arguments.
        substitute.imagePath = substitute.getArguments().getString(ImagePrintFragment.IMAGEPATH);
    }
}
