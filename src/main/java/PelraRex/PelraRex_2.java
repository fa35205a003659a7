package PelraRex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Owns all screens and the one SaveData. Every game-view command arrives in commandAction. Setting
 * changes go from the forms into the public fields here, then through saveSettings into saveData
 * and the game view.
 */
public class PelraRex_2 extends MIDlet implements CommandListener {

    Display display;
    private GameView gameScreen;
    MagicCodeBox magicCodeBox = new MagicCodeBox(this);
    ScoreList scoreList = new ScoreList(this);
    LanguageMenu languageScreen = new LanguageMenu(this);
    SettingsForm settingsForm = new SettingsForm(this);
    SaveData saveData;
    private Command quitCommand = new Command("Quit", Command.EXIT, 99);
    private Command helpCommand = new Command("Help", Command.HELP, 2);
    private Command aboutCommand = new Command("About", Command.SCREEN, 2);
    private Command scoreCommand = new Command("Score", Command.SCREEN, 1);
    private Command settingCommand = new Command("Setting", Command.SCREEN, 1);
    private Command languageCommand = new Command("Langue", Command.SCREEN, 1);
    private Command magicCodeCommand = new Command("Magic Code", Command.SCREEN, 1);
    private Command initCommand = new Command("Init", Command.SCREEN, 2);
    Form mainForm = new Form("PelraRex");
    private Command returnCommand = new Command("Return", Command.SCREEN, 1);
    public int playCount = 0;
    //-------Language 0..x(choice)
    public int language = 1;
    //-------0=OFF, 1=ON
    public int sound = 0;
    //------------0(Easy),1(Medium),2(Expert)
    public int level = 0;
    // change the cpu speed
    public int cpuSpeed = 0;
    // the player can change the sunfish speed
    public int sunfishSpeed = 0;
    // food speed
    public int foodSpeed = 0;
    // number of food
    public int foodCount = 0;
    public int welcomeShown = 0;
    public int magicLevel = 0;
    public String magicInput = "";

    /**
     * Midlet start Methode.
     */
    public void startApp() throws MIDletStateChangeException {

        // startApp runs again after every pause, so the display is fetched each time.
        display = Display.getDisplay(this);

        // Load data from the store.
        saveData = new SaveData();

        // The settings are copied from storage, so that the screens that return through
        // saveSettings (Score, Langue) write them back unchanged.
        readSettings();

        // The guard keeps the view and its commands from being built twice when startApp runs
        // again after a pause. SaveData, by contrast, is rebuilt and reloaded from the store on
        // every start.
        if (gameScreen == null) {

            gameScreen = new GameView(this, display);

            // Add several commands
            gameScreen.addCommand(quitCommand);
            gameScreen.addCommand(helpCommand);
            gameScreen.addCommand(aboutCommand);
            gameScreen.addCommand(scoreCommand);
            gameScreen.addCommand(settingCommand);
            gameScreen.addCommand(languageCommand);
            gameScreen.addCommand(magicCodeCommand);
            gameScreen.addCommand(initCommand);

            // Listen for the commands
            gameScreen.setCommandListener(this);

        }

        // The game view is started before the welcome text is queued. showWelcome clears messages
        // on every call but adds text only the first time.
        gameScreen.start();
        showWelcome();
    }

    /**
     * Midlet Pause Methode.
     */
    public void pauseApp() {
        gameScreen.pause();
    }

    /**
     * Destroy Midlet.
     *
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // The game thread is paused before the references are dropped, so it stops touching the
        // view first.
        gameScreen.pause();
        gameScreen = null;
        magicCodeBox = null;
        scoreList = null;
        settingsForm = null;
        System.gc();
    }

    /**
     * Interface Process.
     *
     */
    public void commandAction(Command c, Displayable d) {

        // Commands are matched by identity, so only the instances created in this class are
        // recognised.
        if (c == aboutCommand) {
            // Show about,
            AboutAlert.show(display);
        } else if (c == scoreCommand) {
            // Read and show highscores,
            scoreList.populateScores(saveData.playerNames,
                    saveData.scores,
                    saveData.scoreDetails);
            // Stop gameScreen thread,
            pauseApp();
            display.setCurrent(scoreList);

        } else if (c == languageCommand) {
            //set the current language
            languageScreen.populate(saveData.language);
            // Stop gameScreen thread,
            pauseApp();
            // change to language screen
            display.setCurrent(languageScreen);

        } else if (c == settingCommand) {
            //the player can change : sound, speed
            magicLevel = -5;
            // The form is filled from saveData, not from the MIDlet's own setting fields.
            settingsForm.setValues(saveData.language, saveData.sound,
                    saveData.level, saveData.cpuSpeed,
                    saveData.sunfishSpeed, saveData.foodSpeed,
                    saveData.foodCount);
            // Stop gameScreen thread,
            pauseApp();
            // show the settings Form,
            display.setCurrent(settingsForm);
        } else if (c == magicCodeCommand) {

            // Stop gameScreen thread,
            pauseApp();
            // empty the last magic code
            magicInput = "";
            // show the magic code box,
            display.setCurrent(magicCodeBox);

        } else if (c == initCommand) {
            // all score erased
            initGame();

        } else if (c == helpCommand) {
            // show the help,
            HelpScreen.showHelp(display, saveData.language);
        } else if (c == quitCommand) {
            // Current data to store.
            saveData.eraseStore();

            // Exit MIDlet.
            try {
                // The eraseStore call just above deletes the store and rewrites it with the
                // current in-memory values. That makes quitting the point where scores and
                // settings are persisted.
                destroyApp(true);
                notifyDestroyed();
            } catch (MIDletStateChangeException msce) {
                //does nothing
            }
        } else if (c == returnCommand) {

            gameScreen.start();
        }

    }

