/*
 * Starts SirenVideoMenuActivity through its full create-to-resume cycle with native graphics and
 * prints the title of any dialog still showing. It then draws the window's decor view into a
 * bitmap and saves it as target/menu.png, so the menu can be seen without a device.
 */
package us.Pridevia.SirenHeadVideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The app's start on its host, Robolectric: run it with mvn -B test -Dtest=MenuLauncher. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuLauncher {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, including the lines the ad stubs log when they show ads,
        // to the console.
        ShadowLog.stream = System.out;
        SirenVideoMenuActivity menu = Robolectric.buildActivity(SirenVideoMenuActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        }
        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if target does not exist, so run it from the project root after
        // a Maven build; PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Menu screenshot: target/menu.png");
    }
}
