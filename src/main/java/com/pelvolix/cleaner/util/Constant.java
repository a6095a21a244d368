/*
 * Stores four on/off cleaner settings as booleans in the private SharedPreferences file
 * "cleanerInfo", one key per setting, each with a static setter and getter. Every setter writes
 * its key and commits, and every getter reads the file again, so the stored value is the only
 * state they share.
 */
package com.pelvolix.cleaner.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {

    //是否开机自动启动自动清理
    public static void setStart_when_boot_completed(Context context,boolean State){
        // commit() writes synchronously on the calling thread, so a getter called right after this
        // setter returns the new value.
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = uiState.edit();
        editor.putBoolean("start_when_boot_completed", State);
        editor.commit();
    }
    /**
     * The primitive from getBoolean is auto-boxed, so this Boolean is never null.
     */
    public static Boolean getStart_when_boot_completed(Context context){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE);
        // A key that was never written reads as true, so on a fresh install the setting is on; all
        // four getters use the same true default.
        return uiState.getBoolean("start_when_boot_completed", true);
    }
    //是否手机加速后清理缓存
    public static void setClear_cache(Context context,boolean State){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = uiState.edit();
        editor.putBoolean("clear_cache", State);
        editor.commit();
    }
    public static Boolean getClear_cache(Context context){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE);
        return uiState.getBoolean("clear_cache", true);
    }
    //是否手机加速关闭后台进程
    public static void setKill_bgprocess(Context context,boolean State){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = uiState.edit();
        editor.putBoolean("kill_bgprocess", State);
        editor.commit();
    }
    public static Boolean getKill_bgprocess(Context context){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE);
        return uiState.getBoolean("kill_bgprocess", true);
    }

    //是否双击关闭
    public static void setDouble_click_close(Context context,boolean State){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = uiState.edit();
        editor.putBoolean("double_click_close", State);
        editor.commit();
    }
    public static Boolean getDouble_click_close(Context context){
        SharedPreferences uiState = context.getSharedPreferences("cleanerInfo",Context.MODE_PRIVATE);
        return uiState.getBoolean("double_click_close", true);
    }
}
