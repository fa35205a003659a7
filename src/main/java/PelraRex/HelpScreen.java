/*
 * Shows the game's help as an Alert that stays until the user dismisses it, with a scrolling
 * ticker and, on displays with more than two colours, an image. A language of 1 picks the French
 * text; any other value gives English.
 */
package PelraRex;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

public class HelpScreen {
	/**
	 * The private constructor leaves showHelp as the only entry point.
	 */
	private HelpScreen() { }

	public static void showHelp(Display display, int language) {
		Alert alert = new Alert("Help");

		// Requires user to press done to dismiss
		alert.setTimeout(Alert.FOREVER);
		alert.setTicker(new Ticker("Will you get the HIGH-SCORE ?"));
		if (display.numColors() > 2) {
		String helpImgName = "/Yan1Logo.png";
		Image helpImg;
			try {
				helpImg = Image.createImage(helpImgName);
					} catch (IOException ie) {
						// A missing image ends showHelp with an unchecked exception instead of
						// showing the alert without it.
						throw new RuntimeException("KO Help Img: " + ie);
					}
				alert.setImage(helpImg);
		}

		if (language == 1) {
			alert.setString("Jouez avec le Poisson Lune\n"+
												"KEY: ok: Jouer,\n"+
												" Deplacement: Gauche, Droite, Haut, Bas.\n"+
												"Settings: Faites votre configuration\n"+
												"------------------------\n"+
												"Passerez vous tous les niveaux\n"+
												"pour enregistrer le meilleur Score:\n"+

												"1- Mola-Mola\n"+
												"2- Mola-Mola\n"+
												"3- Mola-Mola\n"+
												"4- Mola-Mola\n"+
												"5- .....\n" +
												"6- En cours... prochaine version!\n"
												);
		} else {
			alert.setString("Play with the Mola-Mola sunfish game\n"+
												"REM: Choose your language in the menu\n"+
												"KEY: ok: Play,\n"+
												" Move : Left, Right, Up, Down\n"+
												"Settings: Make your own configuration\n"+
												"------------------------\n"+
												"Will you pass all levels\n"+
												" and get the High-Score:\n"+

												"1- Mola-Mola\n"+
												"2- Mola-Mola\n"+
												"3- Mola-Mola\n"+
												"4- in progress\n"+
												"5- ...\n" +
												"6- Wait..coming Version !\n"+
												" - Next Levels in progress...\n"

												);
		}

		// Setting an Alert current overlays it; with no next screen given, the display returns to
		// the previous screen once it is dismissed.
		display.setCurrent(alert);
		}
	}
