package br.com.galteren.imprensaoficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.fragments.PressSelectionFragment;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {
    @Test
    public void launchLoadsPressesAndShowsSelection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PressType.getCount() == 3);
        assertEquals(2, PressGroup.getCount());
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("LAST_EDITION") instanceof PressSelectionFragment);
        assertTrue(server.requests().size() >= 3);
    }
}
