package com.gardara.xmyx.android.model;

/**
 * The inviter behind an invite code (INVITE_INFO).
 */
public class InviteInfoModel {

    private String avatar;
    private String nick_name;

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }
}
