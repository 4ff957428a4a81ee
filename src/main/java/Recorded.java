import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Score store keeping at most two records; record IDs begin at 1.
 */
public class Recorded {

    private RecordStore rc = null;

    private final String rc_name = "record";

    /**
     * Never filled here, so getRead returns null for 0 and 1 and throws for other indices.
     */
    private String[] read = new String[2];
    
    int numRecord = 0;

    public Recorded() {
        try {

            rc = RecordStore.openRecordStore(rc_name, true);

        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    // Keeps the two best scores: record 1 holds the lower, record 2 the higher
    public void write(String scoreText) {
    	int newScore = 0;
    	int Score1 = 0;
    	int Score2 = 0;
        byte[] Data = scoreText.getBytes();
        // Throws NumberFormatException on non-numeric text before anything is stored.
        newScore = Integer.parseInt(scoreText);

        try {
            numRecord = rc.getNumRecords();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }

        if (numRecord == 0) {
            addData(Data);
        } else {
            if (numRecord == 1) {
            	Score2 = Integer.parseInt(read(1));
                if (Score2 <= newScore) {
                    addData(Data);
                } else {
                    // A lower first score moves to record 1 and the older higher one is re-added
                    // as record 2, keeping record 1 <= record 2.
                    setData(1, Data);
                    addData((Score2 + "").getBytes());
                }
            } else {
            	// Records are read as (1 = lower, 2 = higher) despite the variable names.
            	Score2 = Integer.parseInt(read(1));
            	Score1 = Integer.parseInt(read(2));

                // A score not above the lower one is dropped; equal to the higher one, it
                // displaces it and the old higher becomes the lower.
                if (newScore <= Score2) {
                    return;
                } else if (newScore >= Score1) {
                    setData(2, Data);
                    setData(1, (Score1 + "").getBytes());
                    return;
                } else {
                    setData(1, Data);
                }
            }
        }
    }

    public void addData(byte[] Data) {
        try {
            rc.addRecord(Data, 0, Data.length);
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public void setData(int recordId, byte[] Data) {
        try {
            rc.setRecord(recordId, Data, 0, Data.length);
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
            // IDs above the record count return null, which later makes parseInt throw.
            if (rc.getNumRecords() < recordId) {
                return null;
            }
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }

        // Scores longer than 50 bytes make getRecord throw, and null is returned.
        byte[] Data = new byte[50];
        try {
            int len = rc.getRecord(recordId, Data, 0);

            read_string = new String(Data, 0, len);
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
