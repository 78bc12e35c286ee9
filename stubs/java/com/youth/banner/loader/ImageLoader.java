/*
 * Stand-in for Banner 1.4's ImageLoader (com.youth.banner, not served): the app subclasses it to
 * draw each banner image into the ImageView the stand-in Banner creates.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
