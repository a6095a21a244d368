/*
 * Implements a two-state toggle from child views found in its inflated layout: an on image, an off
 * image, two TB views whose horizontal distance sets how far things slide, and a background image.
 * A tap anywhere on the layout starts a 150 ms slide toward the other state and reports the new
 * state to the listener at once. Further taps are ignored until the TB animation ends; its end
 * callback flips isOn and sets the final visibilities. setState applies a state immediately, with
 * no animation.
 */
package com.pelvolix.cleaner.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvolix.cleaner.R;

/**
 * 滑动开关
 */
public class SlideButton extends RelativeLayout  implements View.OnClickListener {
    // 当前开关状态
    private boolean isOn = false;
    // 开、关状态下显示的视图
    private View viewON = null;
    private View viewOFF = null;

    /**
     * The TB views mark the off and on knob positions; only one is visible at a time, and their
     * window x positions give translateX.
     */
    private View viewTBOFF = null;
    private View viewTBON = null;

    private ImageView viewOnOffBg = null;
    /**
     * Set from the start of a slide until the TB animation's end callback; while it is set onClick
     * does nothing.
     */
    private boolean animIng = false;

    /**
     * Milliseconds shared by all three animations of a transition, so they end together and the TB
     * end callback alone can finish the views.
     */
    private static final int duration = 150;
    /**
     * 功能：复合控件按钮开关改变监听器, 不同的使用场合，可以设置不同的值。
     */
    OnChangedListener changedListener = null;
    /**
     * Passed back unchanged as OnChanged's second argument, so one listener can tell several
     * buttons apart.
     */
    int type = 0;

