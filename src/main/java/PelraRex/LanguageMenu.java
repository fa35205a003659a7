/*
 * Shows a list of language names; picking an entry or pressing OK stores the selected index as the
 * MIDlet's language and saves the settings.
 */
package PelraRex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public class LanguageMenu extends  List implements CommandListener {

	// Commands
	static final Command okCommand = new Command("OK", Command.BACK, 1);

	PelraRex_2 midlet;

	// Menu Options
	static final String languages[] = {
		"English",
		"Francais",
		"Italian",
		"Spanish",
		"German",
		"Brazileiro",
		"Polish",
		"Japan"
	};

	// Constructor
	public LanguageMenu(PelraRex_2 midlet) {
		// IMPLICIT makes picking an item send SELECT_COMMAND to this listener.
		super("LANGUE",  List.IMPLICIT, languages, null);

		// Menu set
		this.midlet = midlet;
		Ticker ticker = new Ticker("Visit www.samplegames.example");
		setTicker(ticker);

		// Commands
		this.addCommand(okCommand);
		this.setCommandListener(this);
	}

	// Populate List
	public void populate(int language) {
			for (int i=0; i<languages.length; i++) {

				set(i,languages[i],null);
			}
	}

	// Command Action
	public void commandAction(Command c, Displayable d) {
		// Both the implicit pick and the OK command store the highlighted index, so either one
		// saves the same choice.
		if (c == List.SELECT_COMMAND || c == okCommand) {
			midlet.language = getSelectedIndex();
			midlet.saveSettings();
			}
		}
}
