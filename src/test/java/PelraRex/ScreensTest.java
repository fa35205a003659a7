/*
 * Drives each of the MIDlet's commands on one running MIDlet, in name order, and checks the screen
 * each one shows and what it writes to SaveData. Later tests rely on earlier ones: a's scores of
 * 42 and 7 sit below e's 99, and f resets the store before g writes to it. Before OK or Select
 * takes the display back to the game view, each test waits for the game loop to stop.
 */
package PelraRex;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The MIDlet's commands, in order, on one running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest extends RunningMidlet {

    @Test
    public void a_scoreListsTenRowsInOrder() throws Exception {
        midlet.recordScore(7, 1);
        midlet.recordScore(42, 3);
        fire("scoreCommand");
        showing(midlet.scoreList);
        assertEquals(10, midlet.scoreList.size());
        // Rows are ranked best first and show the rank, a five-digit score, L and the level, then
        // the name; empty rows read 0 and have no name.
        assertEquals("01_00042_L3:No Name", midlet.scoreList.getString(0));
        assertEquals("02_00007_L1:No Name", midlet.scoreList.getString(1));
        assertEquals("10_00000_L0:", midlet.scoreList.getString(9));
        waitFor(() -> gameLoops() == 0);
        fire(List.SELECT_COMMAND, midlet.scoreList);
        showing(view);
    }

    @Test
    public void b_settingsOpenWithTheStoredValuesAndOkReachesTheGame() throws Exception {
        SettingsForm form = midlet.settingsForm;
        fire("settingCommand");
        showing(form);
        assertEquals(0, form.levelChoice.getSelectedIndex());
        assertEquals(33, form.cpuGauge.getValue());
        assertEquals(4, form.sunfishGauge.getValue());
        assertEquals(5, form.foodSpeedGauge.getValue());
        assertEquals(4, form.foodCountGauge.getValue());

        form.levelChoice.setSelectedIndex(2, true);
        form.cpuGauge.setValue(5);
        form.soundChoice.setSelectedIndex(1, true);
        form.sunfishGauge.setValue(8);
        form.foodSpeedGauge.setValue(3);
        form.foodCountGauge.setValue(2);
        waitFor(() -> gameLoops() == 0);
        // OK saves the controls into SaveData and hands them on to the view and its manager: level
        // choice 2 becomes difficulty 2, and CPU 5 becomes a sleep of 20.
        fire(SettingsForm.okCommand, form);
        showing(view);

        SaveData data = midlet.saveData;
        assertEquals(2, data.level);
        assertEquals(5, data.cpuSpeed);
        assertEquals(1, data.sound);
        assertEquals(8, data.sunfishSpeed);
        assertEquals(3, data.foodSpeed);
        assertEquals(2, data.foodCount);
        assertEquals(20, view.sleepMillis);
        GameManager game = view.game;
        assertEquals(2, game.difficulty);
        assertEquals(8, game.sunfishSpeed);
        assertEquals(3, game.foodSpeed);
        assertEquals(2, game.foodCount);
    }

    @Test
    public void c_helpAndAboutShowTheirAlerts() throws Exception {
        assertTrue(alertOf("helpCommand").startsWith("Play with the Mola-Mola sunfish game"));
        assertTrue(alertOf("aboutCommand").startsWith("PelraRex V1.2 MIDP2"));
    }

    @Test
    public void d_frenchIsStoredAndHelpSpeaksIt() throws Exception {
        fire("languageCommand");
        showing(midlet.languageScreen);
        // Index 1 of the language list is French. It is stored as language 1, and the help text
        // follows it.
        midlet.languageScreen.setSelectedIndex(1, true);
        waitFor(() -> gameLoops() == 0);
        fire(List.SELECT_COMMAND, midlet.languageScreen);
        showing(view);
        assertEquals(1, midlet.saveData.language);
        assertTrue(alertOf("helpCommand").startsWith("Jouez avec le Poisson Lune"));
    }

    @Test
    public void e_magicCodesSetTheLevelAndAnyOtherTextTheName() throws Exception {
        // The text in the box is either a code, which sets the magic level, or else the player's
        // name. "L3" and lowercase "lune" are codes, while "Lune" leaves the level at 4 and
        // becomes the name, so case matters.
        magic("L3");
        assertEquals(3, midlet.saveData.magicLevel);
        assertEquals("* MAGIC WORD Level 3 *", GameView.messages[0]);
        magic("lune");
        assertEquals(4, midlet.saveData.magicLevel);
        magic("Lune");
        assertEquals(4, midlet.saveData.magicLevel);
        assertEquals("* NAME = Lune", GameView.messages[0]);
        // An empty text stores an empty name.
        magic("");
        assertEquals("", midlet.saveData.playerName);
        magic("Rex");
        // 99 beats the 42 and 7 from test a, so Rex fills the top row.
        midlet.recordScore(99, 2);
        assertEquals("Rex", midlet.saveData.playerNames[0]);

        midlet.magicCodeBox.setString("abc");
        // Only the box's text is checked here; no OK follows.
        fire(MagicCodeBox.clearCommand, midlet.magicCodeBox);
        assertEquals("", midlet.magicCodeBox.getString());
    }

    @Test
    public void f_initRestoresTheDefaultsInTheStore() throws Exception {
        fire("initCommand");
        // A new SaveData reads the store, so checking it beside the MIDlet's copy shows that init
        // wrote the defaults to the store and not only to memory.
        for (SaveData data : new SaveData[] {midlet.saveData, new SaveData()}) {
            assertEquals(0, data.language);
            assertEquals(33, data.cpuSpeed);
            assertEquals(4, data.foodCount);
            assertEquals("No Name", data.playerName);
            assertEquals(0, data.scores[0]);
        }
        // and the screens that return through saveSettings keep them
        fire("scoreCommand");
        showing(midlet.scoreList);
        waitFor(() -> gameLoops() == 0);
        fire(ScoreList.okCommand, midlet.scoreList);
        showing(view);
        assertEquals(4, midlet.saveData.foodCount);
        assertEquals(0, midlet.saveData.language);
    }

    @Test
    public void g_quitWritesTheStoreThatTheNextStartReads() throws Exception {
        magic("Rex");
        midlet.recordScore(42, 3);
        SaveData current = midlet.saveData;
        fire("quitCommand");
        // Quit ends the MIDlet. A new SaveData then reads what quit wrote: Rex's 42 at level 3 on
        // top, since f cleared the table.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);

        SaveData stored = new SaveData();
        assertEquals("Rex", stored.playerName);
        assertEquals("Rex", stored.playerNames[0]);
        assertEquals(42, stored.scores[0]);
        assertEquals(3, stored.scoreDetails[0]);
        assertEquals(current.language, stored.language);
        assertEquals(current.foodCount, stored.foodCount);
    }

    /** Opens the alert of a command, returns its text and dismisses it. */
    static String alertOf(String command) throws Exception {
        fire(command);
        waitFor(() -> display.getCurrent() instanceof Alert);
        Alert alert = (Alert) display.getCurrent();
        // Each alert must carry an image and a ticker. Its text is read after Dismiss has brought
        // the view back.
        assertNotNull(alert.getImage());
        assertNotNull(alert.getTicker());
        fire(Alert.DISMISS_COMMAND, alert);
        showing(view);
        return alert.getString();
    }

    /** Types a text into the Magic Code box and presses OK. */
    static void magic(String text) throws Exception {
        fire("magicCodeCommand");
        showing(midlet.magicCodeBox);
        midlet.magicCodeBox.setString(text);
        // The loop must stop before OK, as in the other round trips to the view.
        waitFor(() -> gameLoops() == 0);
        fire(MagicCodeBox.okCommand, midlet.magicCodeBox);
        showing(view);
    }
}
