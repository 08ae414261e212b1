package com.bravonix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bravonix.server.SellerServer;
import com.bravonix.util.CONFIG_INFO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command (mvn test -Dtest=StartApp): starts the seller server stand-in, launches the
 * manifest's launcher activity under Robolectric, follows the screens it opens, prints the one in
 * front and saves a PNG of each window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SellerServer server = SellerServer.start();
        CONFIG_INFO.CONFIG_BASE_URL = server.baseUrl();
        CONFIG_INFO.CONFIG_VERSION_URL = server.baseUrl() + "apk/seller_version.php?version=";
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(40);
            }
            save(front);
            // Skips what is no screen of the app, such as the runtime permission request.
            do {
                intent = shadowOf(front).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        System.out.println("In front: " + front.getClass().getName());
        server.stop();
    }

    private static void save(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
