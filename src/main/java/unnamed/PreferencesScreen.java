/*
 * Shows the user settings held in AppSettings as a form and writes each change straight back into
 * those static fields as soon as an item changes, so other code sees the new values at once. The
 * constructor copies the current values into the controls once. It does not persist anything; that
 * is left to AppSettings.savePreferences.
 */
package unnamed;

import ralnevel.FeedSpirit;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public final class PreferencesScreen extends CommandScreen implements ItemStateListener {
	private Form form;
	private TextField maxEntriesField = new TextField("Max entries/feed:", "", 2, TextField.NUMERIC);
	private ChoiceGroup textSizeChoice = new ChoiceGroup("Text size:", Choice.POPUP, new String[] {"small", "medium", "large"}, null);
	/**
	 * Parallel to the labels of textSizeChoice, so choice index 1, medium, maps to
	 * Font.SIZE_MEDIUM.
	 */
	private static final int[] fontSizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
	/**
	 * In this choice and the smart fetch one, index 0 means On, so the stored boolean is whether
	 * index 0 is selected.
	 */
	private ChoiceGroup lineWrapChoice = new ChoiceGroup("Line wrap:", Choice.POPUP, new String[] {"On", "Off"}, null);
	private ChoiceGroup smartFetchChoice = new ChoiceGroup("Smart fetch:", Choice.POPUP, new String[] {"On", "Off"}, null);
	
	public PreferencesScreen(FeedSpirit app) {
		super(app);
		
		form = new Form("Preferences");
		
		// smart fetch:
		smartFetchChoice.setSelectedIndex(AppSettings.smartFetch ? 0 : 1, true);
		form.append(smartFetchChoice);
		// maxEntriesPerFeed:
		maxEntriesField.setString(String.valueOf(AppSettings.maxEntriesPerFeed));
		form.append(maxEntriesField);
		// textSize:
		for (byte i = 0; i < fontSizes.length; i++) { if (fontSizes[i] == AppSettings.textFont.getSize()) { textSizeChoice.setSelectedIndex(i, true); break; } }
		// If the current font size matches none of the three, the choice keeps its default first
		// selection.
		form.append(textSizeChoice);
		// line wrap:
		lineWrapChoice.setSelectedIndex(AppSettings.wrapOn ? 0 : 1, true);
		form.append(lineWrapChoice);
		
		form.addCommand(CommandScreen.backCommand);
		form.setCommandListener(this);
		
		form.setItemStateListener(this);
	}
	
	public final Displayable getDisplayable() { return form; }
	
	public final void itemStateChanged(Item item) {
		if (item == maxEntriesField) {
			String maxEntries = maxEntriesField.getString();
			// The field is empty while the user clears it; returning keeps the previous value
			// instead of parsing an empty string. A minus sign, alone or before a number, is no
			// count and keeps it too.
			if (maxEntries == null || maxEntries.length() <= 0 || maxEntries.charAt(0) == '-') { return; }
			// The field takes two characters at most, so the stored count ranges from 0 to 99.
			AppSettings.maxEntriesPerFeed = Integer.parseInt(maxEntries);
		} else if (item == textSizeChoice) {
			// Keeps the face and style and swaps only the size; picking large, index 2, gives
			// Font.SIZE_LARGE.
			AppSettings.textFont = Font.getFont(AppSettings.textFont.getFace(), AppSettings.textFont.getStyle(), fontSizes[textSizeChoice.getSelectedIndex()]);
		} else if (item == lineWrapChoice) {
			AppSettings.wrapOn = (lineWrapChoice.getSelectedIndex() == 0);
		} else if (item == smartFetchChoice) {
			AppSettings.smartFetch = (smartFetchChoice.getSelectedIndex() == 0);
		}
	}
}
