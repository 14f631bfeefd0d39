/*
 * Writes a value into an emptied, open store; RecordStoreHelper handles the rest.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public interface RecordWriter {
    
    void write(Object value, RecordStore recordStore) throws Exception;
}
