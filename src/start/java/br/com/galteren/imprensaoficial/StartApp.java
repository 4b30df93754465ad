/*
 * Reports the first screen as text and as an image once the press data and the last-edition
 * fragment are there. Standard output gets three blocks: the toolbar title, the drawer rows, and
 * the content texts. The drawer rows and content texts are collected by the texts walk. The decor
 * view is then drawn into a PNG.
 */
package br.com.galteren.imprensaoficial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.models.PressType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app: the API replacement on this machine, then the launcher activity with its
 * Application under Robolectric. Prints what the first screen shows and saves a screenshot of it
 * as target/first-screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its window is attached.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second wait also requires the LAST_EDITION fragment to have been added.
        awaitPressesLoaded(activity);
        await(() -> PressType.getCount() > 0
                && activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION") != null);
        View root = activity.getWindow().getDecorView();
        await(() -> true);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // A null title prints as empty, and " [logo]" is appended only when the logo image is
        // visible.
        System.out.println("Toolbar: " + (toolbar.getTitle() == null ? "" : toolbar.getTitle())
                + (activity.findViewById(R.id.image_logo).getVisibility() == View.VISIBLE ? " [logo]" : ""));
        ListView drawer = activity.findViewById(R.id.left_drawer);
        ListAdapter items = drawer.getAdapter();
        System.out.println("Drawer:");
        for (int i = 0; i < items.getCount(); i++) {
            // Each drawer row is built fresh by the adapter with no view to reuse, and its visible
            // non-empty texts are joined with " | ".
            System.out.println("  " + String.join(" | ", texts(items.getView(i, null, drawer), new ArrayList<>())));
        }
        System.out.println("Content:");
        for (String text : texts(activity.findViewById(R.id.content_view), new ArrayList<>())) {
            System.out.println("  " + text);
        }

        // The bitmap takes the decor view's size; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory; the target directory
        // must already exist, or FileOutputStream throws FileNotFoundException.
        File file = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks depth-first and skips any view that is not VISIBLE together with all its children. It
     * adds each TextView with non-empty text, buttons included, and returns the list it was given.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
