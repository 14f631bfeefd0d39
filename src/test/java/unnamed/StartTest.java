/*
 * Checks that the MIDlet starts on the main menu with its title and its six items in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends Phone {
    @Test
    public void startShowsTheMainMenu() {
        SelectableList menu = list();
        assertEquals("FeedSpirit 1.0.2", menu.getTitle());
        String[] items = {"Read Feeds", "Manage Feeds", "Preference", "System Info", "Instructions", "About"};
        assertEquals(items.length, menu.getItemCount());
        for (int i = 0; i < items.length; i++) assertEquals(items[i], menu.getItem(i).text);
    }
}
