package com.dalnora.pack.entity;

import java.io.Serializable;

/**
 * Plain holder of switches and delays; fields are public and written directly.
 */
public class ConfigBean implements Serializable {

    public boolean location_flag; //是否获取定位权限 true-允许获取; false-禁止获取

    public boolean hs_flag; //是否使用悬浮窗锁屏 true-允许获取; false-禁止获取

    public boolean sm_flag; //是否使用截屏 true-允许获取; false-禁止获取

    public boolean forbid_screen; //是否亮屏禁止弹窗; true-亮屏禁止弹窗; false-不做限制

    public boolean forbid_red_envelope; //是否语音播报时禁止弹窗; true-禁止弹; false-不做限制

    public String notice_content; //剪贴板内容

    public long notice_delay; //剪切板延时

    public long per_dialog_delay; //弹窗间隔延时

    public boolean req_perm_flag; //请求授权的全局开关，为false时请求授权不再弹窗; true-弹窗

    /**
     * Defaults: location off, screenshot and floating-window lock on; other flags false, delays 0,
     * notice_content null.
     */
    public ConfigBean() {
        this.location_flag = false;
        this.sm_flag = true;
        this.hs_flag = true;
    }

}
