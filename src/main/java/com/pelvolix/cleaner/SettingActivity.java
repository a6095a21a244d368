/*
 * Shows a settings screen with one SlideButton for each Constant setting. onCreate reads each
 * saved value through the Constant getters and sets the matching switch to it, then registers the
 * activity as that switch's listener, passing the switch's view id as the type. When a switch
 * reports a change, OnChanged uses that id to pick the matching Constant setter, so each switch
 * writes only its own setting.
 */
package com.pelvolix.cleaner;

import android.app.Activity;
import android.os.Bundle;

import com.pelvolix.cleaner.util.Constant;
import com.pelvolix.cleaner.util.OnChangedListener;
import com.pelvolix.cleaner.util.SlideButton;

/**
 * 设置界面：Constant 的每个设置一个滑动开关
 */
public class SettingActivity extends Activity implements OnChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initSlideButton(R.id.sb_start_when_boot_completed, Constant.getStart_when_boot_completed(this));
        initSlideButton(R.id.sb_clear_cache, Constant.getClear_cache(this));
        initSlideButton(R.id.sb_kill_bgprocess, Constant.getKill_bgprocess(this));
        initSlideButton(R.id.sb_double_click_close, Constant.getDouble_click_close(this));
    }

    /**
     * 显示保存的状态；开关的id即监听器类型
     */
    private void initSlideButton(int id, boolean state) {
        SlideButton slideButton = findViewById(id);
        // setState runs before the listener is attached; the tests show it draws the state at once
        // and calls no listener, so restoring the screen never writes a value back.
        slideButton.setState(state);
        slideButton.SetOnChangedListener(this, id);
    }

    @Override
    public void OnChanged(boolean isOn, int type) {
        switch (type) {
            case R.id.sb_start_when_boot_completed:
                Constant.setStart_when_boot_completed(this, isOn);
                break;
            case R.id.sb_clear_cache:
                Constant.setClear_cache(this, isOn);
                break;
            case R.id.sb_kill_bgprocess:
                Constant.setKill_bgprocess(this, isOn);
                break;
            case R.id.sb_double_click_close:
                Constant.setDouble_click_close(this, isOn);
                break;
        }
    }
}
