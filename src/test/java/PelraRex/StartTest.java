/*
 * Checks the first screen after launch: the game view with its images, the welcome message and
 * three lives. It also checks that a fresh in-memory store is filled with the defaults, which the
 * MIDlet holds and a new SaveData reads back.
 */
package PelraRex;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class StartTest extends RunningMidlet {

    @Test
    public void startShowsTheSeaWithTheWelcomeAndWritesTheDefaults() throws Exception {
        assertSame(view, display.getCurrent());
        assertNotNull(view.logoImg);
        assertNotNull(view.lifeImg);
        assertEquals("Welcome to PelraRex", GameView.messages[0]);
        assertEquals(3, view.livesShown);

        // a fresh store gets the defaults, and a new start reads them back
        SaveData stored = new SaveData();
        for (SaveData data : new SaveData[] {midlet.saveData, stored}) {
            assertEquals(0, data.language);
            assertEquals(4, data.foodCount);
            assertEquals(5, data.foodSpeed);
            assertEquals("No Name", data.playerName);
        }
    }
}
