/*
 * Names the shared-preferences file and the keys under which first-launch and login state, token,
 * user name, password, uid, a current-time flag and a bonus dialog flag are saved.
 */
package com.daldetec.taomihua.constants;

public class SPConstants {

    public static String SHARED_PREFERENCE_NAME = "tugou_market";// 保存在手机里面的文件名
    /** 请求的CODE */
    public static String REQUEST_CODE = "REQUEST_CODE";
    /** 是否第一次启动 */
    public static String IS_FIRST_LAUNCH = "isFirstLaunch";
    /** 是否已登录过 */
    public static String HAS_LOGGED = "has_logged";
    /** token */
    public static String TOKEN = "TOKEN";
    public static String USERNAME = "userName";
    public static String PASSWORD = "passWord";
    /**uid*/
    public static String UID = "Uid";
    public static String IS_CURENT_TIME = "is_current_time";
    public static String MY_BONUS_DIALOG = "my_bonus_dialog";
}
