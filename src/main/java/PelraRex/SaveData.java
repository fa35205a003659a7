package PelraRex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * This class loads & save datas.
 * One Store, one Database....
 *
 */
public class SaveData {

    /**
     * One record store, "PelraRexDB", whose record 1 holds all settings and the score table.
     */
    static Random random = new Random();
    // record store
    public RecordStore store = null;
    //-------SETUP GAME-------
    public int language = 0;
    /**
     * These initial values differ from setDefaults (e.g. speedLimit 1 vs 10, foodSpeed 4 vs 5).
     * They remain only when the stored record cannot be read.
     */
    public int speedLimit = 1;
    //0=OFF, 1=ON
    public int sound = 0;
    // cpu interrupt speed
    public int cpuSpeed = 33;
    // speed to move the sunfish
    public int sunfishSpeed = 4;
    // speed to move the food
    public int foodSpeed = 4;
    // number of food
    public int foodCount = 3;
    public int magicLevel = 0;
    public String playerName = "Player";
    public int level = 0;
    public int bonus = 0;
    public int penalty = 0;
    public int moves = 0;
    public int plays = 0;
    /**
     * scoreCount drives the load and save loops. The arrays have a fixed length of 10, so any
     * value above 10 throws ArrayIndexOutOfBoundsException.
     */
    public int scoreCount = 10;
    public String[] playerNames = {
        "", "", "", "", "", "", "", "", "", ""
    };
    public int[] scores = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public int[] scoreDetails = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    
    /**
     * Construct a new SaveData object.
     */
    public SaveData() {
        // Loading opens the store, reads it and closes it again.
        load();
    }

    /**
     * Defaults are set first, so eraseStore writes the defaults rather than the old values.
     */
    public void resetAll() {
        // reset all the default values
        setDefaults();
        eraseStore();

    }

    /**
     * level, bonus, penalty, moves and plays are not reset here.
     */
    public void setDefaults() {
        language = 0;
        // speed limit value
        speedLimit = 10;
        //0=OFF, 1=ON
        sound = 0;
        // cpu interrupt speed
        cpuSpeed = 33;
        // speed to move the sunfish
        sunfishSpeed =  4;
        // speed to move the food
        foodSpeed = 5;
        // number of food
        foodCount = 4;
        magicLevel = 0;
        playerName = "No Name";
        scoreCount = 10;
        for (int i = 0; i < scoreCount; i++) {
            playerNames[i] = "";
            scores[i] = 0;
            scoreDetails[i] = 0;
        }
    }

    /**
     * Adds a score to the scores table, if relevant.
     * @param score Player score.
     * @param details Level reached.
     * @return Position of the inserted score, or -1.
     */
    public int addScore(int score,int details) {
        // position.
        int pos = 0;
        int i;

        // Is the new score high enough for the high score list?
        if (score < scores[9]) {
            return -1;
        }

        // Find the index we want to insert at.
        for (i = 0; i < 10; i++) {
            if (score >= scores[i]) {
                pos = i;
                i = 99; // Break.
            }
        }

        // Loop (backwards) to pos and copy all names and scores down.
        for (i = 8; i >= pos; i--) {
            playerNames[i + 1] = playerNames[i];
            scores[i + 1] = scores[i];
            scoreDetails[i + 1] = scoreDetails[i];
        }

        // Insert score.
        playerNames[pos] = playerName;
        scores[pos] = score;
        scoreDetails[pos] = details;

        // Changes memory only; nothing is written to the store.
        return pos;
    }

