/*
 * Wraps one MIDP record store named "record" that keeps up to two scores as decimal text. The
 * constructor opens the store, creating it if absent. write compares a new score with the stored
 * ones through read, addData and setData, and closeRecord ends use of the store. Record IDs 1 and
 * 2 are used directly, relying on a new store numbering records from 1. Store errors are printed
 * and otherwise ignored.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Recorded {

    private RecordStore rc = null;

    private final String rc_name = "record";

    private String[] read = new String[2];
    
    int numRecord = 0;

    public Recorded() {
        try {

            // Passing true creates the store on first use, so a fresh install starts with zero
            // records.
            rc = RecordStore.openRecordStore(rc_name, true);

        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    // Keeps the two best scores: record 1 holds the lower, record 2 the higher
    public void write(String scoreText) {
    	int newScore = 0;
    	int highScore = 0;
    	int lowScore = 0;
        byte[] data = scoreText.getBytes();
        // scoreText must be a decimal integer; parseInt throws NumberFormatException otherwise,
        // before anything is stored.
        newScore = Integer.parseInt(scoreText);

        try {
            numRecord = rc.getNumRecords();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }

        // Traced from empty: writing 50 adds record 1 = 50; writing 30 sets record 1 = 30 and adds
        // record 2 = 50; writing 70 moves 50 into record 1 and 70 into record 2; writing 20 then
        // changes nothing.
        if (numRecord == 0) {
            addData(data);
        } else {
            if (numRecord == 1) {
            	lowScore = Integer.parseInt(read(1));
                if (lowScore <= newScore) {
                    addData(data);
                } else {
                    setData(1, data);
                    addData((lowScore + "").getBytes());
                }
            } else {
            	lowScore = Integer.parseInt(read(1));
            	highScore = Integer.parseInt(read(2));

                if (newScore <= lowScore) {
                    return;
                } else if (newScore >= highScore) {
                    setData(2, data);
                    setData(1, (highScore + "").getBytes());
                    return;
                } else {
                    setData(1, data);
                }
            }
        }
    }

    public void addData(byte[] data) {
        try {
            rc.addRecord(data, 0, data.length);
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public void setData(int recordId, byte[] data) {
        try {
            rc.setRecord(recordId, data, 0, data.length);
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public String read(int recordId) {
        String read_string = null;
        try {
            // A record ID beyond the record count returns null without reading the store.
            if (rc.getNumRecords() < recordId) {
                return null;
            }
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }

        // Stored values must fit in this 50-byte buffer, so scores have to stay short text.
        byte[] data = new byte[50];
        try {
            int len = rc.getRecord(recordId, data, 0);

            read_string = new String(data, 0, len);
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }

        return read_string;
    }

    public void closeRecord() {
        try {
            rc.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public String getRead(int index) {
        return read[index];
    }
    
}
