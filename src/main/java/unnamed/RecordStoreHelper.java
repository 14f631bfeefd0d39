/*
 * Wraps record-store access so callers supply only the reading or writing step. Each method opens
 * the named store, passes it to the callback and closes it again, printing any failure instead of
 * throwing it. readRecord creates the store if it is absent and returns null on failure.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class RecordStoreHelper {


    public static Object readRecord(String storeName, RecordReader reader) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            return reader.read(recordStore);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception ex) { }
            }
        }
    }


    public static void writeRecord(Object value, String storeName, RecordWriter writer) {
        RecordStore recordStore = null;
        try {
            // Deleting first means the writer starts from an empty store and replaces every
            // earlier record.
            RecordStore.deleteRecordStore(storeName);
            recordStore = RecordStore.openRecordStore(storeName, true);
            writer.write(value, recordStore);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception ex) { }
            }
        }
    }
}
