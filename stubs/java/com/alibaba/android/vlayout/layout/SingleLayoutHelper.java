// Stand-in for vlayout's SingleLayoutHelper (served builds use the pre-AndroidX support library).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
