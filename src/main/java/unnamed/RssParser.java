/*
 * Reads an RSS document item by item, adding each entry to the feed and to the on-screen list as
 * soon as it is read. It stops at the end of the items, at a requested stop, or at the configured
 * entry limit. With smartFetch it also stops at the first entry whose title matches the newest
 * title from the previous fetch, and that entry is still added.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RssParser extends FeedParser {

    public final void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        this.screen.updateTitle();
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, null);
        boolean reachedLastParsedItem;
        // Skips everything up to the first item element. A document with none adds nothing and
        // leaves updated unset.
        while (!("item".equals(parser.getName()))) {
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
        boolean reachedLimit;
        int limit = (AppSettings.maxEntriesPerFeed == 0 ? Integer.MAX_VALUE : AppSettings.maxEntriesPerFeed);
        String name;
        int itemCount = 0;
        String lastParsedTitle = this.feed.lastEntryTitle;

        while (true) {
            parser.require(XmlPullParser.START_TAG, null, null);
            FeedConfig entry = new FeedConfig();

            // Each child of item must be a simple text element. nextText leaves the parser on
            // its end tag, which require checks.
            while (parser.nextTag() != XmlPullParser.END_TAG) {

                parser.require(XmlPullParser.START_TAG, null, null);
                name = parser.getName();
                String text = parser.nextText();

                if (name.equals("title")) {
                    entry.name = text;
                }else if (name.equals("link")) {
                    entry.url = text;
                } else if (name.equals("description")) {
                    entry.description = text;
                }

                parser.require(XmlPullParser.END_TAG, null, name);
            }
            this.feed.addItem(entry);
            this.screen.appendEntry(entry);
            reachedLastParsedItem = (AppSettings.smartFetch && entry.name.equals(lastParsedTitle));
            if (reachedLastParsedItem) break;
            // itemCount is still 0 only for the first entry, so lastEntryTitle becomes the newest
            // title of this fetch.
            if (itemCount == 0) {
                this.feed.lastEntryTitle = entry.name;
            }
            parser.nextTag();
            // With a limit of 3 and five items, itemCount reaches 3 after the third entry, so
            // three entries are kept. A stop or a sibling that is not an item ends the loop
            // without counting.
            reachedLimit = (stopRequested || !("item".equals(parser.getName())) || ++itemCount >= limit);
            if (reachedLimit) break;
        }
        // Reached after any of the breaks, including a requested stop.
        this.feed.updated = new Date();
    }

}
