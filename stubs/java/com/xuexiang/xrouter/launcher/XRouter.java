// Stand-in for XRouter's launcher (com.xuexiang.xrouter, not served by any registry here): inject
// runs the target's generated <Class>$$XRouter$$AutoWired.
package com.xuexiang.xrouter.launcher;

import com.xuexiang.xrouter.facade.template.ISyringe;

public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();

    public static XRouter getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$XRouter$$AutoWired")
                    .getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No auto-wired injector for " + target.getClass().getName(), e);
        }
    }

    /**
     * This app registers no services, so every lookup finds none.
     */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
