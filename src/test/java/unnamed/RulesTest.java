/*
 * Tests the helpers under the screens directly: ListCanvas.wrapText with and without hyphenation,
 * and ChannelList save and load with fallback to the defaults on a bad record. It also covers
 * ParserFactory's feed types and navigation to a screen that fails to enter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules that the jobs rest on and that no job test reaches. */
public class RulesTest extends Phone {

    @Test
    public void wrapTextBreaksAfterSeparatorsOrHyphenatesWords() {
        Font font = Font.getDefaultFont();
        // With the width of "hello wor" and no hyphenation, each line ends after its separator and
        // keeps the trailing space.
        Vector words = ListCanvas.wrapText("hello world again", font.stringWidth("hello wor"), font, false);
        assertEquals("hello ", words.elementAt(0));
        assertEquals("world ", words.elementAt(1));
        assertEquals("again", words.elementAt(2));

        // With hyphenation, the line is filled with characters plus a hyphen within the width, and
        // the rest of the word goes to the next line.
        Vector chars = ListCanvas.wrapText("abc hello", font.stringWidth("abc hel"), font, true);
        assertEquals("abc he-", chars.elementAt(0));
        assertEquals("llo", chars.elementAt(1));

        assertNull(ListCanvas.wrapText(null, 100, font, true));
    }

    @Test
    public void channelRecordsReadBackAsWrittenOrFallBackToTheDefaults() throws Exception {
        ChannelList.load();
        ChannelList list = new ChannelList();
        Feed feed = feed("Title", "http://127.0.0.1:1/x");
        feed.lastEntryTitle = "Last";
        list.channels.addElement(feed);
        ChannelList.save(list);
        Feed read = (Feed) ChannelList.load().channels.elementAt(0);
        assertEquals("Title", read.title);
        assertEquals("http://127.0.0.1:1/x", read.url);
        assertEquals("Last", read.lastEntryTitle);

        RecordStore store = RecordStore.openRecordStore("ChannelStore", true);
        // A record holding a single line cannot be read as a channel, so load falls back to the
        // five default channels.
        byte[] broken = "only one line".getBytes();
        store.addRecord(broken, 0, broken.length);
        store.closeRecordStore();
        ChannelList fallback = ChannelList.load();
        assertEquals(5, fallback.channels.size());
        assertEquals("Wired Tech News", ((Feed) fallback.channels.elementAt(0)).title);
    }

    @Test
    public void unknownFeedTypeHasNoParser() {
        assertTrue(ParserFactory.createParser((byte) 0) instanceof RssParser);
        try {
            ParserFactory.createParser((byte) 1);
            fail();
        } catch (FeedException expected) {
        }
    }

    @Test
    public void failedOnEnterLeavesTheScreenAsItWas() throws Exception {
        Displayable before = current();
        FeedScreen screen = midlet.getFeedScreen();
        // A null feed makes entering the feed screen throw FeedException.
        screen.feed = null;
        try {
            midlet.getMainScreen().navigateTo(screen);
            fail();
        } catch (FeedException expected) {
        }
        settle();
        // After the failure the previous screen stays current and the feed screen gets no parent.
        assertSame(before, current());
        assertNull(screen.parent);
    }
}
