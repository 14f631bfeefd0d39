package unnamed;

import java.io.IOException;
import java.util.Date;

public final class RssParser extends FeedParser {

    // event codes: 1 end of document, 2 start tag, 3 end tag
    public final void parse(FeedPosition position) throws IOException, FeedException2 {
        this.screen.updateTitle();
        position.next();
        position.require(2, null, null);
        boolean reachedLastParsedItem;
        // Skips channel-level events up to the first item start tag. If the document has no items,
        // this returns without setting updated.
        while (!("item".equals(position.getName()))) {
            if (position.nextEvent() == 1) {
                return;
            }
        }
        boolean reachedLimit;
        // 0 means no limit.
        int limit = (AppSettings.maxEntriesPerFeed == 0 ? Integer.MAX_VALUE : AppSettings.maxEntriesPerFeed);
        String name;
        int itemCount = 0;
        String lastParsedTitle = this.feed.lastEntryTitle;

        while (true) {
            position.require(2, null, null);
            FeedConfig entry = new FeedConfig();

            // Each child of item must be a simple text element. nextText leaves the position on
            // its end tag, which require checks.
            while (position.next() != 3) {

                position.require(2, null, null);
                name =  position.getName();
                String text = position.nextText();

                if (name.equals("title")) {
                    entry.name = text;
                }else if (name.equals("link")) {
                    entry.url = text;
                } else if (name.equals("description")) {
                    entry.description = text;
                }

                position.require(3, null, name);
            }
            this.feed.addItem(entry);
            this.screen.appendEntry(entry);
            // With smartFetch, stops at the entry titled like the newest entry of the previous
            // fetch; that entry is still added. The first entry's title becomes the next marker.
            reachedLastParsedItem = (AppSettings.smartFetch && entry.name.equals(lastParsedTitle));
            if (reachedLastParsedItem) break;
            if (itemCount == 0) {
                this.feed.lastEntryTitle = entry.name;
            }
            position.next();
            // Stops on a stop request, when the next sibling is not an item, or after limit items.
            // A limit of 1 yields exactly one item.
            reachedLimit = (stopRequested || !("item".equals(position.getName())) || ++itemCount >= limit);
            if (reachedLimit) break;
        }
        this.feed.updated = new Date();
    }

}
