package com.dalnora.pack.config;

/**
 * Switches and values of the app, filled from the server's user config by ConfigManager. The
 * values below are used until that answer arrives.
 */
public class AppConfig {

    public static int reviewMode = 0;//1-审核模式

    public static int wxTipsMode = 0;//1-隐藏微信登录提示

    public static String privacyUrl = "";

    public static String agreementUrl = "";

    public static int newUserGuideState = 0;//1-不显示新手引导

    public static int initialAutoCount = 7;//初始值为7

    public static int minA = 3;//值A，初始值为3

    public static int maxA = 6;//值B，初始值为6

    public static int minB = 20;//值C，初始值为20

    public static int maxB = 40;//值D，初始值为40

    public static int appType = 0;//1-视频+提现两页

    public static String videoSdkType = "";//"s1"-快手视频

    public static int appMode = 0;//1-视频+我的两个tab

    public static int titleMode = 0;//1-隐藏标题栏

    public static int rewardRate = 2;//看视频翻倍倍数

    public static int doubleTipSeconds = 5;//翻倍提示显示秒数

    public static int countdownSeconds = 30;//转一圈的秒数

    public static int kefuSwitch = 0;//1-在线客服

    public static String helpCenterUrl = "https://service.example/h5/help_center.html";
}
