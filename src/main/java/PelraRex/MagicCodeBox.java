/*
 * Text box for up to 50 characters of any input, where Clear empties it and OK hands the text to
 * the owning MIDlet. The box never changes the screen itself; the owner's checkMagicCode starts
 * and resumes the game view after acting on the code.
 */
package PelraRex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
 * MagicCodeBox displays the magic code box
 *
 */
class MagicCodeBox extends TextBox implements CommandListener
{

    static final Command okCommand = new Command("OK", Command.BACK, 1);
    static final Command clearCommand = new Command("Clear", Command.SCREEN, 2);

        PelraRex_2 owner;

    public MagicCodeBox(PelraRex_2 owner)
      {
          super("Magic code ", "", 50, TextField.ANY);

          this.owner = owner;
          setTicker(new Ticker("Get Magic code www.sunwave.example"));

          addCommand(okCommand);
          addCommand(clearCommand);
          setCommandListener(this);
      }

	/**
         * A standard Command Listener.
         *
         */
    public void commandAction(Command c, Displayable d) {
        if (c == clearCommand) {
            setString("");
            
        } else if (c == okCommand) {

            // magicInput must be set before checkMagicCode, which reads it; text that matches no
            // code is stored as the player name.
            owner.magicInput = getString();
            // check the magic code
            owner.checkMagicCode();

        }
    }
}
