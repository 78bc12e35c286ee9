/*
 * Holds one public, reassignable UserModel reference, stored as given by the constructor without a
 * null check.
 */
package com.gardara.xmyx.android.event;

import com.gardara.xmyx.android.model.UserModel;

public class LoginSuccessEvent {
    public UserModel model;
    public LoginSuccessEvent(UserModel model){
        this.model=model;
    }
}
