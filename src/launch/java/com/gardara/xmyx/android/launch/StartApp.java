package com.gardara.xmyx.android.launch;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (see README): runs the app from its launcher activity against the backend
 * stand-in, lets its own flow run up to the first screen that waits for the user, then prints that
 * screen's texts and writes its screenshot to target/start-screen.png. It presses nothing.
 */
@RunWith(StartApp.Runner.class)
public class StartApp {

    /**
     * Draws for real (native graphics) where Robolectric ships its native runtime for this machine;
     * elsewhere (Linux on Arm) it can't draw, so no screenshot is written there.
     */
    public static class Runner extends RobolectricTestRunner {
        static final boolean NATIVE = Runner.class.getResource("/native/linux/"
                + ("amd64".equals(System.getProperty("os.arch")) ? "x86_64" : System.getProperty("os.arch"))
                + "/librobolectric-nativeruntime.so") != null;

        static {
            System.setProperty("robolectric.graphicsMode", NATIVE ? "NATIVE" : "LEGACY");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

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
        if (Runner.NATIVE) {
            File png = AppRunner.screenshot(top, dialog, new File("target/start-screen.png"));
            System.out.println("=== screenshot: " + png.getAbsolutePath());
        } else {
            System.out.println("=== no screenshot: Robolectric has no native graphics for this machine");
        }
    }
}
