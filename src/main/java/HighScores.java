/*
 * Keeps a table of times by name, highest first, and stores it in a record store as one record per
 * entry, each a UTF name followed by a long. The constructor loads the table through insertSorted,
 * and falls back to six zero rows named Name when loading fails or finds nothing. addScore takes
 * the name from the NameEntryForm. A name already in the table, compared without regard to case,
 * is replaced only by a higher time. A new name displaces the last row only when it beats it, so
 * the row count stays fixed. saveRecords writes the table back, and paint draws it centred on
 * screen.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class HighScores {
    /**
     * Ordered from highest time to lowest; every insertion goes through insertSorted to keep that
     * order.
     */
    private Vector entries;
    private Font font;
    private int screenWidth;
    private int screenHeight;
    private NameEntryForm nameProvider;

    public HighScores() {
    }

    public HighScores(NameEntryForm nameProvider, int screenWidth, int screenHeight, Font font) {
        this.nameProvider = nameProvider;
        this.font = font;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.entries = new Vector();
        boolean recordsOK = this.loadRecords();
        // A partial load that reported failure is discarded too, so the table is either what
        // loaded cleanly or six placeholders.
        if (!recordsOK || this.size() <= 0) {
            this.entries.removeAllElements();
            this.entries.addElement(new ScoreEntry("Name", 0L));
            this.entries.addElement(new ScoreEntry("Name", 0L));
            this.entries.addElement(new ScoreEntry("Name", 0L));
            this.entries.addElement(new ScoreEntry("Name", 0L));
            this.entries.addElement(new ScoreEntry("Name", 0L));
            this.entries.addElement(new ScoreEntry("Name", 0L));
        }
    }

    /**
     * Rebuilds entries from every record in the store, each one through insertSorted, so the
     * stored order does not matter. Each caught exception is printed and makes the result false.
     */
    public boolean loadRecords() {
        RecordStore rms = null;
        RecordEnumeration re = null;
        boolean ok = true;
        try {
            rms = RecordStore.openRecordStore("nv_asr.hsc", true);
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
            ok = false;
        }
        try {
            re = rms.enumerateRecords(null, null, false);
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
            ok = false;
        }
        // Cleared only once the enumeration is set up. A store with no records leaves entries
        // empty, which the constructor replaces with placeholders.
        this.entries.removeAllElements();
        try {
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                ByteArrayInputStream bin = new ByteArrayInputStream(rms.getRecord(id));
                DataInputStream din = new DataInputStream(bin);
                // A record too short for a name and a long marks the load failed, and the loop
                // carries on with the next record.
                try {
                    this.insertSorted(new ScoreEntry(din.readUTF(), din.readLong()));
                }
                catch (EOFException eofe) {
                    eofe.printStackTrace();
                    ok = false;
                }
            }
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
            ok = false;
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            ok = false;
        }
        try {
            rms.closeRecordStore();
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
            ok = false;
        }
        return ok;
    }

    /**
     * Replaces the store's contents: every existing record is deleted first, then one record is
     * added per entry in table order. Errors are printed and the remaining steps still run.
     */
    public void saveRecords() {
        RecordStore rms = null;
        RecordEnumeration re = null;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        try {
            rms = RecordStore.openRecordStore("nv_asr.hsc", true);
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
        }
        try {
            re = rms.enumerateRecords(null, null, false);
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
        }
        try {
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                try {
                    rms.deleteRecord(id);
                }
                catch (RecordStoreException rmsle) {
                    rmsle.printStackTrace();
                }
            }
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
        }
        for (int i = 0; i < this.size(); ++i) {
            ScoreEntry entry = (ScoreEntry)this.entries.elementAt(i);
            try {
                dout.writeUTF(entry.name);
                dout.writeLong(entry.time);
                // flush pushes the written bytes into bout before toByteArray reads them.
                dout.flush();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            byte[] bytes = bout.toByteArray();
            try {
                rms.addRecord(bytes, 0, bytes.length);
                // Reset after each add, so the next record holds only its own name and time.
                bout.reset();
            }
            catch (RecordStoreException rmsle) {
                rmsle.printStackTrace();
            }
        }
        try {
            rms.closeRecordStore();
        }
        catch (RecordStoreException rmsle) {
            rmsle.printStackTrace();
        }
    }

    public int size() {
        return this.entries.size();
    }

    /**
     * Example with times 90, 70, 50, 30, 10, 0 and a new name scoring 20: 20 beats 0, so
     * insertSorted puts it before 10, and the trailing 0 is then removed, leaving six rows. If the
     * name already holds 70, a 60 is ignored, while an 80 removes the 70 and lands between 90 and
     * 50.
     */
    public void addScore(long score) {
        int nameIndex;
        ScoreEntry newScore = new ScoreEntry(this.nameProvider.getName(), score);
        if ((nameIndex = this.indexOfName()) != -1) {
            ScoreEntry oldScore = (ScoreEntry)this.entries.elementAt(nameIndex);
            if (newScore.time > oldScore.time) {
                this.entries.removeElementAt(nameIndex);
                this.insertSorted(newScore);
            }
        } else {
            ScoreEntry lastEntry = (ScoreEntry)this.entries.elementAt(this.size() - 1);
            if (newScore.time > lastEntry.time) {
                this.insertSorted(newScore);
                this.entries.removeElementAt(this.size() - 1);
            }
        }
    }

    /**
     * Inserts before the first entry with a strictly smaller time, or appends, so a tie lands
     * after the existing equal entries. The method returns right after inserting, so the
     * enumeration is never advanced over the changed Vector.
     */
    private void insertSorted(ScoreEntry score) {
        Enumeration e = this.entries.elements();
        while (e.hasMoreElements()) {
            ScoreEntry current = (ScoreEntry)e.nextElement();
            if (current.time < score.time) {
                this.entries.insertElementAt(score, this.entries.indexOf(current));
                return;
            }
        }
        this.entries.addElement(score);
    }

    /**
     * Returns the first row whose name equals the current name without regard to case, or -1. The
     * placeholder rows are all named Name, so a player named name, in any case, matches the first
     * placeholder.
     */
    public int indexOfName() {
        String currentName = this.nameProvider.getName().toUpperCase();
        for (int i = 0; i < this.size(); ++i) {
            ScoreEntry entry = (ScoreEntry)this.entries.elementAt(i);
            if (currentName.compareTo(entry.name.toUpperCase()) != 0) continue;
            return i;
        }
        return -1;
    }

    /**
     * Lays out size()+2 rows of font height with 3-pixel gaps, centred vertically and then lifted
     * 20 pixels. Example: height 240, font height 15 and six entries give 8 rows needing 8*15+3*7
     * = 141 pixels, so top = (240-141)/2-20 = 29. The first row's y is 29+15+15+3-20 = 42, and its
     * name is drawn at 52.
     */
    public void paint(Graphics g) {
        String title = Strings.get(2);
        String backText = Strings.get(34);
        int rows = this.size() + 2;
        g.setColor(3453413);
        g.fillRect(0, 0, 320, 240);
        int top = (this.screenHeight - (this.font.getHeight() * rows + 3 * (rows - 1))) / 2 - 20;
        g.setFont(this.font);
        int x = (this.screenWidth - this.font.stringWidth(title)) / 2;
        g.setColor(0, 0, 0);
        g.drawString(title, x, top, 20);
        g.setColor(0, 0, 0);
        // Anchor 40 is BOTTOM|RIGHT, so this text ends at the point (310, 230); anchor 20, used
        // for the rows, is TOP|LEFT.
        g.drawString(backText, 310, 230, 40);
        int y = top + (this.font.getHeight() + this.font.getHeight() + 3 - 20);
        // sample text that sets the width of the score table
        String longMock = "playernameplaceholders";
        int x2 = (this.screenWidth - this.font.stringWidth(longMock)) / 2;
        int x3 = x2 + this.font.stringWidth(longMock);
        String indexName = this.nameProvider.getName().toUpperCase();
        for (int row = 0; row < this.size(); ++row) {
            ScoreEntry e = (ScoreEntry)this.entries.elementAt(row);
            if (indexName.compareTo(e.name.toUpperCase()) == 0) {
                g.setColor(0, 0, 0);
                g.drawString(e.name, x2 + 1, y + 10, 20);
                String scoreText = "" + e.time;
                g.setColor(0, 0, 0);
                // Subtracting the text width right-aligns the time against x3, the right edge of
                // the centred sample string.
                g.drawString(scoreText, x3 - this.font.stringWidth(scoreText) + 1, y + 11, 20);
            } else {
                g.setColor(0, 0, 0);
                g.drawString(e.name, x2 + 1, y + 10, 20);
                String scoreText = "" + e.time;
                g.setColor(0, 0, 0);
                g.drawString(scoreText, x3 - this.font.stringWidth(scoreText) + 1, y + 11, 20);
            }
            y += this.font.getHeight() + 3;
            g.drawString("Back", 310, 230, 40);
        }
    }
}
