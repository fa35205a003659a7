package PelraRex;

import javax.microedition.lcdui.Graphics;

/**
 * Runs the game that GameView shows: the player's Fish, the food, the level sprite, the score,
 * the level, the lives, the health and the time. GameView reads the public fields for its HUD.
 */
public class GameManager {

	// read by the HUD and the game-over check
	int score = 0, level = 0, lives = 3, time = 0, health = 100;
	boolean gameOver = false;

	// true from startGame to game over: only then is anything scored, drained or timed
	boolean playing = false;

	// screen area
	int x, y, width, height;

	// sprites
	Fish fish;
	FoodSprite[] foods = new FoodSprite[5];
	LevelSprite levelSprite;

	// settings, as configure hands them on
	int sound = 0;
	int difficulty = 0; // 0(Easy),1(Medium),2(Expert)
	int sunfishSpeed = 4;
	int foodSpeed = 1;
	int foodCount = 3;

	// the level a game starts at, and the points that raise it by one
	int startLevel = 1;
	static final int pointsPerLevel = 20;
	static final int maxLevel = 10;

	// frames and milliseconds played in the current game
	int frames = 0;
	long playedMillis = 0, lastTick = 0;

	public GameManager(int x, int y, int width, int height) throws Exception {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		// No tile layer exists, so the fish swims without rock.
		fish = new Fish(x, y, width, height, null);

		// All food is made at once; foodCount tells how many of them swim.
		for (int i = 0; i < foods.length; i++) {
			foods[i] = new FoodSprite(x + width, y, width, height, level);
		}

		levelSprite = new LevelSprite(x + 2, y + height - 13, width, height, level);
	}

	/**
	 * A new game: score, time and level start again, the fish gets its 3 lives and full health.
	 */
	void startGame(int level) {
		startLevel = level;
		this.level = level;
		score = 0;
		time = 0;
		frames = 0;
		playedMillis = 0;
		lastTick = System.currentTimeMillis();
		gameOver = false;
		playing = true;

		fish.lives = 3;
		fish.health = fish.maxHealth;

		for (int i = 0; i < foods.length; i++) {
			foods[i].tier = level;
		}
		levelSprite.setAnimation(level);
	}

	/**
	 * 1 up, 2 down, 3 left, 4 right, 5 fire: the fish reacts to each.
	 */
	void handleKey(int key) {
		fish.react(key);
	}

	/**
	 * The settings, in the order PelraRex_2 hands them on through GameView.configure.
	 */
	void configure(int sound, int difficulty, int sunfishSpeed, int foodSpeed, int foodCount) {
		this.sound = sound; // kept: there is no sound to play
		this.difficulty = difficulty;
		this.sunfishSpeed = sunfishSpeed;
		this.foodSpeed = foodSpeed;
		this.foodCount = Math.min(foodCount, foods.length);

		for (int i = 0; i < foods.length; i++) {
			foods[i].speed = foodSpeed;
		}
	}

	/**
	 * Once a frame. The sprites always swim; during a game the food is eaten, hunger drains the
	 * fish, the level rises with the score and the time runs.
	 */
	void update(int counter) {
		// The default sunfish speed 4 steers the fish once a frame, 8 and more twice.
		for (int i = 0; i < Math.max(1, sunfishSpeed / 4); i++) {
			fish.update(counter, sunfishSpeed);
		}

		for (int i = 0; i < foodCount; i++) {
			foods[i].update(counter, fish.getRefPixelY());
		}

		if (!playing) {
			return;
		}

		// eating
		for (int i = 0; i < foodCount; i++) {
			// bounding boxes: MicroEmulator's pixel-level check throws on these sprites
			if (fish.collidesWith(foods[i], false)) {
				score++;
				fish.heal(10);
				// the food comes back behind the right edge, at any height
				foods[i].tier = level;
				foods[i].setRefPixelPosition(x + width + FoodSprite.frameWidth,
						y + (FoodSprite.random.nextInt() >>> 1) % height);
			}
		}

		// hunger: one health point every 9 frames on Easy, 6 on Medium, 3 on Expert
		frames++;
		if (frames % (9 - 3 * difficulty) == 0) {
			fish.takeDamage(1);
		}
		health = fish.health;
		lives = fish.lives;

		// the level rises every pointsPerLevel points, up to maxLevel
		int newLevel = Math.min(startLevel + score / pointsPerLevel, maxLevel);
		if (newLevel != level) {
			level = newLevel;
			levelSprite.setAnimation(level);
		}

		// whole seconds played; a gap of a second or more is a pause and does not count
		long now = System.currentTimeMillis();
		if (now - lastTick < 1000) {
			playedMillis += now - lastTick;
		}
		lastTick = now;
		time = (int) (playedMillis / 1000);

		if (lives <= 0) {
			gameOver = true;
			playing = false;
		}
	}

	/**
	 * Food, fish and level sprite, drawn over the background that GameView paints.
	 */
	void draw(Graphics g) {
		for (int i = 0; i < foodCount; i++) {
			foods[i].paint(g);
		}
		fish.paint(g);
		levelSprite.paint(g);
	}
}
