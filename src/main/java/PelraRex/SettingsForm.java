package PelraRex;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Ticker;

/**
 * SettingsForm GUI to change the player settings
 *
 */
public class SettingsForm extends Form implements CommandListener {

    static final Command okCommand = new Command("OK", Command.BACK, 1);
    String[] soundOptions =
    {
        "OFF", "ON"
    };
    /**
     * The index order maps directly to level 0 (Easy), 1 (Medium) and 2 (Expert).
     */
    String[] levelOptions = {"Easy-Facile", "Medium-Moyen", "Expert"};
    ChoiceGroup levelChoice = new ChoiceGroup("Level", ChoiceGroup.EXCLUSIVE, levelOptions, null);
    // Cpu speed
    Gauge cpuGauge = new Gauge("CPU Speed (Max-->Min)", true, 100, 33); // 33 the default
    /**
     * Index 0 is OFF and 1 is ON, matching the stored sound value.
     */
    ChoiceGroup soundChoice = new ChoiceGroup("Sound", ChoiceGroup.EXCLUSIVE, soundOptions, null);
    // sunfish speed
    Gauge sunfishGauge = new Gauge("Sunfish Speed (Min-->Max)", true, 10, 1);
    // Food speed
    Gauge foodSpeedGauge = new Gauge("Food Speed (Min-->Max)", true, 10, 1);
    // Food Nb
    Gauge foodCountGauge = new Gauge("Food NB    (Min-->Max)", true, 5, 1);
    PelraRex_2 owner;

    /**
     * Construct a SettingsForm.
     */
    public SettingsForm(PelraRex_2 owner) {
        // Items appear in the order they are appended below.
        super("Settings", null);
        this.owner = owner;
        // TextMessage tips about the Screen printed
        setTicker(new Ticker("Modify the settings"));
        // Add levelChoice Game
        append(levelChoice);
        // Add the CPU speed
        append(cpuGauge);
        // Add the Sound on/off
        append(soundChoice);
        // Add the sunfish speed
        append(sunfishGauge);
        // Add the Food Speed
        append(foodSpeedGauge);
        // Add the Food nb
        append(foodCountGauge);
        // Add OK Command
        addCommand(okCommand);
        // Add the listener for the commands
        setCommandListener(this);
    }

    /**
     * Populate the settings form fields with the passed values.
     */
    public void setValues(int language, int sound, int level, int cpuSpeed,
            int sunfishSpeed, int foodSpeed, int foodCount) {

        // level must be 0..2 and sound 0..1; other indexes throw IndexOutOfBoundsException.
        levelChoice.setSelectedIndex(level, true);
        // Gauges clamp out-of-range values to 0..max, e.g. a stored foodCount of 8 shows as 5 and
        // is saved back as 5.
        cpuGauge.setValue(cpuSpeed);
        soundChoice.setSelectedIndex(sound, true);
        sunfishGauge.setValue(sunfishSpeed);
        foodCountGauge.setValue(foodCount);
        foodSpeedGauge.setValue(foodSpeed);

    }

    /**
     * Store the chosen settings and return to the game.
     *
     * @param c The Command that was invoked.
     * @param d The Displayable the Command was invoked on.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // goto the Game View resume the game with the settings
            //SET the level game
            switch (levelChoice.getSelectedIndex()) {
                case 0:
                    owner.level = 0;
                    break;
                case 1:
                    owner.level = 1;
                    break;
                case 2:
                    owner.level = 2;
                    break;
                // getSelectedIndex returns -1 when nothing is selected; that and any other index
                // fall back to Easy.
                default:
                    owner.level = 0;
                    break;
            }
            // Gauge values are copied as they stand: cpu 0..100, sunfish 0..10, food speed 0..10,
            // food count 0..5. Zero is reachable on every gauge.
            owner.cpuSpeed = cpuGauge.getValue();
            owner.sunfishSpeed = sunfishGauge.getValue();
            owner.foodCount = foodCountGauge.getValue();
            owner.foodSpeed = foodSpeedGauge.getValue();
            //SET the sound ON/OFF
            switch (soundChoice.getSelectedIndex()) {
                case 0:
                    owner.sound = 0;
                    break;
                case 1:
                    owner.sound = 1;
                    break;
                // Any index other than 1 leaves the sound off.
                default:
                    owner.sound = 0;
                    break;
            }

            // saveSettings updates saveData in memory and the game view, then resumes the game.
            // The store is written only on quit or init.
            owner.saveSettings();



           
        }
    }
}
