/*
 * Checks that Exit first asks for confirmation and that No returns to the main menu. Yes then ends
 * the MIDlet after storing both the preferences and the channel list with a changed
 * lastEntryTitle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 10; in a JVM of its own, since it ends the MIDlet. */
public class ExitTest extends Phone {
    @Test
    public void exitAsksThenSavesAndEnds() throws Exception {
        command("Exit");
        assertEquals("Do you really want to exit?", ((Alert) current()).getString());
        command("No");
        assertSame(midlet.getMainScreen().getDisplayable(), current());

        openMenuItem(0);
        ((Feed) midlet.getChannelListScreen().channels.channels.elementAt(0)).lastEntryTitle = "Seen";
        midlet.display.setCurrent(midlet.getMainScreen().getDisplayable());
        settle();
        AppSettings.maxEntriesPerFeed = 33;
        command("Exit");
        display.commandAction(CommandScreen.yesCommand, current());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

        // Zeroing the setting first shows that 33 comes back from the store, not from memory.
        AppSettings.maxEntriesPerFeed = 0;
        loadPreferences();
        assertEquals(33, AppSettings.maxEntriesPerFeed);
        ChannelList stored = ChannelList.load();
        assertEquals(5, stored.channels.size());
        boolean seen = false;
        for (int i = 0; i < 5; i++) seen |= "Seen".equals(((Feed) stored.channels.elementAt(i)).lastEntryTitle);
        assertTrue(seen);
    }
}
