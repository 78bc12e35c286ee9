/*
 * Empty class with no fields, so an instance signals only by its type.
 */
package com.gardara.xmyx.android.event;

public class LogoutEvent {
}
