package PelraRex;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

////////////////////////////////
//          Canvas
////////////////////////////////
public class GameView extends GameCanvas implements Runnable {

	private Display display;
	Graphics graphics;
	PelraRex_2 midlet; // MIDlet instance for game controls
	GameManager game;
	private boolean loaded = false, newGame = true;

	// Random
	static Random random = new Random();
	/**
	 * Screen metrics are shared statically and filled in by drawLoading and render.
	 */
	static int x, y, width, screenHeight, fontHeight;
	static Font font;
	static int clockWidth;

	// frames left until the next periodic update
	static int hudTimer = 3;

	/**
	 * Starts true; start clears it before starting the thread, or run's loop would exit at once.
	 */
	private boolean paused = true;
	static boolean noError = true,
			debugMode = false,
			soundOn = true;

	// Timer
	int startTime= 1000+900;
	/**
	 * counter counts down from 1900 per frame and wraps to 70000 below zero.
	 */
	int iniTime=startTime, counter=iniTime;

	// Clock
	static String clockText = "10:20";
	String differentStr = clockText;
	protected Image logoImg, lifeImg;

	//PERSO Head-Up Display
	int livesX=14,livesY=2,
		hudHeight = 11,
		livesShown = 3;

	//backGround
	static int bgColorG = 150;
	static int  bgColorB =200;
	/**
	 * Red and green start as copies of the static values, 150 and 200.
	 */
	int bgColor_R=bgColorG, bgColor_G=bgColorB,bgColor_B=240;
	int bgColor_dec=1, bgColor_mult=1;

	int spiped= 1;
	int frameCount = 0,
	frameDelay = 30;


	static boolean messages_V = false;

	static String messages[] = new String[15];
	static int messageCount=0;
	static boolean scrolling=false;

	static int lineSpacing=20, firstLine=0,messagesY=50,lineX=0, firstLineX=0,lineY=0;

	int lastLevel=0, current_lvl=0;


	// metricsRead: screen metrics already read, startAllowed: fire may start a new game
	boolean metricsRead=false, startAllowed=true;

	// settings, as configure hands them on
	public int language = 0;
	public int sound = 0;
	public int level = 0;

	// how long to let cpu sleep between frames
	public int sleepMillis = 33;

	public int sunfishSpeed = 1;

	public int foodSpeed = 1;

	public int foodCount = 2;



	public GameView(PelraRex_2 midlet, Display display) {
		// game control setting
		super(false);
		this.display = display;
		this.midlet = midlet;
	}

	/**
	 * Images load once, but every call starts a new loop thread. resume only clears the flag and
	 * does not restart a loop that ended on pause.
	 */
	void start() {
		if (!loaded) {
			loaded = true;
			// ------ FIRST RESOURCES ---------
			try {
				lifeImg = Image.createImage("/TiCha.png");
				logoImg = Image.createImage("/WabyankoDesignsLogox120.png");
			} catch (IOException ke) {
				System.err.println("Failed Load 1_Img");
			}
		}
		display.setCurrent(this);
		paused = false;
		(new Thread(this)).start();
	}

	public void pause() {
		paused = true;
	}

	// Resume a paused game.
	public void resume() {
		paused = false;
	}

