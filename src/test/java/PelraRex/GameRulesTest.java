/*
 * Checks GameManager's rules on a manager built apart from the running MIDlet's own, so tests can
 * set fields and call update freely; only the last test touches statics that the running game
 * shares, and it stops that game's loop first.
 */
package PelraRex;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules of GameManager, on a manager of its own beside the running MIDlet. */
public class GameRulesTest extends RunningMidlet {

    GameManager game;

    @Before
    public void makeGame() throws Exception {
        game = new GameManager(0, 0, 176, 176);
        // A food count of 0 means no food is ever eaten, so score and health change only as each
        // test sets them.
        game.configure(0, 0, 4, 1, 0);
    }

    @Test
    public void theLevelRisesEveryTwentyPointsUpToTen() {
        game.startGame(1);
        game.score = 19;
        // The level is min(startLevel + score / 20, 10): 1 + 19/20 = 1, then 1 + 20/20 = 2, then 1
        // + 999/20 = 50, held at 10.
        game.update(1);
        assertEquals(1, game.level);
        game.score = 20;
        game.update(1);
        assertEquals(2, game.level);
        game.score = 999;
        game.update(1);
        assertEquals(10, game.level);
    }

    @Test
    public void hungerRunsFasterAsTheDifficultyRises() {
        int[] lost = {2, 3, 6};
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            game.configure(0, difficulty, 4, 1, 0);
            game.startGame(1);
            // startGame resets frames and health on each pass, so in 18 frames a point is lost
            // every 9 frames (2 in all), every 6 (3) or every 3 (6).
            for (int i = 0; i < 18; i++) {
                game.update(i);
            }
            assertEquals(100 - lost[difficulty], game.health);
        }
    }

    @Test
    public void theFoodCountSetsHowManyFoodSwim() {
        game.configure(0, 0, 4, 1, 2);
        int[] before = new int[5];
        for (int i = 0; i < 5; i++) {
            before[i] = game.foods[i].getX();
        }
        game.update(1);
        assertNotEquals(before[1], game.foods[1].getX());
        assertEquals(before[2], game.foods[2].getX());
        assertEquals(before[4], game.foods[4].getX());

        game.configure(0, 0, 4, 1, 8);
        // The 8 asked for is held at the 5 foods, so the loop in this update stays inside the
        // array.
        game.update(1);
        assertEquals(5, game.foodCount);
    }

    @Test
    public void nothingIsDrainedOrTimedOutsideAGame() throws Exception {
        for (int i = 0; i < 24; i++) {
            game.update(i);
            Thread.sleep(50);
        }
        assertEquals(100, game.fish.health);
        assertEquals(0, game.time);

        game.startGame(1);
        // Before startGame, update returns early; after it, Easy hunger takes a point at frames 9
        // and 18, and the 50 ms gaps, each under a second, add up past one second.
        for (int i = 0; i < 24; i++) {
            game.update(i);
            Thread.sleep(50);
        }
        assertTrue(game.fish.health < 100);
        assertTrue(game.time >= 1);
    }

    @Test
    public void theFishAndTheFoodPickNewTargetsInsideTheirBounds() throws Exception {
        // the running game's fish shares the Fish targets
        view.pause();
        waitFor(() -> gameLoops() == 0);
        Fish fish = game.fish;
        FoodSprite food = game.foods[0];
        boolean fishInside = false, foodInside = false;
        for (int i = 0; i < 20; i++) {
            // Each round starts the target at the sprite's own position; |= lets the test pass if
            // any one of the 20 picks lands strictly inside the bounds.
            Fish.xTarget = fish.getRefPixelX();
            fish.steer();
            fishInside |= Fish.xTarget > Fish.xMin && Fish.xTarget < Fish.xMax
                    && Fish.yTarget > Fish.yMin && Fish.yTarget < Fish.yMax;
            food.targetX = food.getRefPixelX();
            food.wander();
            foodInside |= food.targetX > FoodSprite.minX && food.targetX < FoodSprite.maxX
                    && food.targetY > FoodSprite.minY && food.targetY < FoodSprite.maxY;
        }
        assertTrue(fishInside);
        assertTrue(foodInside);
    }
}
