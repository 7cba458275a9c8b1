/*
 * Runs a later start of the app and reports what the user would see, asserting nothing. The splash
 * runs until it finishes, and the screen it hands on to is started from its own intent. That
 * screen's window is then walked for visible texts and drawn twice into one bitmap, which is saved
 * as a PNG.
 */
package com.pellezo.artifact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellezo.artifact.activity.SplashActivity;
import com.pellezo.artifact.util.AppUtils;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * README's start command: launches the app from its launcher against the replacement backend,
 * lets the splash run to the main screen, prints what it shows and saves target/screen.png, drawn
 * again once Glide's cross-fade, which the first draw begins, has run.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // A true isFirstApp is what sends the splash past the guide to the main screen, as
        // StartTest's later-start case shows.
        AppUtils.putPreference(2, "isFirstApp", true);
        SplashActivity splash = start(SplashActivity.class, null);
        waitUntil(splash::isFinishing);
        Intent next = nextStarted(splash);
        // The class comes from the intent the splash issued, so whatever screen the splash picks
        // is the one drawn.
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        settle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root, "  ");
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(picture);
        root.draw(canvas);
        settle();
        // Clearing to transparent keeps the first, mid-fade drawing from showing under the second
        // one on the same canvas.
        picture.eraseColor(0);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void printTexts(View view, String indent) {
        // A hidden or gone view is skipped with all its children; the indent passed down never
        // grows, so the output is flat.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
