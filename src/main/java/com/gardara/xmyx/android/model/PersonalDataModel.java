/*
 * The personal center's avatar, nick name and invite code, all held as text with getters only.
 */
package com.gardara.xmyx.android.model;

/**
 * The signed-in user's personal center (PERSONAL_CENTER).
 */
public class PersonalDataModel {

    private String avatar;
    private String nick_name;
    private String invite_code;

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
