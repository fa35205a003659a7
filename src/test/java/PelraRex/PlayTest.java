/*
 * Plays one game through key presses and field writes on the view's own manager. Each test builds
 * on the one before it: the score of 1 from c is the score that d expects to find in the table.
 */
package PelraRex;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One game, played in order through the running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends RunningMidlet {

    @Test
    public void a_fireStartsAGameAtLevelOne() throws Exception {
        press(Canvas.FIRE);
        waitFor(() -> view.game.playing);
        assertEquals(1, view.game.level);
        waitFor(() -> " 1- Mola-Mola".equals(GameView.messages[1]));
        assertEquals(180, GameView.bgColorB);
    }

    @Test
    public void b_anArrowKeyTurnsTheFish() throws Exception {
        press(Canvas.RIGHT);
        // xTarget and yTarget are static on Fish, so they can be read without a reference to the
        // fish.
        waitFor(() -> Fish.xTarget == Fish.xMax);
        press(Canvas.UP);
        waitFor(() -> Fish.yTarget == Fish.yMin);
    }

    @Test
    public void c_foodOnTheFishIsEatenAndScores() throws Exception {
        GameManager game = view.game;
        game.fish.health = 50;
        FoodSprite food = game.foods[0];
        // Food placed on the fish is eaten by the running loop's collision check. heal(10)
        // outweighs any hunger drain, and the food comes back past the right edge at x + width +
        // the frame width.
        food.setRefPixelPosition(game.fish.getRefPixelX(), game.fish.getRefPixelY());
        waitFor(() -> game.score == 1);
        assertTrue(game.health > 50);
        assertTrue(food.getRefPixelX() > game.width - 25);
    }

    @Test
    public void d_hungerEndsTheGameAndTheScoreEntersTheTable() throws Exception {
        GameManager game = view.game;
        game.fish.lives = 1;
        // One life and one health point let hunger end the game soon.
        game.fish.health = 1;
        waitFor(() -> game.gameOver);
        waitFor(() -> "GAME OVER".equals(GameView.messages[0]));
        assertEquals(0, game.lives);
        assertEquals(1, midlet.saveData.scores[0]);
        assertEquals("No Name", midlet.saveData.playerNames[0]);
        assertEquals(0, midlet.saveData.scores[1]);

        // nothing drains after game over; fire starts a new game after the next HUD tick
        waitFor(() -> view.startAllowed);
        assertEquals(100, game.fish.health);
        // startGame gives the fish its 3 lives again.
        press(Canvas.FIRE);
        waitFor(() -> game.playing);
        assertEquals(3, game.lives);
    }
}
