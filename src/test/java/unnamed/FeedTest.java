/*
 * Opens single-channel feeds served by a local HTTP server and checks the listed entries, their
 * images and the byte counter. It also covers the maxEntriesPerFeed and smartFetch cuts, reuse of
 * entries within the update threshold, a refetch of an old feed, and failed or malformed fetches.
 * Each test starts with ten entries allowed and smartFetch off, since AppSettings is static and
 * shared across tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Date;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Job 3: SELECT on a channel fetches and lists its feed. */
public class FeedTest extends Phone {
    static final String DOC = rss("One", "http://a/1", "First text", "Two", "http://a/2", "Second text",
            "Three", "http://a/3", "Third text");

    @Before
    public void defaults() {
        AppSettings.maxEntriesPerFeed = 10;
        AppSettings.smartFetch = false;
    }

    @Test
    public void channelOpensWithItsItemsAndCountsTheBytes() throws Exception {
        // The counter is static and accumulates across tests, so only the difference is checked.
        long before = AppSettings.totalIncomingBytes;
        Feed feed = feed("My feed", serve(200, DOC));
        FeedParser parser = openFeed(feed);
        assertSame(midlet.getFeedScreen().getDisplayable(), current());
        assertEquals("My feed", list().getTitle());
        assertEquals(3, list().getItemCount());
        String[] expected = {"One", "http://a/1", "First text", "Two", "http://a/2", "Second text",
                "Three", "http://a/3", "Third text"};
        for (int i = 0; i < 3; i++) {
            FeedConfig entry = feed.getItem(i);
            assertEquals(expected[3 * i], entry.name);
            assertEquals(expected[3 * i + 1], entry.url);
            assertEquals(expected[3 * i + 2], entry.description);
            assertEquals(entry.name, list().getItem(i).text);
            assertSame(AppSettings.dotImage, list().getItem(i).image);
        }
        // lastEntryTitle takes the first entry of the document.
        assertEquals("One", feed.lastEntryTitle);
        assertFalse(parser.running);
        // DOC is plain ASCII, so its char length equals the UTF-8 byte count the server sends.
        assertEquals(DOC.length(), AppSettings.totalIncomingBytes - before);
    }

    @Test
    public void maxEntriesCutsTheList() throws Exception {
        AppSettings.maxEntriesPerFeed = 2;
        openFeed(feed("F", serve(200, DOC)));
        assertEquals(2, list().getItemCount());
    }

    @Test
    public void smartFetchStopsAtTheLastEntrySeen() throws Exception {
        AppSettings.smartFetch = true;
        Feed feed = feed("F", serve(200, DOC));
        // With Two as the last entry seen, listing stops after that entry: One and Two are shown,
        // Three is not.
        feed.lastEntryTitle = "Two";
        openFeed(feed);
        assertEquals(2, list().getItemCount());
        assertEquals("Two", list().getItem(1).text);
    }

    @Test
    public void entriesAreReusedWithinTheUpdateThreshold() throws Exception {
        Feed feed = feed("F", serve(200, DOC));
        openFeed(feed);
        // The URL now gives 404, yet three entries are still listed, so the second open did not
        // fetch again.
        feed.url = serve(404, "");
        openFeed(feed);
        assertEquals(3, list().getItemCount());
    }

    @Test
    public void anOldFeedIsFetchedAgainAndItsNewEntriesOpen() throws Exception {
        Feed feed = feed("F", serve(200, DOC));
        openFeed(feed);
        // An update time at the epoch puts the feed past the threshold, so the new document
        // replaces the three old entries.
        feed.updated = new Date(0);
        feed.url = serve(200, rss("Four", "http://a/4", "Fourth text"));
        openFeed(feed);
        assertEquals(1, list().getItemCount());
        press(Canvas.FIRE);
        assertEquals("Four", ((EntryCanvas) current()).getTicker().getString());
    }

    @Test
    public void notFoundListsNothing() throws Exception {
        FeedParser parser = openFeed(feed("F", serve(404, "gone")));
        assertEquals(0, list().getItemCount());
        assertFalse(parser.running);
    }

    @Test
    public void malformedDocumentEndsTheParserButNotTheMidlet() throws Exception {
        // Closing the channel where the item should close makes the XML ill-formed.
        String broken = rss("One", "http://a/1", "x").replace("</item>", "</channel>");
        FeedParser parser = openFeed(feed("F", serve(200, broken)));
        assertFalse(parser.isAlive());
        assertFalse(parser.running);
        assertEquals(0, list().getItemCount());
        assertSame(midlet.getFeedScreen().getDisplayable(), current());
    }
}
