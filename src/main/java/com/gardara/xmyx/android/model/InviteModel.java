package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * The user's invite code and poster images (SHARE_INVITE).
 */
public class InviteModel {

    private String invite_code;
    private List<String> img_list;

    public String getInvite_code() {
        return invite_code;
    }

    public List<String> getImg_list() {
        return img_list;
    }
}
