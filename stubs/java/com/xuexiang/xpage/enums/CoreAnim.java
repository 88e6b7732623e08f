// Stand-in for XPage's CoreAnim (com.xuexiang.xpage, not served by any registry here).
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, slide
}
