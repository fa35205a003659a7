package PelraRex;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Moving food sprite.
 *
 */
public class FoodSprite extends Sprite {

    static Random random = new Random();
    //position
    int spawnX;
    int spawnY;
    boolean active = true;
    //level : 0..maxLevels
    int tier = 0;
    //target position in the scroll area
    int targetX = 0;
    int targetY = 0;
    //animation frame
    int animStep = 1;
    //move food
    int retargetTimer = 0;
    int facing = 0;
    int facingTimer = 0;
    int desiredFacing = 1;
    //food speed
    int speed = 1;
    //food size
    static int frameWidth = 20;
    static int frameHeight = 20;
    //scroll area
    static int minX;
    static int maxX;
    static int minY;
    static int maxY;
    //Food frames
    static int[] seqLeft = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    static int[] seqRight = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Create the Food Sprite.
     */
    public FoodSprite(int x,int y,int maxXrel, int maxYrel, int level) throws Exception {

        super(Image.createImage("/SFood.png"), frameWidth, frameHeight);

        // Level of the food
        tier = level;

        // Set up calculation bounds.
        minX = 0;
        // e.g. maxXrel 176 gives maxX 156.
        maxX = maxXrel - frameWidth;

        minY = 0;
        maxY = maxYrel - frameHeight;

        // Initial position.
        spawnX = x - randomBelow(10);
        // spawnY is 0..49 and spawnX is x minus 0..9.
        spawnY = randomBelow(50);
        // Speed is 1 + tier capped at 3: tier 0 gives 1, tier 1 gives 2, tier 2 and above give 3.
        speed = Math.min(1 + tier, 3);

        // Set up how to position the sprite (reference pixel).
        defineReferencePixel(frameWidth / 2, frameHeight / 2);

        // The reference pixel is the frame centre (10,10), so positions and targets refer to the
        // centre.
        setRefPixelPosition(spawnX, spawnY);

        setFrameSequence(seqLeft);
        // The first target is the left edge at the spawn height.
        targetX = minX;
        targetY = spawnY;

    }

   

    /**
     * counter is only used as a tick count: the animation advances when it is a multiple of 3.
     */
    void update(int counter, int sunfishY) {
        // When the timer runs out, pick a new target.
        if (retargetTimer <= 0) {
            // Retargets every 80 ticks. The height depends on tier, e.g. tier 2 gives 10 + 2*5 =
            // 20.
            retargetTimer = 80;
            // Target height depends on the level.
            targetY = 10 + tier * 5;
            // Random Target Right/Left  any Speed
            targetX = randomBelow(maxX);
        } else {
            retargetTimer--;
        }

       wander();
              
        // Facing switches once facingTimer exceeds 3, i.e. after four updates in which the desired
        // direction differed. This damps rapid left/right flips.
        if (facing != desiredFacing) {
            facingTimer++;
        }

        if (facingTimer > 3) {
            facing = desiredFacing;
            facingTimer = 0;

            if (facing == 0) {
                setFrameSequence(seqLeft);
                setTransform(TRANS_NONE);
            } else if (facing == 1) {
                setTransform(TRANS_MIRROR);
                setFrameSequence(seqRight);
            }
        }

        // Animate food.
        if (counter % 3 == 0) {
            nextFrame();
        }

    }    
    
    
    /**
     * Horizontal motion is speed pixels every call and never stops; when x equals targetX the
     * sprite moves left. Vertical motion is 1 pixel per call and stays within minY..maxY;
     * horizontal motion is not clamped.
     */
    void wander() {
        // Here is the default movement pattern for FoodSprite.
        // Gradually adjust to target direction.
        if (getRefPixelX() < targetX) {
            move(speed, 0);
            desiredFacing = 0;
        } else {
            move(-speed, 0);
            desiredFacing = 1;
        }
        //Gradually adjust to target height.
        if (getRefPixelY() < targetY) {
            if (getRefPixelY() + 1 <= maxY) {
                move(0, 1);
            }
        } else {
            if (getRefPixelY() - 1 >= minY) {
                move(0, -1);
            }
        }

        // If we are close to target, choose a new target.
        if (isNear(getRefPixelX(), targetX, 5)) {
            // The new target is clamped into minX..maxX.
            targetX = randomBelow(maxX) + 1;
            if (targetX < minX) {
                targetX = minX;
            } else {
                if (targetX > maxX) {
                    targetX = maxX;
                }
            }

            targetY = randomBelow(maxY) + 1;
            if (targetY < minY) {
                targetY = minY;
            } else {
                if (targetY > maxY) {
                    targetY = maxY;
                }
            }
            retargetTimer = 120;
        }
        // If we are at target height, choose a new height.
        if (isNear(getRefPixelY(), targetY, 5)) {
            targetY = randomBelow(maxY) + 1;
            if (targetY < minY) {
                targetY = minY;
            } else {
                if (targetY > maxY) {
                    targetY = maxY;
                }
            }
            // When both checks fire in the same call, this one wins: targetY is replaced and the
            // timer ends at 180.
            retargetTimer = 180;
        }
    }

    // Checks whether value lies within offs of target.

    boolean isNear(int value, int target,  int offs) {
        // Inclusive on both ends, e.g. value 15, target 10, offs 5 is near.
        if (value >= target - offs && value <= target + offs) {
            return true;
        }
        return false;
    }

  /**
   * Returns 0..limit-1 for a positive limit. A limit of 0 throws ArithmeticException.
   */
  private int randomBelow(int limit) {
        return Math.abs(random.nextInt() % limit);
    }  

}
