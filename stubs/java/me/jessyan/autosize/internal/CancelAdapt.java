// Stand-in for AndroidAutoSize's CancelAdapt marker (me.jessyan.autosize, not served by any registry here).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
