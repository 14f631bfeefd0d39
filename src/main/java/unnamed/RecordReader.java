/*
 * Reads one value from an open store; RecordStoreHelper handles opening, errors and closing.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public interface RecordReader {
    
    Object read(RecordStore recordStore) throws Exception;
}
