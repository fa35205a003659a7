/*
 * Counts the threads that are running GameView.run, to check that exactly one game loop runs after
 * a trip to the Score screen and after the host pauses and resumes the MIDlet; the method names
 * fix the order, a before b.
 */
package PelraRex;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

/** The game loop across the Score screen and the host's pause and resume. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoopTest extends RunningMidlet {

    @Test
    public void a_oneLoopRunsAfterScoreAndOk() throws Exception {
        assertEquals(1, gameLoops());
        fire("scoreCommand");
        showing(midlet.scoreList);
        Thread.sleep(300);
        fire(ScoreList.okCommand, midlet.scoreList);
        showing(view);
        // The sleeps give a second loop time to appear, if one were started.
        Thread.sleep(300);
        assertEquals(1, gameLoops());
    }

    @Test
    public void b_pauseStopsTheLoopAndStartRestartsIt() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        waitFor(() -> gameLoops() == 0);
        MIDletBridge.getMIDletAccess(midlet).startApp();
        waitFor(() -> gameLoops() == 1);
        Thread.sleep(300);
        assertEquals(1, gameLoops());
    }
}
