package com.gardara.xmyx.android.launch;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app from its launcher activity against the backend
 * stand-in, lets its own flow run up to the first screen that waits for the user, then prints that
 * screen's texts and writes its screenshot to target/start-screen.png. It presses nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.startBackend();
        Activity top = AppRunner.launch();
        // The app waits for the user once a dialog shows, or once no new screen comes for 5 s.
        for (int quiet = 0; AppRunner.showingDialog() == null && quiet < 25; quiet++) {
            AppRunner.waitFor(() -> false, 200);
            Activity next = AppRunner.startNext();
            if (next != null) {
                top = next;
                quiet = 0;
            }
        }
        Dialog dialog = AppRunner.showingDialog();
        View screen = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("=== " + top.getClass().getSimpleName() + (dialog != null ? " + " + dialog.getClass().getSimpleName() : ""));
        for (String text : AppRunner.texts(screen)) {
            System.out.println(text);
        }
        File png = AppRunner.screenshot(top, dialog, new File("target/start-screen.png"));
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }
}
