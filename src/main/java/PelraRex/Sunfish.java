/*
 * Moves a sprite around the screen toward random target points, driven by a timed state machine
 * that picks animation sequences and mirroring. update is the per-tick entry. When the timer runs
 * out it rolls a new state. In states 5 and up it calls wander, which steps toward the target,
 * undoes steps that hit the obstacle layer and picks new targets when close. Every fourth tick it
 * advances the frame. react steers the sprite toward an edge from outside, and bounce switches to
 * the turn state after a collision. Targets, speeds, state and timer are static, so every instance
 * shares them.
 */
package PelraRex;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Sunfish extends Sprite {
   /**
    * Every static field, including targets, speeds, state and timer, is shared, so each instance's
    * update changes them for all instances.
    */
   static Random random = new Random();
   int spawnX;
   int spawnY;
   boolean active = true;
   static int spriteWidth = 50;
   static int spriteHeight = 70;
   static int minX;
   static int maxX;
   static int minY;
   static int maxY;
   static int turnThreshold = 30;
   static int targetX = 0;
   static int targetY = 0;
   static int speedX = 2;
   static int speedY = 3;
   /**
    * Only values 5 to 8 make update call wander. States 0 to 4 animate in place.
    */
   static int state = 1;
   static int stateTimer = 0;
   static int lastFacing = 0;
   static int facingTicks = 0;
   /**
    * wander sets this to 5 when stepping left and 6 when stepping right, matching the state
    * numbers setState uses for those directions.
    */
   static int facing = 5;
   static int[] idleFrames = new int[]{0};
   static int[] swimUpFrames = new int[]{0, 4, 0, 4};
   static int[] swimFrames = new int[]{1, 5, 1, 5, 1, 2, 6, 1, 5, 3, 7};
   static int[] turnFrames = new int[]{0, 3, 7, 7, 3, 0, 4};
   static int[] dartFrames = new int[]{2, 6, 2, 6, 1, 5, 6, 2, 6};
   static int[] leftFrames = new int[]{1, 5, 1, 5};
   static int[] rightFrames = new int[]{1, 5, 1, 5};
   static int[] fleeLeftFrames = new int[]{2, 6, 2, 6, 2, 6, 1, 5, 6};
   static int[] fleeRightFrames = new int[]{3, 7, 3, 7, 3, 7, 1, 5, 7};
   static int[] sinkFrames = new int[]{2, 6, 2, 6, 1, 5, 6, 2, 6};
   static int frameIndex = 0;
   TiledLayer obstacles = null;
   final int maxEnergy = 100;
   int energy = 100;
   int speedLevel = 3;

   public Sunfish(int x, int y, int canvasWidth, int canvasHeight, TiledLayer layer) throws Exception {
      super(Image.createImage("/PelraRex.png"), spriteWidth, spriteHeight);
      this.obstacles = layer;
      // The centre starts at x + 30, at a fixed height of 70.
      this.spawnX = x + 30;
      this.spawnY = 70;
      // The bounds apply to the sprite's centre, so its edges stay on screen. For example, with
      // canvasWidth 240: minX is 50 and maxX is 215.
      minX = 25 + spriteWidth / 2;
      maxX = canvasWidth - spriteWidth / 2;
      minY = spriteHeight / 2;
      maxY = canvasHeight - spriteHeight / 2;
      // A random target in 1..max, which the clamp below keeps within the bounds.
      targetX = (random.nextInt() >>> 1) % maxX + 1;
      if(targetX < minX) {
         targetX = minX;
      } else if(targetX > maxX) {
         targetX = maxX;
      }

      targetY = (random.nextInt() >>> 1) % maxY + 1;
      if(targetY < minY) {
         targetY = minY;
      } else if(targetY > maxY) {
         targetY = maxY;
      }

      // The reference pixel is the frame centre, so getRefPixelX/Y and the bounds all refer to the
      // centre.
      this.defineReferencePixel(spriteWidth / 2, spriteHeight / 2);
      this.setRefPixelPosition(this.spawnX, this.spawnY);
      this.setFrameSequence(swimFrames);
      this.setVisible(true);
   }

   void update(int counter, int delay) {
      int rand = 0;
      // setState ignores a request for the current state without reloading the timer. Rolling the
      // same state therefore leaves the timer at zero and triggers another roll on the next tick.
      if(stateTimer <= 0) {
         // rand is 1..50. Values 31..50 become state 1 (20 in 50), 7..30 become state 5 (24 in
         // 50), and 1..6 are used as the state directly. speedX is 0..2, so a roll can stop
         // horizontal movement.
         rand = (random.nextInt() >>> 1) % 50 + 1;
         speedX = (random.nextInt() >>> 1) % 3;
         if(rand > turnThreshold) {
            rand = 1;
         } else if(rand > 6) {
            rand = 5;
         }

         this.setState(rand);
      } else {
         --stateTimer;
      }

      // After a bounce the state is 3, so wander stops being called until the 80-tick turn timer
      // ends and a new state is rolled.
      if(state > 4) {
         this.wander();
         // lastFacing is reset each tick while it differs from facing. After six such ticks, the
         // state switches to facing.
         if(lastFacing != facing) {
            lastFacing = 0;
            ++facingTicks;
         }

         if(facingTicks > 5) {
            lastFacing = facing;
            facingTicks = 0;
            this.setState(facing);
         }
      }

      // The frame advances once every four ticks in every state.
      if(counter % 4 == 0) {
         this.nextFrame();
      }

   }

   /**
    * Takes one step per axis, X first and then Y, and undoes each step on a pixel-level hit with
    * the obstacle layer.
    */
   void wander() {
      int prevX = this.getX();
      int prevY = this.getY();
      // A centre equal to targetX falls to the else branch and steps left.
      if(this.getRefPixelX() < targetX && this.getRefPixelX() < maxX) {
         this.move(speedX, 0);
         facing = 6;
      } else if(this.getRefPixelX() > 10) {
         this.move(-speedX, 0);
         facing = 5;
      }

      if(this.obstacles != null && this.collidesWith(this.obstacles, true)) {
         // Only the X step is undone, and speedX drops to 1.
         this.setPosition(prevX, this.getY());
         this.bounce();
         speedX = 1;
      }

      if(this.getRefPixelY() < targetY) {
         // The 24-pixel offset applies to both checks. For example, with maxY 250 the sprite moves
         // down only while its centre is at most 226.
         if(this.getRefPixelY() + 24 <= maxY) {
            this.move(0, speedY);
         }
      } else if(this.getRefPixelY() + 24 >= minY) {
         this.move(0, -speedY);
      }

      if(this.obstacles != null && this.collidesWith(this.obstacles, true)) {
         // The undo keeps the X position left by the first step.
         this.setPosition(this.getX(), prevY);
      }

      // Getting within 5 pixels of targetX picks a fresh target pair and the dart frames without
      // changing state. The 10-tick timer then brings a new state roll soon after.
      if(this.isNear(this.getRefPixelX(), targetX, 5)) {
         targetX = (random.nextInt() >>> 1) % maxX + 1;
         targetY = (random.nextInt() >>> 1) % maxY + 1;
         this.clampTargets();
         this.setFrameSequence(dartFrames);
         stateTimer = 10;
         speedX = 2;
         speedY = 2;
      }

      // This check runs after the X check, so reaching both targets at once replaces targetY twice
      // and leaves speedX at 1.
      if(this.isNear(this.getRefPixelY(), targetY, 5)) {
         targetY = (random.nextInt() >>> 1) % maxY + 1;
         this.clampTargets();
         stateTimer = 10;
         speedX = 1;
         speedY = 2;
      }

   }

   /**
    * The random draws lie in 1..max and can fall below the minimum, which this raises to the
    * bound.
    */
   void clampTargets() {
      if(targetX < minX) {
         targetX = minX;
      } else if(targetX > maxX) {
         targetX = maxX;
      }

      if(targetY < minY) {
         targetY = minY;
      } else if(targetY > maxY) {
         targetY = maxY;
      }

   }

   /**
    * The range is inclusive on both sides: target 100 with range 5 accepts 95 to 105.
    */
   boolean isNear(int pos, int target, int range) {
      return pos >= target - range && pos <= target + range;
   }

   public void setState(int newState) {
      // setState never leaves state 0. Only react's direct assignment does.
      if(state == 0) {
         newState = 0;
      }

      // Asking for the current state does nothing, not even a timer reset. Values outside 0..8 are
      // ignored. States 1 to 4 leave the transform alone, so a mirror set by state 6 carries over.
      if(state != newState) {
         switch(newState) {
         case 0:
            state = 0;
            this.setFrameSequence(idleFrames);
            break;
         case 1:
            state = 1;
            stateTimer = 200;
            this.setFrameSequence(swimUpFrames);
            break;
         case 2:
            state = 2;
            stateTimer = 120;
            this.setFrameSequence(swimFrames);
            break;
         case 3:
            state = 3;
            stateTimer = 80;
            this.setFrameSequence(turnFrames);
            break;
         case 4:
            state = 4;
            stateTimer = 50;
            this.setFrameSequence(dartFrames);
            break;
         case 5:
            state = 5;
            stateTimer = 100;
            this.setFrameSequence(leftFrames);
            this.setTransform(TRANS_NONE);
            break;
         case 6:
            state = 6;
            stateTimer = 120;
            this.setFrameSequence(rightFrames);
            this.setTransform(TRANS_MIRROR);
            break;
         case 7:
            state = 7;
            stateTimer = 100;
            this.setFrameSequence(fleeLeftFrames);
            this.setTransform(TRANS_NONE);
            break;
         case 8:
            state = 8;
            stateTimer = 120;
            this.setFrameSequence(fleeRightFrames);
            this.setTransform(TRANS_NONE);
         }
      }

   }

   /**
    * Every direction, including unknown ones, ends in state 5 with a 30-tick timer. This bypasses
    * setState, so it also leaves state 0.
    */
   public void react(int direction) {
      switch(direction) {
      case 1:
         speedX = 1;
         speedY = 2;
         targetY = minY;
         this.setFrameSequence(fleeLeftFrames);
         break;
      case 2:
         speedX = 1;
         speedY = 2;
         targetY = maxY;
         this.setFrameSequence(fleeRightFrames);
         break;
      case 3:
         // speedX rises by one, up to 3, when already facing left, and otherwise falls by one
         // toward 0. For example, facing 6 with speedX 2 leaves 1.
         if(facing == 5 && speedX < 3) {
            ++speedX;
         } else if(speedX > 0) {
            --speedX;
         }

         targetX = minX;
         this.setFrameSequence(leftFrames);
         this.setTransform(TRANS_NONE);
         break;
      case 4:
         if(facing == 6 && speedX < 3) {
            ++speedX;
         } else if(speedX > 0) {
            --speedX;
         }

         targetX = maxX;
         this.setFrameSequence(rightFrames);
         this.setTransform(TRANS_MIRROR);
      }

      state = 5;
      stateTimer = 30;
   }

   /**
    * This has no effect in state 0 or when the state is already 3.
    */
   public void bounce() {
      this.setState(3);
   }
}
