// Part of the start command (see StartApp): runs the launcher against the backend replacement.
package moistart;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import moibackend.BackendServer;
import ps.moi.servicescitizens.MainActivityHome;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreen {

    @Test
    public void show() throws Exception {
        BackendServer server = LocalRun.startBackend(Integer.getInteger("moi.port", 0));
        System.out.println("backend replacement on " + server.rootUrl());
        LocalRun.initFirebase(RuntimeEnvironment.getApplication());
        ActivityController<MainActivityHome> controller = Robolectric.buildActivity(MainActivityHome.class).setup().visible();
        // Unlike a device's main looper, Robolectric's runs posted work only when idled in its
        // default paused mode, so this advances it 20 ms at a time for about three seconds of real
        // time, sleeping between steps so other threads also progress.
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View root = controller.get().getWindow().getDecorView();
        System.out.println("--- texts on the screen ---");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launcher.png");
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
