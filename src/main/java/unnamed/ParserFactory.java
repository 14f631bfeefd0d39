/*
 * Creates a new parser for a feed type byte; only type 0, RSS, is recognised.
 */
package unnamed;

public final class ParserFactory {

    public static FeedParser createParser(byte type) {
        switch (type) {
            case 0: // RSS
                return new RssParser();
            default:
                throw new FeedException("Unrecognized feed type.");
        }
    }
}
