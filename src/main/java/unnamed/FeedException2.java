package unnamed;

/**
 * 
 *         Used for reporting errors while parsing the input feed. Optionally
 *         notes the position within the feed, when the exception occured.
 * 
 */
public final class FeedException2 extends Exception {
    public Throwable cause;

    public FeedException2(final String msg, final FeedPosition p, final Throwable _cause) {
        // The message joins only the non-null parts. For example, msg "Bad tag" with no position
        // and no cause gives "Bad tag ".
        super((msg == null ? "" : msg + " ")
                + (p == null ? "" : "(position:" + p.getPositionDescription() + ") ")
                + (_cause == null ? "" : "caused by: " + _cause));
        this.cause = _cause;
    }

    /*
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace() {
        if (cause == null) {
            super.printStackTrace();
        } else {
            // Locking System.err keeps the header line and the cause's trace together when other
            // threads print too.
            synchronized (System.err) {
                System.err.println(super.getMessage() + "; nested exception is:");
                cause.printStackTrace();
            }
        }
    }
}
