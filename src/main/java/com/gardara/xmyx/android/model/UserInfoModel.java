/*
 * The user's nick name, real name and alipay account, all held as text with getters only.
 */
package com.gardara.xmyx.android.model;

/**
 * The signed-in user's settings (USER_INFO).
 */
public class UserInfoModel {

    private String nick_name;
    private String real_name;
    private String alipay;

    public String getNick_name() {
        return nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAlipay() {
        return alipay;
    }
}
