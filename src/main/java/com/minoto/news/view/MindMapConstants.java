/*
 * Static layout sizes for the mind map; every field is a literal except MaxWidth_OtherContent,
 * which takes ScreenUtil's screen width once, when the class is initialized.
 */
package com.minoto.news.view;

import com.minoto.news.base.App;
import com.minoto.news.util.ScreenUtil;

public class MindMapConstants {
    public static final float MinWidth_Cell = 88;
    public static final float MaxWidth_Cell = 180;
    public static final float LRSpace_Cell = 20;
    public static final float LRSpace_Content = 6;
    public static final float Height_Cell = 40;
    public static final float TBSpace_Cell = 10;
    public static final float WH_AAR = 25;
    public static final float MaxWidth_OtherContent = ScreenUtil.getInstance(App.getInstance()).getScreenWidth();
    public static final float Width_ShuLine = 1.5f;
    public static final float Width_Line_Cell = 10;
}
