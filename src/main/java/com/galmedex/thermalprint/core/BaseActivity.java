package com.galmedex.thermalprint.core;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * 基础容器Activity，页面以Fragment的形式显示在其中
 */
public class BaseActivity extends XPageActivity {
}
