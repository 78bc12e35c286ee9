/*
 * Holds shared constants: an app directory path and three distinct int codes for cancel, camera
 * and album choices.
 */
package com.gardara.xmyx.android.widget.selectphoto;

import java.io.File;

public class Constant {

    public static final String APP_NAME = "小猫优选";
    public static final String BASE_DIR = Constant.APP_NAME + File.separator;
    /**
     * Computed once, when the class is first loaded.
     */
    public static final String DIR_ROOT = FileUtils.getRootPath() + File.separator + Constant.BASE_DIR;

    public static final int CANCEL = 0;
    public static final int CAMERA = 1;
    public static final int ALBUM = 2;

}
