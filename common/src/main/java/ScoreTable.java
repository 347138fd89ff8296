import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The local top score table, kept in the record store "scores". Slots 0-4 are shown; slot 5 takes
 * a new entry, which the sort then places among the others.
 */
public final class ScoreTable {
    static String[] names = { "---", "---", "---", "---", "---", "---" };
    static int[] scores = new int[6];

    private static final String STORE_NAME = "scores";

    /**
     * Reads the saved table into names and scores. With no saved table yet the arrays keep what
     * they hold.
     */
    static void load(String[] names, int[] scores) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("no saved scores " + e);
        }
    }

    /**
     * Orders the table best first; each name moves with its score.
     */
    static void sort(String[] names, int[] scores) {
        for (int i = 1; i < scores.length; i++) {
            int score = scores[i];
            String name = names[i];
            int j = i - 1;
            while (j >= 0 && scores[j] < score) {
                scores[j + 1] = scores[j];
                names[j + 1] = names[j];
                j--;
            }
            scores[j + 1] = score;
            names[j + 1] = name;
        }
    }

    /**
     * Sorts the table, then writes it over the saved one.
     */
    static void saveScores(String[] names, int[] scores) {
        sort(names, scores);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Exception while saving scores " + e);
        }
    }
}
