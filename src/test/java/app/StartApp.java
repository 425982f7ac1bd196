package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric, its host here, with the file named by -Dconfig and writes a
 * picture of the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    // Does the host's part (Picasso's provider). A null config starts with no extra.
    public static MainActivity start(String config) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);

        if (config != null) {
            intent.putExtra("config", config);
        }

        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    public static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    public static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    // Clicks the view and gives the URL of the activity that the click started.
    public static String opened(Activity activity, View view) {
        view.performClick();

        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    // Collects garbage, as a slow load may meet, then runs the main looper until done holds or
    // about five seconds have passed.
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        System.gc();

        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void showScreen() throws Exception {
        String file = System.getProperty("config", "");
        MainActivity activity = start(file.isEmpty() ? null : read(file));
        waitFor(() -> false);

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));

        File png = new File("target/screen.png");

        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
