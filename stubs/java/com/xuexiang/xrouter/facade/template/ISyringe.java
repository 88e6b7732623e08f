// Stand-in for XRouter's ISyringe (com.xuexiang.xrouter, not served by any registry here).
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
