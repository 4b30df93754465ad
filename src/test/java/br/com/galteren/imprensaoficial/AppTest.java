package br.com.galteren.imprensaoficial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.URLMapping;

import gazetteapi.GazetteApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
