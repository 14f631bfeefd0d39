/*
 * Wraps another stream and tallies the bytes that each read call returns, so a caller can read
 * count once parsing is done. close passes through to the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it; FeedParser adds count to AppSettings.totalIncomingBytes.
 */
public final class CountingInputStream extends InputStream {
    
    /**
     * Grows only by bytes actually returned: an end-of-stream -1 or a zero-length read adds
     * nothing.
     */
    public long count;
    
    private InputStream input;
    
    public CountingInputStream(InputStream input) {
        this.input = input;
        this.count = 0L;
    }
    
    
    public final int read() throws IOException {
        int b = this.input.read();
        if (b != -1) {
            this.count += 1;
        }
        return b;
    }
    
    
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int n = this.input.read(buffer, offset, length);
        if (n > 0) {
            this.count += n;
        }
        return n;
    }
    
    
    public final void close() throws IOException {
        this.input.close();
    }

}
