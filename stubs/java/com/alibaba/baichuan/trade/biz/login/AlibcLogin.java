/*
 * Stand-in for the Alibaba Baichuan Taobao login (not served): there is no Taobao account here,
 * so showLogin records the login for this process and reports success.
 */
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private boolean login;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public void showLogin(AlibcLoginCallback callback) {
        login = true;
        callback.onSuccess(0, "", "");
    }
}
