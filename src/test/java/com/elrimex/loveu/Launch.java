/*
 * Drives the launch by hand. The guide is built from the start request the splash made, its enter
 * button is tapped, and its result code goes back to the splash. Once the splash buttons show and
 * pending requests have settled, the window is drawn into a bitmap under native graphics mode.
 */
package com.elrimex.loveu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrimex.loveu.ui.entry.guide.GuideActivity;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the app as a user starts it, against the backend stand-in, under
 * Robolectric. It prints the texts the splash screen shows and writes target/splash.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // peek waits without consuming the start request, which the next line then takes.
        waitFor("the guide", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.bt_enter).performClick();
        // The splash receives the result code the guide set, as the system would pass it back.
        shadowOf(splash).receiveResult(intent, shadowOf(guide).getResultCode(), null);
        waitFor("the splash buttons", () -> splash.findViewById(R.id.splash_layout).getVisibility() == View.VISIBLE);
        // Lets requests started after the buttons appeared finish before the screen is read.
        settle();

        View root = splash.getWindow().getDecorView();
        System.out.println("SplashActivity shows: " + texts(root));
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix; 360dp at
        // xhdpi is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory, or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/splash.png");
    }
}
