package PelraRex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * The ScoreList class displays the high scores.
 *
 */
public class ScoreList extends List implements CommandListener {

    /**
     * OK is typed BACK, so it lands on the device's back key.
     */
    static final Command okCommand = new Command("OK", Command.BACK, 1);
    // ListScreen Command
    static final String[] entries = 
        {
        "",
        "", "", "", "", "", "", "", "", ""
    };


    PelraRex_2 owner;

    /**
     * Construct a new ScoreList.
     */
    public ScoreList(PelraRex_2 owner) {
        // The ten empty entries give populateScores rows 0..9 to overwrite; set() on a missing
        // index throws IndexOutOfBoundsException.
        super("Score", List.IMPLICIT, entries, null);

        this.owner = owner;

        setTicker(new Ticker("High Score PelraRex, www.sunwave.example"));

        addCommand(okCommand);
        setCommandListener(this);

    }

    /**
     * Populate the highscore list with the first 10 entries
     * of the passed arrays.
     *
     * @param names The names of the top scores.
     * @param scores The values of the top scores.
     * @param details The level reached for each top score.
     */
    public void populateScores(String[] names, int[] scores, int[] details) {
        // Number of rows to fill.
        int rows = 10;

        // Populate all the rows.
        String pos = "0";
        String scoreTxt = "";

        // All three arrays must hold at least 10 elements.
        for (int i = 0; i < rows; i++) {

            // Rank is 1-based and padded to two digits, e.g. i=0 gives "01_" and i=9 gives "10_".
            pos = i + 1 + "_";

            if (i < 9) {
                pos = "0" + pos;
            }

            // Build the score string.
            scoreTxt = scores[i] + "_" + "L";

            // Make sure the string length matches (fill with zeroes).
            while (scoreTxt.length() < 7) {
                // Pads to 7 characters, e.g. score 42 gives "42_L", then "00042_L", so the row
                // reads "01_00042_L3:name". Scores of 5 or more digits are not padded.
                scoreTxt = "0" + scoreTxt;
            }

            set(i, pos + scoreTxt + details[i] + ":" + names[i], null);

        }
    }

    /**
     * Command listener. Select and OK both return to the game.
     * @param c The Command that was invoked.
     * @param d The Displayable the Command was invoked on.
     */
    public void commandAction(Command c, Displayable d) {
        // Both paths call saveSettings, which reconfigures the game view and resumes it.
        if (c == List.SELECT_COMMAND) {
            owner.saveSettings();

        } else if (c == okCommand) {
            owner.saveSettings();
        }
    }
}
