/*
 * An animated fish sprite wanders the canvas toward random targets inside fixed bounds, and a
 * small state machine picks its animation and movement. Each game tick calls update, which counts
 * down stateTimer and picks a new random state when it runs out. Only in states above 5 does
 * update call steer, which moves toward the target and undoes any step into the obstacle layer.
 * react and heal let game input redirect the fish, while health and lives track damage. Bounds,
 * targets, speeds and state are static, so all Fish instances share them and each constructor
 * resets them.
 */
package PelraRex;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Fish extends Sprite
{
	// Links
	static Random random = new Random();

	// limits
	int posX, posY;
	boolean active = true;

	// frames
	static int Height = 70, Width = 50;

	// bounds
	static int xMin, xMax;
	static int yMin, yMax;

	static int turnThreshold=30;

	// state
	static int xTarget = 0, yTarget = 0;
	static int xSpeed = 2, ySpeed = 3;
	static int state = 1;
	static int stateTimer = 0;
	static int lastFacing = 0;
	static int facingTicks = 0;
	static int facing = 6; // left
	/**
	 * Each sequence lists frame indices into the 50x70 cells the constructor cuts from the image;
	 * setState and react switch between them.
	 */
	static int[] sqcState ={0};
	static int[] sqcBlink ={0,7,0,7};
	static int[] sqcSwim = {1,8,1,8,1, 2,9, 5, 12,5,8};
	static int[] sqcResized = {3,10,3,10,3,10};
	static int[] sqcVeryFast = {2,9,2,9,11,4,  2,9,5};
	static int[] sqcRotateLeftObj = {1,8,1,8};
	static int[] sqcRotateRightObj = {1,8,1,8};
	static int[] sqcObjHasChanged = {5,12,5,12,5,2,9, 5,12};
	static int[] sqcDied = {6,13,6,13,6,13,6,13,6};
	static int[] sqcRotateLeftHit = {4,11,4,11, 5,11,4,11, 5};

	// obstacle layer
	TiledLayer obstacles = null;


	public Fish(int x, int y, int canvasWidth, int canvasHeight, TiledLayer layer) throws Exception {
		super(Image.createImage("/PelraRex.png"), Width, Height);


		// Limits
		obstacles = layer;
		posX = x+30;
		posY = 70;

		// movement
		xMin = (10 + 15) + Width/2; xMax = canvasWidth - Width/2;
		// The bounds keep the centre half a frame inside the edges: on a 240x320 canvas xMin=50
		// (25 plus half the width), xMax=215, yMin=35 and yMax=285.
		yMin = Height/2; yMax = canvasHeight - Height/2;

		// A random target in 1..max, which the clamp that follows keeps within its bounds.
		xTarget = ((random.nextInt() >>> 1) % xMax)+1; if(xTarget<xMin) xTarget = xMin; else if(xTarget>xMax) xTarget = xMax;
		yTarget = ((random.nextInt() >>> 1) % yMax)+1; if(yTarget<yMin) yTarget = yMin; else if(yTarget>yMax) yTarget = yMax;

		// A centred reference pixel means the bounds, targets and getRefPixelX/Y all refer to the
		// fish's centre, not its top-left corner.
		defineReferencePixel(Width/2, Height/2);
		setRefPixelPosition(posX, posY);
		setFrameSequence(sqcSwim);
		setVisible(true);
	}

	final int maxHealth = 100;
	int health = maxHealth;
	int lives = 3;

	/**
	 * Each call lowers health by one; at zero a life is taken, health refills to 100 and true
	 * reports the loss.
	 */
	boolean takeDamage(int amount) {
		health--;
		if (health <= 0) {
			lives--;
			health = maxHealth;
			return true; // a life was lost
		}
		return false;
	}

	boolean heal(int i) {
		health += i;
		if (health > maxHealth) {
			health = maxHealth;
		}
		// Healing also switches to state 5 with a 20-tick timer, which stops steering until that
		// timer runs out.
		setState(5);
		return false;
	}


	void update(int counter, int delay) {
		if (stateTimer <= 0) {
			int change = ((random.nextInt() >>> 1) % 50) + 1;

			// Speed is 0..2; a 0 leaves steer with no horizontal step until a collision or a
			// reached target sets it again.
			xSpeed = (random.nextInt() >>> 1) % 3;

			// The 1..50 roll folds into a state: above 30 gives 1, 7..30 gives 6, and 1..6 stays
			// as is, so 42 gives 1, 15 gives 6 and 4 gives 4.
			if (change > turnThreshold) {
				change = 1;
			} else if (change > 6) {
				change = 6;
			}
			setState(change);
		} else {
			stateTimer--;
		}

		if (state > 5) {
			// Only states 6 and above move the fish; states 1..5 just animate in place.
			steer();

			// Turn after some ticks
			if (lastFacing != facing) {
				// Setting lastFacing to 0, which facing never equals, keeps the count running, so
				// the sprite turns via setState(facing) on the sixth tick after a change.
				lastFacing = 0;
				facingTicks++;
			}
			if (facingTicks > 5) {
				lastFacing = facing;
				facingTicks = 0;
				setState(facing);
			}
		}
		// Frames advance only on every fourth counter value, slower than the movement.
		if (counter % 4 == 0) {
			nextFrame();
		}
	}

	/**
	 * The horizontal and vertical steps are checked and undone separately, so a collision on one
	 * axis still lets the other axis move.
	 */
	void steer() {
		int startX, startY;

		// remember the position before moving
		startX =getX();
		startY =getY();

		// horizontal movement towards the target
		if (getRefPixelX() < xTarget && getRefPixelX() < xMax) {
			move(xSpeed, 0);
			facing = 7; // right
		} else if (getRefPixelX()>10) {
			move(-xSpeed, 0);
			facing = 6; // left
		}

		// Architecture Collision Check
			if (obstacles != null
                                && collidesWith(obstacles, true)) {
				// Only x is restored; bounce switches to state 3, which stops steering until its
				// 80-tick timer ends.
				setPosition(startX, getY());
				bounce();
				xSpeed = 1;
			  	}

		// MOVE: Check for vertical movement...
		if (getRefPixelY() < yTarget) {
			if (getRefPixelY() + 24 <= yMax) {
				move(0, ySpeed);
			}
		} else if (getRefPixelY() + 24 >= yMin) {
			move(0, -ySpeed);
		}

		// Collision Check (for mountain and depths)
                if ( obstacles != null
                                && collidesWith(obstacles, true)) {
					setPosition(getX(), startY);
			  	}

		// Check for both x or y target here after having moved...
		if (isNear(getRefPixelX(), xTarget, 5)) {
			xTarget = ((random.nextInt() >>> 1) % xMax)+1;
			yTarget = ((random.nextInt() >>> 1) % yMax)+1;
			// Double check
			clampTargets();
			setFrameSequence(sqcVeryFast);
			stateTimer = 10;
			xSpeed = 2; ySpeed = 2;
		}
		if (isNear(getRefPixelY(), yTarget, 5)) {
			yTarget = ((random.nextInt() >>> 1) % yMax)+1;
			clampTargets();
			stateTimer = 10;
			xSpeed = 1; ySpeed = 2;
		}

	}

	// keeps both targets inside the bounds
	void clampTargets() {
		if (xTarget < xMin) { xTarget = xMin; }
		else if (xTarget > xMax) { xTarget = xMax; }
		if (yTarget < yMin) { yTarget = yMin; }
		else if (yTarget > yMax) { yTarget = yMax; }
	}



	/**
	 * The range is inclusive: with target 100 and range 5, positions 95 to 105 count as near.
	 */
	boolean isNear(int pos, int target, int range) {
		if (pos < (target - range) || pos > (target + range)) {
			return false;
		}
		return true;
	}

	public void setState(int newState) {
		// State 0 is final here: once reached, every later call keeps it, and only react's direct
		// assignment leaves it.
		if (state == 0) {
			newState = 0;
		}

		// set new movement method if changed
		if (state != newState) {
			// A call with the current state does nothing, so its timer is not restarted, and
			// values outside 0..9 leave everything unchanged.
			switch (newState) {
				case 0:
					state = 0;
					setFrameSequence(sqcState);
					break;

				case 1:
					state = 1;
					stateTimer = 200;
					setFrameSequence(sqcBlink);
					break;

				case 2:
					state = 2;
					stateTimer = 120;
					setFrameSequence(sqcSwim);
					break;

				case 3:
					state = 3;
					stateTimer = 80;
					setFrameSequence(sqcResized);
					break;

				case 4:
					state = 4;
					stateTimer = 50;
					setFrameSequence(sqcVeryFast);
					break;

				case 5:
					state = 5;
					stateTimer = 20;
					setFrameSequence(sqcRotateLeftHit);

					break;

				// States 6 to 9 also set the transform; lower states keep whichever transform was
				// last set.
				case 6: // Object Left,
					state = 6;
					stateTimer = 100;
					setFrameSequence(sqcRotateLeftObj);
					setTransform(TRANS_NONE);
					break;

				case 7: // Object Right
					state = 7;
					stateTimer = 120;
					setFrameSequence(sqcRotateRightObj);
					setTransform(TRANS_MIRROR);
					break;

				case 8:
					state = 8;
					stateTimer = 100;
					setFrameSequence(sqcObjHasChanged);
					setTransform(TRANS_NONE);
					break;

				case 9:
					state = 9;
					stateTimer = 120;
					setFrameSequence(sqcDied);
					setTransform(TRANS_NONE);
					break;
			}
		}
	}

	/**
	 * Unlike setState, react writes state and stateTimer directly, so any direction value gives 30
	 * ticks of steering in state 6.
	 */
	public void react(int direction) {
		// turns the fish towards the given direction
		switch (direction) {
			case 1: // high
				xSpeed = 1; ySpeed = 2;
				yTarget = yMin;
				setFrameSequence(sqcObjHasChanged);
				break;

			case 2: // deep
				xSpeed = 1; ySpeed = 2;
				yTarget = yMax;
				setFrameSequence(sqcDied);
				break;

			case 3: // left
				// A press toward the current facing speeds up to at most 3; otherwise speed drops
				// first, so facing right at xSpeed 2 a left press gives 1.
				if (facing == 6 && xSpeed<3) {
					xSpeed = xSpeed + 1;
				} else if (xSpeed>0) {
					xSpeed = xSpeed - 1;
				}
				xTarget = xMin;
				setFrameSequence(sqcRotateLeftObj);
				setTransform(TRANS_NONE);
				break;

			case 4: // right
				if (facing == 7 && xSpeed<3) {
					xSpeed = xSpeed + 1;
				} else if (xSpeed>0) {
					xSpeed = xSpeed - 1;
				}
				xTarget = xMax;
				setFrameSequence(sqcRotateRightObj);
				setTransform(TRANS_MIRROR);
				break;
		}
		state = 6;
		stateTimer = 30;
	}

	/**
	 * Because setState ignores a repeat, a bounce while already in state 3 keeps the running
	 * timer.
	 */
	public void bounce() {
		setState(3);
	}
}
