package PelraRex;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts PelraRex in headless MicroEmulator, once for each test class (each class has a JVM of
 * its own), and drives it through the display as the device does.
 */
public abstract class RunningMidlet {

    static PelraRex_2 midlet;
    static DisplayAccess display;
    static GameView view;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "PelraRex.PelraRex_2"});
        midlet = (PelraRex_2) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        waitFor(() -> display.getCurrent() instanceof GameView);
        view = (GameView) display.getCurrent();
        waitFor(() -> view.game != null && GameView.messageCount > 0);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the display shows that screen. */
    static void showing(Displayable screen) throws InterruptedException {
        waitFor(() -> display.getCurrent() == screen);
    }

    /** Presses and releases the key of a game action (Canvas.UP, Canvas.FIRE, ...). */
    static void press(int gameAction) throws InterruptedException {
        int key = view.getKeyCode(gameAction);
        display.keyPressed(key);
        Thread.sleep(100);
        display.keyReleased(key);
    }

    /** One of the MIDlet's own commands on the game view, by its field name. */
    static void fire(String commandField) throws Exception {
        java.lang.reflect.Field field = PelraRex_2.class.getDeclaredField(commandField);
        field.setAccessible(true);
        display.commandAction((Command) field.get(midlet), view);
    }

    /** A screen's own command, fired on that screen. */
    static void fire(Command command, Displayable screen) {
        display.commandAction(command, screen);
    }

    /** How many GameView loops run now. */
    static int gameLoops() {
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("PelraRex.GameView") && frame.getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        return loops;
    }
}