    public SlideButton(Context context) {
        super(context);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the flag only; the views keep their visibility, unlike setState, and the next click
     * animates away from the flag given here.
     */
    public void setOn(boolean on) {
        isOn = on;
    }

    public void SetOnChangedListener(OnChangedListener l, int type) {
        changedListener = l;
        this.type = type;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Reads translateX, so the TB getter must refresh it first; both exec methods build the TB
     * animation before the image animations.
     */
    private AnimationSet getOnViewAnimFromOnToOff(){
        AnimationSet animationSet_bottom_in = new AnimationSet(true);
        TranslateAnimation myTranslateAnimation_bottom_in = new TranslateAnimation
                (Animation.ABSOLUTE, 0, //fromXType,fromXValue
                        Animation.ABSOLUTE, -translateX, //toXType,toXValue
                        Animation.RELATIVE_TO_SELF, 0.0f, //fromYType,fromYValue
                        Animation.RELATIVE_TO_SELF, 0.0f //toYType,toYValue
                );
        animationSet_bottom_in.addAnimation(myTranslateAnimation_bottom_in);
        animationSet_bottom_in.setDuration(duration);
        return animationSet_bottom_in;
    }
    private AnimationSet getOffViewAnimFromOnToOff(){
        AnimationSet animationSet_bottom_in = new AnimationSet(true);
        TranslateAnimation myTranslateAnimation_bottom_in = new TranslateAnimation
                (Animation.ABSOLUTE, translateX, //fromXType,fromXValue
                        Animation.ABSOLUTE, 0f, //toXType,toXValue
                        Animation.RELATIVE_TO_SELF, 0.0f, //fromYType,fromYValue
                        Animation.RELATIVE_TO_SELF, 0.0f //toYType,toYValue
                );
        animationSet_bottom_in.addAnimation(myTranslateAnimation_bottom_in);
        animationSet_bottom_in.setDuration(duration);
        return animationSet_bottom_in;
    }

    private AnimationSet getOnViewAnimFromOffToOn(){
        AnimationSet animationSet_bottom_in = new AnimationSet(true);
        TranslateAnimation myTranslateAnimation_bottom_in = new TranslateAnimation
                (Animation.ABSOLUTE, -translateX, //fromXType,fromXValue
                        Animation.ABSOLUTE, 0f, //toXType,toXValue
                        Animation.RELATIVE_TO_SELF, 0.0f, //fromYType,fromYValue
                        Animation.RELATIVE_TO_SELF, 0.0f //toYType,toYValue
                );
        animationSet_bottom_in.addAnimation(myTranslateAnimation_bottom_in);
        animationSet_bottom_in.setDuration(duration);
        return animationSet_bottom_in;
    }
    private AnimationSet getOffViewAnimFromOffToOn(){
        AnimationSet animationSet_bottom_in = new AnimationSet(true);
        TranslateAnimation myTranslateAnimation_bottom_in = new TranslateAnimation
                (Animation.ABSOLUTE, 0f, //fromXType,fromXValue
                        Animation.ABSOLUTE, translateX, //toXType,toXValue
                        Animation.RELATIVE_TO_SELF, 0.0f, //fromYType,fromYValue
                        Animation.RELATIVE_TO_SELF, 0.0f //toYType,toYValue
                );
        animationSet_bottom_in.addAnimation(myTranslateAnimation_bottom_in);
        animationSet_bottom_in.setDuration(duration);
        return animationSet_bottom_in;
    }

    /**
     * Knob travel in pixels: viewTBON's window x minus viewTBOFF's. Example: viewTBOFF at x 100
     * and viewTBON at x 160 give 60, so off-to-on moves the knob and both images 60 px right, and
     * on-to-off moves them 60 px left.
     */
    int translateX = 0;

    /**
     * Measures at click time, so the distance follows the current layout, then moves viewTBOFF
     * onto viewTBON's position.
     */
    private AnimationSet getTiaoBiaoViewAnimFromOffToOn(){
        int[] rect1 = new int[2];
        viewTBOFF.getLocationInWindow(rect1);
        int[] rect2 = new int[2];
        viewTBON.getLocationInWindow(rect2);
        translateX = rect2[0] - rect1[0];

        AnimationSet animationSet_bottom_in = new AnimationSet(true);
        TranslateAnimation myTranslateAnimation_bottom_in = new TranslateAnimation
                (Animation.ABSOLUTE, 0f, //fromXType,fromXValue
                        Animation.ABSOLUTE, translateX, //toXType,toXValue
                        Animation.RELATIVE_TO_SELF, 0.0f, //fromYType,fromYValue
                        Animation.RELATIVE_TO_SELF, 0.0f //toYType,toYValue
                );

        animationSet_bottom_in.addAnimation(myTranslateAnimation_bottom_in);
        animationSet_bottom_in.setDuration(duration);
        return animationSet_bottom_in;
    }

    private AnimationSet getTiaoBiaoViewAnimFromOnToOff(){
        int[] rect1 = new int[2];
        viewTBOFF.getLocationInWindow(rect1);
        int[] rect2 = new int[2];
        viewTBON.getLocationInWindow(rect2);
        translateX = rect2[0] - rect1[0];
        AnimationSet animationSet_bottom_in = new AnimationSet(true);
        TranslateAnimation myTranslateAnimation_bottom_in = new TranslateAnimation
                (Animation.ABSOLUTE, 0f, //fromXType,fromXValue
                        Animation.ABSOLUTE, -translateX, //toXType,toXValue
                        Animation.RELATIVE_TO_SELF, 0.0f, //fromYType,fromYValue
                        Animation.RELATIVE_TO_SELF, 0.0f //toYType,toYValue
                );
        animationSet_bottom_in.addAnimation(myTranslateAnimation_bottom_in);
        animationSet_bottom_in.setDuration(duration);
        return animationSet_bottom_in;
    }

    /**
     * The setters, setState and the animations all use these views, so the control must be
     * inflated from a layout that holds these ids before any of them run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewON = findViewById(R.id.xy_img_on);
        viewOFF = findViewById(R.id.xy_img_off);
        viewTBOFF = findViewById(R.id.xy_layout_tiaobiao_OFF);
        viewTBON = findViewById(R.id.xy_layout_tiaobiao_ON);
        viewOnOffBg = findViewById(R.id.xy_img_onoff_bg);
        // The whole layout is the click target.
        setOnClickListener(this);
    }

    public void setViewOnOffBg(Drawable d) {
        // A null drawable, or a background view not found at inflation, leaves the background
        // unchanged.
        if (d != null) {
            if (viewOnOffBg != null) {
                viewOnOffBg.setImageDrawable(d);
            }
        }
    }

    public void setViewOnOffBg(int resId) {
        viewOnOffBg.setImageResource(resId);
    }

    /**
     * 设置当前按钮的状态
     *
     * @param state
     *            true:开；false:关闭
     */
    public void setState(boolean state) {
        isOn = state;
        if (state) {
            setViewStateOn();
        } else {
            setViewStateOff();
        }
    }

    public void setViewStateOn() {
        viewON.setVisibility(VISIBLE);
        viewTBON.setVisibility(VISIBLE);

        viewOFF.setVisibility(GONE);
        // The hidden TB view is INVISIBLE rather than GONE, so it keeps its laid-out position for
        // the TB getters to measure.
        viewTBOFF.setVisibility(INVISIBLE);
    }

    public void setViewStateOff() {
        viewON.setVisibility(GONE);
        viewTBON.setVisibility(INVISIBLE);

        viewOFF.setVisibility(VISIBLE);
        viewTBOFF.setVisibility(VISIBLE);
    }

    /**
     * 功能：开->关，动画实现
     */
    private void execOnToOFFAnim() {
        // 开->关，动画
        animIng = true;
        AnimationSet animTB = getTiaoBiaoViewAnimFromOnToOff();
        animTB.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            // The slides do not keep their offset after they end, so the final look comes from the
            // visibility changes made here.
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The state flag flips only here, so onClick's reading of isOn before this
                // is still the old state.
                animIng = false;
                isOn= false;
                viewON.setVisibility(GONE);
                viewOFF.setVisibility(VISIBLE);
                viewTBOFF.setVisibility(VISIBLE);
                viewTBON.setVisibility(INVISIBLE);
            }
        });