	public void run() {
		graphics = this.getGraphics();

		x = graphics.getClipX();
		y = graphics.getClipY();
		width = graphics.getClipWidth();
		screenHeight = this.getHeight();



		// create the game manager
		if (game == null) {
			// The loading screen is drawn before the manager is built, so it shows during
			// construction.
			drawLoading(graphics);

			try {
				game = new GameManager(x, y, width, screenHeight);
			} catch(Exception ke) {
				showError(graphics, "2_Manager KO");
				System.out.println("KO Canvas_001");
			}
		}

		// getKeyStates clears latched key presses, so presses made while loading are discarded.
		pollKeys();

		while (!paused) {
			handleInput();

			counter--;
			if (counter<0) {
				counter=70000;
			}

			render(graphics);
			game.update(counter);

			// Game Over
			if (newGame == false && game.gameOver == true) {
				newGame = true;

				clearMessages();
				addMessage("GAME OVER");
				addMessage("Score: " + game.score);
				addMessage("Level: " + game.level);

				midlet.recordScore(game.score, game.level);

			} else if (game.level != current_lvl ) {
				lastLevel = current_lvl= game.level;

				// messages during the game
				clearMessages();
				addMessage("");
				// Levels outside 1..10 keep the previous blue value.
				switch (lastLevel) {
					case (1):
						addMessage(" 1- Mola-Mola");
						bgColorB=180;
					break;
					case (2):
						addMessage(" 2- Wait next Version.. :)");
						bgColorB=170;
					break;
					case (3):
						addMessage(" 3- Mola-Mola");
						bgColorB=160;
					break;
					case (4):
						addMessage(" 4- Mola-Mola");
						bgColorB=140;
					break;
					case (5):
						addMessage(" 5- Mola-Mola");
					bgColorB=120;
					break;
					case (6):
						addMessage(" 6- Mola-Mola");
					bgColorB=100;
					break;
					case (7):
						addMessage(" 7- Mola-Mola");
					bgColorB=200;
					break;
					case (8):
						addMessage(" 8- Mola-Mola");
					bgColorB=200;
					break;
					case (9):
						addMessage(" 9- Mola-Mola");
					bgColorB=200;
					break;
					case (10):
						addMessage("10- Mola-Mola");
					bgColorB=200;
					break;
				}
				addMessage("");
			}

			// Reset to 50 and tested below zero, so the block runs every 51 frames, about 1.7 s at
			// 33 ms, and first after 4 frames.
			hudTimer--;

			// periodic update of the HUD and background
			if (hudTimer < 0) {
				midlet.applyStoredSettings();

				hudTimer = 50;
				livesShown = game.lives;


				// Red ping-pongs between 0 and 255, one step per HUD tick.
				bgColor_R+= bgColor_dec;
				if (bgColor_R <= 0) {
					bgColor_R = 0;
					bgColor_dec= 1;
				}else if (bgColor_R >= 255) {
					bgColor_R = 255;
					bgColor_dec= -1;
				}

				// Fire can start a new game only after a HUD tick that follows game over.
				if (newGame == true) {
					startAllowed=true;
				}

			}
			try {
				Thread.sleep(sleepMillis);
			} catch(InterruptedException ke) { } // Do nothing
		}
	}

	void pollKeys() {
		getKeyStates();

	}

