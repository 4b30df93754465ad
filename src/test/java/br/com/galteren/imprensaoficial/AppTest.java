package br.com.galteren.imprensaoficial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.URLMapping;

import gazetteapi.GazetteApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the API replacement from stubs/ runs on this machine at the address
 * the app's resources name, and each test starts with a fresh Application and database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static GazetteApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = GazetteApiServer.start(8765);
        }
        server.setFailing(false);
        ApiClient.resetClient();
        URLMapping.setCurrent(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void clearRequests() {
        server.setFailing(false);
    }

    /** Launches MainActivity and waits until its presses have loaded. */
    public static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitPressesLoaded(main);
        return main;
    }

    /** Both press loads done: the drawer exists and the second load enabled the header's change button. */
    public static void awaitPressesLoaded(MainActivity main) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        await(() -> drawer.getAdapter() != null && drawer.getAdapter().getView(0, null, drawer)
                .findViewById(R.id.button_change_diary).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper until the condition holds, while the HTTP calls finish. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