        // Starts from the on layout: viewTBON is the one that slides.
        viewTBOFF.setVisibility(INVISIBLE);
        viewTBON.setVisibility(VISIBLE);
        viewTBON.startAnimation(animTB);


        AnimationSet animON = getOnViewAnimFromOnToOff();
        viewON.startAnimation(animON);


        // The off image is shown so it visibly slides in from +translateX to its own place.
        viewOFF.setVisibility(VISIBLE);
        AnimationSet animOFF = getOffViewAnimFromOnToOff();
        viewOFF.startAnimation(animOFF);
    }

    /**
     * 功能：关->开，动画实现
     */
    private void execOFFToONAnim() {
        // 关->开，动画
        animIng = true;
        AnimationSet animTB = getTiaoBiaoViewAnimFromOffToOn();
        animTB.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                Log.d("test14"," execOFFToONAnim animTB onAnimationStart");
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.d("test14"," execOFFToONAnim onAnimationEnd");
                isOn = true;
                viewTBON.setVisibility(VISIBLE);
                viewTBOFF.setVisibility(INVISIBLE);

                viewOFF.setVisibility(GONE);
                viewON.setVisibility(VISIBLE);
                animIng = false;
            }
        });

        // Built after the TB animation so they use the translateX it just measured.
        AnimationSet animON = getOnViewAnimFromOffToOn();
        AnimationSet animOFF = getOffViewAnimFromOffToOn();

        // Here viewTBOFF is the one that slides; the end callback swaps it for viewTBON, which
        // already sits at the end position.
        viewTBON.setVisibility(INVISIBLE);
        viewTBOFF.setVisibility(VISIBLE);
        viewTBOFF.startAnimation(animTB);

        // viewON must be visible for its slide in from -translateX to show.
        viewON.setVisibility(VISIBLE);
        viewON.startAnimation(animON);

        // viewOFF slides out to +translateX and is set GONE in the end callback.
        viewOFF.startAnimation(animOFF);
    }


    @Override
    public void onClick(View view) {
        Log.i("test14","onclick animIng: "+animIng);
        // A tap during a running slide is dropped along with its listener call, so a quick double
        // tap toggles only once.
        if (!animIng) {
            Log.i("test14","onclick isOn: "+isOn);
            if (isOn) {
                execOnToOFFAnim();
            } else {
                execOFFToONAnim();
            }

            // 状态在动画结束时才切换，这里通知的是切换后的新状态
            changedListener.OnChanged(!isOn, type);
        }
    }
}