    /**
     * resetAll restores the defaults, which also empties the score table, and rewrites the store
     * with them.
     */
    public void initGame() {
        // Reset all score
        saveData.resetAll();
        readSettings();

    }

    /**
     * Copies the settings of saveData into the fields that the forms write and saveSettings reads.
     */
    void readSettings() {
        language = saveData.language;
        sound = saveData.sound;
        level = saveData.level;
        cpuSpeed = saveData.cpuSpeed;
        sunfishSpeed = saveData.sunfishSpeed;
        foodSpeed = saveData.foodSpeed;
        foodCount = saveData.foodCount;
    }

    /**
     * addScore only changes the table in memory. Nothing is written until the store is rewritten
     * on quit or init.
     */
    public void recordScore(int score, int detail) {

        saveData.addScore(score, detail);
    }

    /**
     * Pass the stored game options to the game view
     */
    public void applyStoredSettings() {
        // Uses the stored values, not the MIDlet fields the settings form writes.
        gameScreen.configure(saveData.language,
                saveData.sound,
                saveData.level,
                saveData.cpuSpeed,
                saveData.sunfishSpeed,
                saveData.foodSpeed,
                saveData.foodCount);

    }

    /**
     * Back to the Game and save the settings
     */
    public void saveSettings() {

        // change the current values for the settings
        saveData.language = language;
        // These assignments only update memory. The record store is rewritten on quit or init, not
        // here.
        saveData.cpuSpeed = cpuSpeed;
        saveData.sound = sound;
        saveData.level = level;
        saveData.sunfishSpeed = sunfishSpeed;
        saveData.foodSpeed = foodSpeed;
        saveData.foodCount = foodCount;


        gameScreen.configure(language,
                sound,
                level,
                cpuSpeed,
                sunfishSpeed,
                foodSpeed,
                foodCount);
        // start is called before resume, in the same order as in checkMagicCode.
        gameScreen.start();

        //back to the current game screen
        gameScreen.resume();
    }

    /**
     * Matches are exact and case-sensitive: "LUNE" and "lune" are the only spellings accepted for
     * that word. Any other input, including an empty one, becomes the player name.
     */
    public void checkMagicCode() {
        String defaultAns = "* MAGIC WORD Level ";
        gameScreen.start();
        GameView.clearMessages();

        if (magicInput.equals("LUNE") || magicInput.equals("lune")) {
            GameView.addMessage(defaultAns + "MAGIC CODE OK ^o^");

            // The same level as "L4".
            saveData.magicLevel = 4;

        } else if (magicInput.equals("L2")) {
            GameView.addMessage(defaultAns + "2 *");
            saveData.magicLevel = 2;
        } else if (magicInput.equals("L3")) {
            GameView.addMessage(defaultAns + "3 *");
            saveData.magicLevel = 3;
        } else if (magicInput.equals("L4")) {
            GameView.addMessage(defaultAns + "4 *");
            saveData.magicLevel = 4;
        } else if (magicInput.equals("L5")) {
            GameView.addMessage(defaultAns + "5 *");
            saveData.magicLevel = 5;

        } else {
            // This name goes into every later high-score entry made by addScore. It is not
            // persisted until the store is rewritten.
            saveData.playerName = magicInput;
            GameView.addMessage("* NAME = " + magicInput);
        }

        gameScreen.resume();
    }

    public void showWelcome() {

        GameView.clearMessages();

        // welcomeShown lives in this instance, so a resume after pause clears the messages but
        // shows no welcome. Language 1 selects French; any other value selects English.
        if (welcomeShown == 0) {
            welcomeShown = 1;

            // select the default answer language
            if (saveData.language == 1) {

                GameView.addMessage("Bienvenu dans PelraRex");
                GameView.addMessage("");
                GameView.addMessage("Appuyez sur OK pour jouer");
            } else {
                GameView.addMessage("Welcome to PelraRex");
                GameView.addMessage("");
                GameView.addMessage("Press OK to start the game");


            }
        }
    }

}
