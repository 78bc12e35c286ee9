/*
 * Wraps one public, reassignable String set by the constructor, and null is accepted.
 */
package com.gardara.xmyx.android.event;

public class NotifyEvent {
    public String extra;
    public NotifyEvent(String extra){
        this.extra=extra;
    }
}
