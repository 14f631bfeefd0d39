/*
 * Fills Read Feeds with thirty channels, more than one screen shows. It checks how each list key
 * moves the selection and the top row. It then checks how the 3, 9 and pound keys change font
 * size, wrapping and separators.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;

/** Job 11: the list keys, on a list with more rows than fit. */
public class ListKeysTest extends Phone {

    static void assertAt(int selected, int top) {
        assertEquals(selected, list().selectedIndex);
        assertEquals(top, list().topIndex);
    }

    @Test
    public void keysMoveThroughTheListAndChangeItsLayout() throws Exception {
        ChannelList channels = new ChannelList();
        for (int i = 0; i < 30; i++) channels.channels.addElement(feed("Channel " + i, "http://127.0.0.1:1/" + i));
        midlet.getChannelListScreen().setChannels(channels);
        openMenuItem(0);
        SelectableList list = list();
        int page = list.visibleCount;
        assertTrue(page > 1 && page < 30);

        // Stepping past the last visible row scrolls a whole page, so the newly selected row
        // becomes the top row.
        for (int i = 0; i < page - 1; i++) press(Canvas.DOWN);
        assertAt(page - 1, 0);
        press(Canvas.DOWN);
        assertAt(page, page);
        press(Canvas.RIGHT);
        assertAt(2 * page, 2 * page);
        press(Canvas.LEFT);
        assertAt(page, page);
        press(Canvas.UP);
        assertAt(page - 1, 0);
        press(Canvas.KEY_NUM7);
        assertAt(29, 29);
        press(Canvas.KEY_NUM1);
        assertAt(0, 0);

        press(Canvas.KEY_NUM3);
        assertEquals(Font.SIZE_SMALL, list.font.getSize());
        // From small, the 3 key goes to large; with the top at row 0, the visible count is one
        // more than the last visible index.
        press(Canvas.KEY_NUM3);
        assertEquals(Font.SIZE_LARGE, list.font.getSize());
        assertEquals(list.lastVisibleIndex + 1, list.visibleCount);
        boolean wrap = list.wrapText;
        press(Canvas.KEY_NUM9);
        assertEquals(!wrap, list.wrapText);
        press(Canvas.KEY_POUND);
        assertTrue(list.showSeparators);
    }
}
