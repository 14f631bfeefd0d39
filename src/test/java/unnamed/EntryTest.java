/*
 * Drives the entry screen by key presses and commands. It opens an entry from a served feed and
 * checks that its laid-out lines fit the canvas width. It then lays the text out again with the
 * font key, sends the link through the WAP command, and returns to the feed list with the entry
 * marked read. Further tests cover hideRead lists and an item without a description.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** Job 4: SELECT on an entry shows it; SELECT goes back; WAP hands its link to the phone. */
public class EntryTest extends Phone {
    static final String LONG = "This description is long enough to wrap over several lines on a phone screen, "
            + "so that the entry screen has text to scroll through with the joystick.";

    @Test
    public void entryShowsItsTitleAndTextAndIsMarkedRead() throws Exception {
        final List<String> requests = new ArrayList<>();
        // Records the text of every message the emulator reports, so the WAP step can be checked
        // for the second entry's link.
        Message.addListener((level, title, text, error) -> requests.add(text));
        Feed feed = feed("F", serve(200, rss("One", "http://a/1", "Short", "Two", "http://a/2", LONG)));
        openFeed(feed);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertSame(midlet.getEntryScreen().getDisplayable(), current());
        EntryCanvas canvas = (EntryCanvas) current();
        assertEquals("Two", canvas.getTicker().getString());
        assertTrue(canvas.getItemCount() > 2);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < canvas.getItemCount(); i++) {
            String line = canvas.getItem(i).text;
            assertTrue(canvas.font.stringWidth(line) <= canvas.getWidth());
            text.append(line);
        }
        // Only a prefix is compared, since wrapText can add hyphens to the lines it produces.
        assertTrue(text.toString().startsWith(LONG.substring(0, 10)));
        int lines = canvas.getItemCount();
        // Two presses of the 3 key change the font twice, and EntryCanvas lays its text out again
        // after each, so the line count moves.
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_NUM3);
        assertNotEquals(lines, canvas.getItemCount());

        command("WAP");
        // The request is not finished when command returns, so the test polls for a message naming
        // the link.
        await(() -> requests.toString().contains("http://a/2"));

        press(Canvas.FIRE);
        assertSame(midlet.getFeedScreen().getDisplayable(), current());
        assertTrue(feed.getItem(1).read);
        assertSame(AppSettings.checkImage, list().getItem(1).image);
        assertSame(AppSettings.dotImage, list().getItem(0).image);
    }

    /** With hideRead, SELECT opens the listed entry, and a list emptied by reading stays usable. */
    @Test
    public void hideReadOpensTheListedEntry() throws Exception {
        Feed feed = feed("F", serve(200, rss("One", "http://a/1", "1", "Two", "http://a/2", "2", "Three", "http://a/3", "3")));
        openFeed(feed);
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        AppSettings.hideRead = true;
        try {
            openFeed(feed);
            // With One read and hidden, the rows are Two and Three, so DOWN then FIRE opens Three.
            assertEquals(2, list().getItemCount());
            press(Canvas.DOWN);
            press(Canvas.FIRE);
            assertEquals("Three", ((EntryCanvas) current()).getTicker().getString());
            press(Canvas.FIRE);
            press(Canvas.FIRE);
            assertEquals("Two", ((EntryCanvas) current()).getTicker().getString());
            press(Canvas.FIRE);
            assertEquals(0, list().getItemCount());
            press(Canvas.FIRE);
            assertSame(midlet.getFeedScreen().getDisplayable(), current());
        } finally {
            // hideRead is static and shared by the other tests in the JVM, so it is reset even
            // when an assertion fails.
            AppSettings.hideRead = false;
        }
    }

    @Test
    public void entryWithoutDescriptionHasNoLines() throws Exception {
        // A null description makes rss emit no description element.
        openFeed(feed("F", serve(200, rss("Bare", "http://a/1", null))));
        press(Canvas.FIRE);
        assertEquals("Bare", ((EntryCanvas) current()).getTicker().getString());
        assertEquals(0, ((EntryCanvas) current()).getItemCount());
    }
}
