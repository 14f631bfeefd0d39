/*
 * Checks the Preferences form against AppSettings. Each control is changed and notified as it
 * would be on user input, and the matching static field must follow. Then every setting is saved,
 * overwritten and loaded again to show that the store holds them all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class PreferencesTest extends Phone {

    /** Job 6: each field changes AppSettings at once; an empty Max entries keeps the old value. */
    @Test
    public void changesReachAppSettings() throws Exception {
        openMenuItem(2);
        Form form = (Form) current();
        assertEquals("Preferences", form.getTitle());
        ChoiceGroup smartFetch = (ChoiceGroup) form.get(0);
        // Selecting the index opposite to the current value flips smartFetch whatever state
        // earlier tests left; index 0 means on.
        smartFetch.setSelectedIndex(AppSettings.smartFetch ? 1 : 0, true);
        // notifyStateChanged sends the change to the form's listener, as an edit on the phone
        // would.
        smartFetch.notifyStateChanged();
        assertEquals(smartFetch.getSelectedIndex() == 0, AppSettings.smartFetch);

        TextField maxEntries = (TextField) form.get(1);
        maxEntries.setString("7");
        maxEntries.notifyStateChanged();
        assertEquals(7, AppSettings.maxEntriesPerFeed);
        // An empty string must not parse into a new value, so 7 is kept.
        maxEntries.setString("");
        maxEntries.notifyStateChanged();
        assertEquals(7, AppSettings.maxEntriesPerFeed);

        ChoiceGroup textSize = (ChoiceGroup) form.get(2);
        // Index 2 of the text size group maps to the large font size.
        textSize.setSelectedIndex(2, true);
        textSize.notifyStateChanged();
        assertEquals(Font.SIZE_LARGE, AppSettings.textFont.getSize());

        ChoiceGroup lineWrap = (ChoiceGroup) form.get(3);
        lineWrap.setSelectedIndex(AppSettings.wrapOn ? 1 : 0, true);
        lineWrap.notifyStateChanged();
        assertEquals(lineWrap.getSelectedIndex() == 0, AppSettings.wrapOn);
    }

    /** What savePreferences writes, the load that AppSettings runs at start reads back. */
    @Test
    public void savedPreferencesLoadBack() throws Exception {
        AppSettings.updateThreshold = 1234;
        AppSettings.hideRead = true;
        AppSettings.maxEntriesPerFeed = 42;
        AppSettings.scrollbarColor = 0x123456;
        AppSettings.textColor = 0x654321;
        AppSettings.textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        AppSettings.wrapOn = true;
        // A total above the int range checks that the byte counter is stored as a full long.
        AppSettings.totalIncomingBytes = 9876543210L;
        AppSettings.smartFetch = true;
        AppSettings.savePreferences();

        // Every field is set to a different value before loading, so each assertion can pass only
        // if the stored value came back.
        AppSettings.updateThreshold = 0;
        AppSettings.hideRead = false;
        AppSettings.maxEntriesPerFeed = 0;
        AppSettings.scrollbarColor = 0;
        AppSettings.textColor = 0;
        AppSettings.textFont = Font.getDefaultFont();
        AppSettings.wrapOn = false;
        AppSettings.totalIncomingBytes = 0;
        AppSettings.smartFetch = false;
        loadPreferences();

        assertEquals(1234, AppSettings.updateThreshold);
        assertTrue(AppSettings.hideRead);
        assertEquals(42, AppSettings.maxEntriesPerFeed);
        assertEquals(0x123456, AppSettings.scrollbarColor);
        assertEquals(0x654321, AppSettings.textColor);
        assertEquals(Font.FACE_MONOSPACE, AppSettings.textFont.getFace());
        assertEquals(Font.STYLE_BOLD, AppSettings.textFont.getStyle());
        assertEquals(Font.SIZE_SMALL, AppSettings.textFont.getSize());
        assertTrue(AppSettings.wrapOn);
        assertEquals(9876543210L, AppSettings.totalIncomingBytes);
        assertTrue(AppSettings.smartFetch);
        assertFalse(AppSettings.checkImage == null);
    }
}
