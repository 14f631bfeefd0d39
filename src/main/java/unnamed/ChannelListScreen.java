/*
 * Shows the titles of a ChannelList and opens the chosen channel in the feed screen. setChannels
 * must run before onEnter, which throws when no list is set. refreshList adds the rows in the same
 * order as channels.channels, so the cursor index is also the Feed index. The Refresh command
 * reloads the list from storage after a confirmation, and key 5 passes the Feed under the cursor
 * to the feed screen.
 */
package unnamed;

import ralnevel.FeedSpirit;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * 
 *         Displays a list of channels. Opens the selected channel.
 * 
 */
public final class ChannelListScreen extends CommandScreen implements KeyHandler {
    private SelectableList list;
    public ChannelList channels;
    public final static Command refreshCommand = new Command("Refresh", Command.SCREEN, 1);

    public ChannelListScreen(FeedSpirit app) {
        super(app);
        // selection mode 0: items without selection boxes
        list = new SelectableList((byte) 0);
        list.addCommand(refreshCommand);
        list.addCommand(backCommand);
        list.setCommandListener(this);
        list.keyHandler = this;
        list.wrapText = false;
    }

    public Displayable getDisplayable() {
        return list;
    }

    /**
     * A null argument becomes an empty list titled "Empty", so a later onEnter does not throw.
     */
    public void setChannels(ChannelList channels) {
        if (channels == null) {
            channels = new ChannelList();
            channels.title = "Empty";
        }

        this.channels = channels;
    }

    public void refreshList() {
        list.clearItems();
        list.setTitle(channels.title);

        // The wrap setting is read again from AppSettings on every refresh, replacing the false
        // set in the constructor.
        list.wrapText = AppSettings.wrapOn;
        Vector ci = channels.channels;
        for (int i = 0; i < ci.size(); i++) {
            Feed c = (Feed) ci.elementAt(i);
            list.addItem(c.title, null);
        }
    }

    public void onEnter() {
        if (channels == null) throw new FeedException("Channel is missing.");
        refreshList();
    }

    public void commandAction(Command cmd, Displayable src) {
        if (cmd == refreshCommand) {
            confirm("Are you sure to refresh all feeds?", new CommandListener() {
                public void commandAction(Command cmd, Displayable d) {
                    if (cmd == CommandScreen.yesCommand) {
                        // The in-memory list is replaced by whatever load returns, which may be
                        // the default channels.
                        channels = ChannelList.load();
                        refreshList();
                    }
                    // The list is shown again whichever answer was chosen, leaving the
                    // confirmation screen.
                    app.display.setCurrent(list);
                }
            });
            return;
        }

        // Other commands, such as back, are handled by CommandScreen.
        super.commandAction(cmd, src);
    }

    public boolean handleKey(char code, Displayable src) {
        // The item-count check keeps elementAt from being called on an empty list.
        if (code == Canvas.KEY_NUM5 && list.getItemCount() > 0) {
            Feed channel = (Feed) channels.channels.elementAt(list.getCursor());
            super.app.getFeedScreen().feed = channel;
            navigateTo(super.app.getFeedScreen());
        }

        return true;
    }
}
