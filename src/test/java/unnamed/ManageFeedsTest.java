/*
 * Adds, edits and deletes a feed on the Manage Feeds list through its form. It then checks that
 * Back with Yes stores the list, and that Read Feeds shows it and opens the edited URL. A second
 * test checks that Back with No leaves the store unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Job 5: Manage Feeds adds, edits and deletes feeds, and Back, Yes saves them for Read Feeds. */
public class ManageFeedsTest extends Phone {

    static List<String> titles(ChannelList list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.channels.size(); i++) titles.add(((Feed) list.channels.elementAt(i)).title);
        // Titles are sorted so the comparisons do not rest on stored order.
        titles.sort(null);
        return titles;
    }

    static void fillForm(String title, String url) throws Exception {
        Form form = (Form) current();
        ((TextField) form.get(0)).setString(title);
        ((TextField) form.get(1)).setString(url);
        command("OK");
    }

    /** Moves the cursor to row and checks it with SELECT. */
    static void check(int row) throws Exception {
        // The 1 key first puts the cursor on row 0, so row counts from the top.
        press(Canvas.KEY_NUM1);
        for (int i = 0; i < row; i++) press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    @Test
    public void addEditDeleteAndSave() throws Exception {
        // Menu item 1 is Manage Feeds, whose list is itself the current screen.
        openMenuItem(1);
        SelectableList feeds = midlet.getManageFeedsScreen().feedList;
        assertSame(feeds, current());
        int count = feeds.getItemCount();

        command("Add Feed");
        fillForm("Local", "http://127.0.0.1:8000/feed.xml");
        assertSame(feeds, current());
        assertEquals(count + 1, feeds.getItemCount());
        assertEquals("Local", feeds.getItem(count).text);

        check(count);
        // The checked row is reported as the first selected one, and Edit Feed then fills its form
        // from that row.
        assertEquals(count, feeds.firstSelected());
        command("Edit Feed");
        assertEquals("Local", ((TextField) ((Form) current()).get(0)).getString());
        fillForm("Local 2", "http://127.0.0.1:8000/feed.xml");
        assertEquals("Local 2", feeds.getItem(count).text);

        check(0);
        String deleted = feeds.getItem(0).text;
        command("Delete Feed");
        // Deleting row 0 brings the count back and moves the edited feed up one row.
        assertEquals(count, feeds.getItemCount());
        assertEquals("Local 2", feeds.getItem(count - 1).text);

        // Back asks with an alert before anything is stored.
        command("Back");
        assertTrue(current() instanceof Alert);
        command("Yes");
        ChannelList stored = ChannelList.load();
        assertEquals(count, stored.channels.size());
        assertTrue(titles(stored).contains("Local 2"));
        assertTrue(!titles(stored).contains(deleted));

        openMenuItem(0);
        assertEquals(count, list().getItemCount());
        // The 7 key jumps to the last row, where the added and edited feed sits.
        press(Canvas.KEY_NUM7);
        assertEquals("Local 2", list().getItem(list().getCursor()).text);
        press(Canvas.FIRE);
        assertSame(midlet.getFeedScreen().getDisplayable(), current());
        assertEquals("http://127.0.0.1:8000/feed.xml", midlet.getFeedScreen().feed.url);
    }

    @Test
    public void backNoKeepsTheStore() throws Exception {
        // The store is read before the unsaved add, so whatever earlier tests saved is the
        // baseline.
        List<String> before = titles(ChannelList.load());
        openMenuItem(1);
        command("Add Feed");
        fillForm("Unsaved", "http://127.0.0.1:1/x");
        command("Back");
        command("No");
        assertEquals(before, titles(ChannelList.load()));
    }
}