    /**
     * Load the data from RMS, writing the defaults first if the store is empty.
     */
    public void load() {

        try {

            // Initialize the RecordStore that will store our info.
            store = RecordStore.openRecordStore("PelraRexDB", true);
            System.out.println("OPEN_RECORD :" + store.getNumRecords());
            // If this is the first time running, populate the database with
            //  first initial snapshot of data values.

            if (store.getNumRecords() < 1) {
                // Set all defaults from scratch
                setDefaults();
                // The store is still open here. In a fresh store the first added record gets id 1,
                // which is the id read below.
                save();
            }
            System.out.println("NB RECORD :" + store.getNumRecords());

        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        // Setup the ByteArrayInputStream/DataInputStream objects
        // so that we can "unpack" our data .
        byte[] data = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            // Only record 1 is read. If opening failed, store is null and the exception is caught
            // below. The read order must match save() exactly.
            data = store.getRecord(1);
            // Create InputStream objects for use reading
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            //Load the data from the database
            //------------0=English ,1=French
            language = dis.readInt();
            speedLimit = dis.readInt();
            //-------0=OFF, 1=ON
            sound = dis.readInt();
            cpuSpeed = dis.readInt();
            sunfishSpeed =  dis.readInt();
            foodSpeed = dis.readInt();
            foodCount = dis.readInt();
            magicLevel = dis.readInt();
            //-------load user name
            playerName = dis.readUTF();
            level = dis.readInt();
            bonus = dis.readInt();
            penalty = dis.readInt();
            moves = dis.readInt();
            plays = dis.readInt();
            //--------High scores info (the stored count is skipped)
            dis.readInt();

            // The stored count was read and discarded. The loop uses the in-memory scoreCount, so
            // the record must hold at least that many entries.
            for (int i = 0; i < scoreCount; i++) {
                playerNames[i] = dis.readUTF();
                scores[i] = dis.readInt();
                scoreDetails[i] = dis.readInt();
            }


            // Close the ByteArrayInputStream.
            bais.close();
            // Close the Datainputstream
            dis.close();

        } catch (Exception ex) {
            // On a failed read, fields read so far keep their new values and the rest keep their
            // previous ones.
            System.err.println("KO_READ_FILE:" + ex.toString());
        }

        //Close the record store
        try {
            // The store is left closed. Later writes go through eraseStore, which reopens it
            // before save().
            store.closeRecordStore();
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

    }

    /**
     * Save the current data to RMS.
     */
    public void save() {
        // The field order here is the format load() expects; both must change together.
        byte[] data = null;
        ByteArrayOutputStream baos = null;

        //Setup the ByteArrayOutputStream/DataOutputStream objects
        //so that we can pack our data pieces
        //
        try {
            baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            //Write the values to the DataOutputStream
            dos.writeInt(language);
            dos.writeInt(speedLimit);
            dos.writeInt(sound);
            dos.writeInt(cpuSpeed);
            dos.writeInt(sunfishSpeed);
            dos.writeInt(foodSpeed);
            dos.writeInt(foodCount);            
            dos.writeInt(magicLevel);
            dos.writeUTF(playerName);
            dos.writeInt(level);
            dos.writeInt(bonus);
            dos.writeInt(penalty);
            dos.writeInt(moves);
            dos.writeInt(plays);
            dos.writeInt(scoreCount);

            for (int i = 0; i < scoreCount; i++) {
                dos.writeUTF(playerNames[i]);
                dos.writeInt(scores[i]);
                dos.writeInt(scoreDetails[i]);
            }

            //Get the ByteArrayOutputStream as a byte array
            data = baos.toByteArray();
            //Close the ByteArrayOutputStream
            baos.close();

            //Close the DataOutputStream
            dos.close();

        } catch (Exception ex) {

            System.err.println("KO_WR_PRE_Build:" + ex.toString());
        }

        //Write the byte array to RMS.
        try {
            // addRecord always appends. The store must be empty, as after eraseStore or on first
            // run, for this record to get id 1. If packing failed, data is null and the exception
            // is caught.
            store.addRecord(data, 0, data.length);
        } catch (Exception ex) {
            System.err.println("KO_WRITE:" + ex.toString());
        }

    }

    /**
     * eraseStore in RMS and write the current data again
     *
     */
    public void eraseStore() {
        // Delete our record store, so that the data is written
        // to a fresh one.

        try {
            // Deletion fails if the store is missing or still open. The error is printed and the
            // rewrite goes ahead.
            RecordStore.deleteRecordStore("PelraRexDB");
        } catch (Exception ex) {
            System.err.println("KO_DELRS:" + ex.toString());
        }

        // Initialize the RecordStore that will store our info.
        // Now, a fresh database is opened,
        try {
            store = RecordStore.openRecordStore("PelraRexDB", true);
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        // Write the current values again
        save();

        // Close the RecordStore.
        try {
            store.closeRecordStore();
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }
    }
}
