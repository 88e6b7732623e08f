// Stand-in for vlayout's LayoutHelper (served builds use the pre-AndroidX support library).
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
