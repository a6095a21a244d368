package com.pelvolix.cleaner.util;

/**
 * type is the int given to SlideButton.SetOnChangedListener, returned unchanged so one listener
 * can serve several switches.
 */
public interface OnChangedListener {
    /**
     *
     * @param isOn true:开；false：关闭
     * @param type 监听器类型
     */
    void OnChanged(boolean isOn, int type);
}
