/*
 * Shows one fixed frame, picked by index, from the 11x11-pixel tile strip in /SLevel.png as a
 * motionless sprite. The constructor loads the strip, places the sprite's top-left corner at (x,
 * y) and derives bounds from the area size. It then selects the frame through setAnimation, which
 * can be called again later to switch frames.
 */
package PelraRex;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Level sprite.
 *
 */
public class LevelSprite extends Sprite {

    static Random random = new Random();
    //position
    int startX;
    int startY;
    boolean active = true;
    //level frame size
    static int frameWidth = 11;
    static int frameHeight = 11;
    //scroll area
    int minX;
    int maxX;
    int minY;
    int maxY;
    //frames list
    static int[] seqZero = {0};
    static int[] seqOne = {1};
    static int[] seqTwo = {2};
    static int[] seqThree = {3};
    static int[] seqFour = {4};
    static int[] seqFive = {5};
    static int[] seqSix = {6};
    static int[] seqSeven = {7};
    static int[] seqEight = {8};
    static int[] seqNine = {9};
    static int[] seqTen = {10};
    static int[] seqEleven = {11};
    static int[] seqTwelve = {12};
    static int[] seqThirteen = {13};
    static int[] seqFourteen = {14};

    /**
     * Create the Level Sprite.
     */
    public LevelSprite(int x,int y,int maxXrel, int maxYrel, int seq) throws Exception {

        super(Image.createImage("/SLevel.png"), frameWidth, frameHeight);

        // Set up calculation bounds.
        // Initial position.
        startX = x;
        startY = y;

        minX = 0;
        // Largest left edge that keeps the whole frame inside the area: a maxXrel of 176 gives
        // 165.
        maxX = maxXrel - frameWidth;

        minY = 0;
        maxY = maxYrel - frameHeight;
        
        // Set up how to position the sprite (reference pixel).
        defineReferencePixel(0, 0);
        // The reference pixel is the top-left corner, so this places the frame's corner, not its
        // centre, at (startX, startY).
        setRefPixelPosition(startX, startY);
        setAnimation(seq);


    }

    public void setAnimation(int frame) {

        // Values 0..14 pick that frame, and any other value, such as 15 or -1, shows frame 0. The
        // image must hold at least 15 frames or setFrameSequence throws.
        switch (frame) {
            case 0:
                setFrameSequence(seqZero);
                break;
            case 1:
                setFrameSequence(seqOne);
                break;
            case 2:
                setFrameSequence(seqTwo);
                break;
            case 3:
                setFrameSequence(seqThree);
                break;
            case 4:
                setFrameSequence(seqFour);
                break;
            case 5:
                setFrameSequence(seqFive);
                break;
            case 6:
                setFrameSequence(seqSix);
                break;
            case 7:
                setFrameSequence(seqSeven);
                break;
            case 8:
                setFrameSequence(seqEight);
                break;
            case 9:
                setFrameSequence(seqNine);
                break;
            case 10:
                setFrameSequence(seqTen);
                break;
            case 11:
                setFrameSequence(seqEleven);
                break;
            case 12:
                setFrameSequence(seqTwelve);
                break;
            case 13:
                setFrameSequence(seqThirteen);
                break;
            case 14:
                setFrameSequence(seqFourteen);
                break;

            default:
                setFrameSequence(seqZero);
                break;
        }

    }



}
