/*
 * Empty class with no fields, so an instance carries nothing beyond its type.
 */
package com.gardara.xmyx.android.event;

public class ChangeEvent {
}