	public void drawLoading(Graphics graphics) {
		// metricsRead is not set here, so render still reads the metrics once itself.
		if (!metricsRead) {
			x = graphics.getClipX();
			y = graphics.getClipY();
			width = graphics.getClipWidth();
			screenHeight = this.getHeight();

			font = graphics.getFont();
			fontHeight = font.getHeight();

			clockWidth = font.stringWidth("11:00");
		}



		// Loading Messge
		graphics.setColor(0xFFFFFF); // White
		graphics.fillRect(x, y, width, screenHeight);

		graphics.setColor(0x000000);
		graphics.drawString("Sample Games",2,10, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("wap.samplegames.example",2,30, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("Loading the Game",2,50, Graphics.TOP | Graphics.LEFT);

		// Centred for a 120 px wide logo.
		graphics.drawImage(logoImg, width/2-60, 70, Graphics.TOP | Graphics.LEFT);

		flushGraphics();
	}

	// background, world, messages and HUD
	public void render(Graphics graphics) {
		int i;

		if (!metricsRead) {
			// to detect change in width/height canvas, also should detect rotation somehow?
			x = graphics.getClipX();
			y = graphics.getClipY();
			width = graphics.getClipWidth();
			screenHeight = this.getHeight();

			font = graphics.getFont();
			fontHeight = font.getHeight();

			clockWidth = font.stringWidth(clockText);

			metricsRead=true;
		}

		graphics.setColor(bgColor_R, bgColorG, bgColorB);
		graphics.fillRect(x, y, width, screenHeight);

		// world
		try {
			if (game != null) {
				game.draw(graphics);
			}
		} catch(Exception ke) {
			showException(graphics, ke);
		}

		// draw message
		if (scrolling == true) {
			// The block rises 4 px per frame from near the bottom. Once its top is above 20, the
			// first line slides left 4 px per frame. Past -150 the next line leads and the block
			// restarts at 20 + lineSpacing = 40. After the last line scrolling stops.
			if (messagesY < 20) {
				firstLineX -= 4;
				if (firstLineX < -150) {
					firstLineX = 2;
					messagesY = 20+lineSpacing;
					firstLine++;

					if (firstLine >= messageCount) {
						firstLine = 0;
						scrolling = false;
						messagesY = screenHeight-30;
					}
				}
			} else {
				messagesY -= 4;
			}

			lineY = messagesY;

			graphics.setColor(0x0);
			graphics.setFont(font);
			for (i = firstLine; i < messageCount; i++) {
				if (i == firstLine) {
					lineX = firstLineX;
				} else {

					lineX = 2;
				}

				graphics.drawString(messages[i], lineX, lineY, Graphics.TOP | Graphics.LEFT);

				lineY += lineSpacing;
				// Lines below screenHeight - 20 are not drawn; setting i to 99 ends the loop.
				if (lineY > screenHeight-20) {
					i = 99;
				}
			}
		}


	//HUD-Head-Up Display
		graphics.setColor(0x111111);
		// One icon per life, spaced hudHeight (11) px apart.
		for (i = 0; i < livesShown; i++) {
			graphics.drawImage(lifeImg, livesX + (i * hudHeight), livesY, Graphics.LEFT | Graphics.TOP);
		}

		//SCORE

		graphics.drawString(String.valueOf(game.score), width/2-30 ,1, Graphics.LEFT | Graphics.TOP);

		//TIMER
		graphics.drawString("TIME " + game.time, width / 3 * 2, 1, Graphics.LEFT | Graphics.TOP);

	// health bar
		graphics.setColor(0xDD0000);
		graphics.fillRect(10,      	   1, 50, 2);
		graphics.setColor(0x99DDDD);
		// The bar is 50 px wide, so health 100 fills it and 50 fills half.
		graphics.fillRect(10,         	1, game.health/2, 2);



		flushGraphics();
	}



	public void handleInput() {

		// EASIEST TO DO KEYS AS POLL
		int p = this.getKeyStates();

		// for each  key pressed, setup moving towards target coordinate
		if ((p & UP_PRESSED) != 0) {
			// Only one key is handled per frame, in the order up, down, left, right, fire.
			game.handleKey(1);
		} else if ((p & DOWN_PRESSED) != 0) {
			game.handleKey(2);
		} else if ((p & LEFT_PRESSED) != 0) {
			game.handleKey(3);
		} else if ((p & RIGHT_PRESSED) != 0) {
			game.handleKey(4);
		} else if ((p & FIRE_PRESSED) != 0) {
			if (newGame == true && startAllowed == true) {
					startAllowed= false;
					game.startGame(1);
					newGame = false;
			} else {
				game.handleKey(5);
			}
		}
	}

	// settings from the MIDlet
	void configure(int language, int sound, int level,
				int cpuSpeed, int sunfishSpeed, int foodSpeed, int foodCount) {

		this.language = language;
		this.sound = sound;
		this.level = level;

		sleepMillis = cpuSpeed;
		// Sleep is never below 20 ms.
		if (sleepMillis < 20) {
			sleepMillis = 20;
		}

		this.sunfishSpeed = sunfishSpeed;
		this.foodSpeed = foodSpeed;
		this.foodCount = foodCount;


		game.configure(sound, level, sunfishSpeed, foodSpeed, foodCount);
	}


	// ===============================
	// messages during the game
	static void clearMessages() {
		messageCount = 0;
		firstLine = 0;
		messagesY=screenHeight-30;
		firstLineX=0;
	}


	/**
	 * Holds 14 lines. The 15th call restarts at slot 0 and leaves only the new line counted.
	 */
	static void addMessage(String newText) {
		messageCount++;

		if (messageCount>=messages.length) {
			messageCount=1;
			firstLine=0;
			messagesY=screenHeight-25;
			firstLineX=0;
		}

		messages[messageCount-1] = newText;


		scrolling= true;
	}

	///////////////////////////////////////////////////////////

	void showException(Graphics graphics, Exception ke) {
		if (ke.getMessage() == null) {
			showError(graphics, ke.getClass().getName());
		} else {
			showError(graphics, ke.getClass().getName()+":canvas:"+ke.getMessage());
		}
	}

	void showError(Graphics graphics, String message) {
		graphics.setColor(0xFFFFFF);
		graphics.fillRect(x, y, width, screenHeight);

		// Relies on font and the screen metrics having been read by drawLoading or render.
		int fontWidth = font.stringWidth(message);

		graphics.setColor(0xEE44DD);
		graphics.setFont(font);

		graphics.drawString("Ko=CANV:"+message, ((width-fontWidth)/2), ((screenHeight-fontHeight)/2), Graphics.TOP | Graphics.LEFT);

		noError = false;
	}
}
