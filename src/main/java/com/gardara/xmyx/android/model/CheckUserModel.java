package com.gardara.xmyx.android.model;

/**
 * Result of CHECK_USER: status 2 means a new user who still needs an invite code.
 */
public class CheckUserModel {

    private int status;

    public int getStatus() {
        return status;
    }
}
