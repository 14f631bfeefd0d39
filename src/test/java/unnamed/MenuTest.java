/*
 * Runs the main menu items other than Manage Feeds and Preference. These are Read Feeds with its
 * default channels and a refresh from the store, an empty channel list, the System Info download
 * counter and its reset, and the Instructions list and About alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Jobs 2, 7, 8 and 9, from the main menu. */
public class MenuTest extends Phone {

    @Test
    public void readFeedsListsTheDefaultsThenRefreshesFromTheStore() throws Exception {
        openMenuItem(0);
        ChannelList defaults = ChannelList.getDefaults();
        // Read Feeds starts with the five channels of ChannelList.getDefaults, in the same order.
        assertEquals(5, list().getItemCount());
        for (int i = 0; i < 5; i++) assertEquals(((Feed) defaults.channels.elementAt(i)).title, list().getItem(i).text);

        ChannelList other = new ChannelList();
        other.channels.addElement(feed("Only one", "http://127.0.0.1:1/x"));
        // Saving a one-channel list and then refreshing shows that Refresh reloads from the store
        // rather than keeping the listed channels.
        ChannelList.save(other);
        command("Refresh");
        assertTrue(current() instanceof Alert);
        command("Yes");
        assertSame(midlet.getChannelListScreen().getDisplayable(), current());
        assertEquals(1, list().getItemCount());
        assertEquals("Only one", list().getItem(0).text);
    }

    @Test
    public void selectAndBottomOnAnEmptyChannelListDoNothing() throws Exception {
        ChannelList before = midlet.getChannelListScreen().channels;
        // The shared channel list is swapped for an empty one and put back at the end, so later
        // tests see the old list.
        midlet.getChannelListScreen().setChannels(new ChannelList());
        openMenuItem(0);
        press(Canvas.FIRE);
        assertSame(midlet.getChannelListScreen().getDisplayable(), current());
        press(Canvas.KEY_NUM7);
        assertEquals(0, list().getCursor());
        midlet.getChannelListScreen().channels = before;
    }

    @Test
    public void systemInfoShowsTheDownloadCounterAndResetZeroesIt() throws Exception {
        AppSettings.totalIncomingBytes = 4321;
        openMenuItem(3);
        Form form = (Form) current();
        // The first two fields need only parse as positive numbers; the test does not fix their
        // values.
        assertTrue(Long.parseLong(((StringItem) form.get(0)).getText()) > 0);
        assertTrue(Long.parseLong(((StringItem) form.get(1)).getText()) > 0);
        assertEquals("4321", ((StringItem) form.get(2)).getText());
        command("Reset");
        // Reset zeroes the static counter and updates the shown field while the form stays
        // current.
        assertEquals(0, AppSettings.totalIncomingBytes);
        assertEquals("0", ((StringItem) form.get(2)).getText());
        assertSame(form, current());
    }

    @Test
    public void instructionsAndAbout() throws Exception {
        openMenuItem(4);
        assertEquals("Key Shortcuts", list().getTitle());
        assertEquals(10, list().getItemCount());
        assertEquals("'1': Move to top", list().getItem(0).text);
        command("Back");
        assertSame(midlet.getMainScreen().getDisplayable(), current());

        openMenuItem(5);
        Alert about = (Alert) current();
        assertEquals("FeedSpirit 1.0.2", about.getTitle());
        assertEquals("Copyright 2005, Acme Software Co.", about.getString());
    }
}
