/*
 * Main menu: six fixed entries, with key 5 opening the screen that matches the cursor position.
 * The order of the addItem calls must match the switch in handleKey, because only the cursor index
 * is used to choose the action. Each target screen comes from the app object, and some are
 * prepared before navigateTo shows them.
 */
package unnamed;

import ralnevel.FeedSpirit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * 
 *         Menu
 * 
 */
public final class MainScreen extends CommandScreen implements KeyHandler {
    // selection mode 0: items without selection boxes
    private SelectableList list = new SelectableList((byte) 0);

    public MainScreen(FeedSpirit app) {
        super(app);
        list.addCommand(exitCommand);

        list.setCommandListener(this);
        list.keyHandler = this;

        // add menu items
        list.setTitle("FeedSpirit 1.0.2");
        // Item indexes 0 to 4 map to the numbered switch cases, and index 5 ("About") falls into
        // the default branch.
        list.addItem("Read Feeds", null);
        list.addItem("Manage Feeds", null);
        list.addItem("Preference", null);
        list.addItem("System Info", null);
        list.addItem("Instructions", null);
        list.addItem("About", null);
    }

    public boolean handleKey(char code, Displayable src) {
        if (code == Canvas.KEY_NUM5) {
            Logger.log("Cursor is at " + list.getCursor());
            switch (list.getCursor()) {
                case 0: {
                    // Channels are read from storage only when the channel list screen holds none
                    // yet; later visits reuse the list already set.
                    ChannelList channels = super.app.getChannelListScreen().channels;
                    if (channels == null) {
                        // If load returns null, setChannels puts an empty list titled "Empty" in
                        // its place, so the channel screen never receives null.
                        channels = ChannelList.load();
                        super.app.getChannelListScreen().setChannels(channels);
                    }
                    navigateTo(super.app.getChannelListScreen());
                    break;
                }
                case 1:
                    navigateTo(super.app.getManageFeedsScreen());
                    break;
                case 2:
                    navigateTo(super.app.getPreferencesScreen());
                    break;
                case 3: {
                    // show system info
                    super.app.getSystemInfoScreen().refreshStats();
                    navigateTo(super.app.getSystemInfoScreen());
                    break;
                }
                case 4: {
                    navigateTo(super.app.getHelpScreen());
                    break;
                }
                // Also catches any cursor value above 4, and shows an information Alert over the
                // menu.
                default:
                    Alert alert = new Alert(list.getTitle(), "Copyright 2005, Acme Software Co.", null,
                            AlertType.INFO);
                    super.app.display.setCurrent(alert);
                    break;
            }
        }

        return true;
    }

    public Displayable getDisplayable() {
        return list;
    }

}
