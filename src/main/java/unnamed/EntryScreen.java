/*
 * Shows one feed entry full screen, with the entry's description as scrollable text on an
 * EntryCanvas and its name in a ticker. The caller must set entry before navigating here, because
 * onEnter throws FeedException otherwise. The WAP command hands the entry's link to the platform,
 * and the select key acts as Back.
 */
package unnamed;

import ralnevel.FeedSpirit;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

public final class EntryScreen extends CommandScreen implements KeyHandler {

    public FeedConfig entry;

    private EntryCanvas canvas;
    private Ticker ticker;

    private Command wapCommand = new Command("WAP", Command.SCREEN, 0);


    public EntryScreen(FeedSpirit app) {
        super(app);

        this.canvas = new EntryCanvas();
        this.canvas.addCommand(backCommand);
        this.canvas.addCommand(optionsCommand);
        this.canvas.addCommand(this.wapCommand);
        this.canvas.setCommandListener(this);
        this.canvas.keyHandler = this;

        this.ticker = new Ticker("");
        this.canvas.setTicker(this.ticker);
    }


    public final Displayable getDisplayable() {
        return this.canvas;
    }


    public final void onEnter() {
        if (this.entry == null) {
            throw new FeedException("Feed entry is missing.");
        } else {
            this.showEntry();
        }
    }


    public final void commandAction(Command command, Displayable displayable) {
        if (command == wapCommand) {
            try {
                this.app.platformRequest(this.entry.url);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            super.commandAction(command, displayable);
        }
    }


    private void showEntry() {
        // Settings are read again for each entry, so preference changes apply to the next entry
        // shown. selectFirst then scrolls back to the top.
        this.canvas.textColor = AppSettings.textColor;
        this.canvas.font = AppSettings.textFont;
        this.ticker.setString(this.entry.name);
        this.canvas.setText(this.entry.description);
        this.canvas.selectFirst();
    }


    public final boolean handleKey(char ch, Displayable displayable) {
        // Returning true lets the canvas still run its default action for the key, which for
        // select is onSelect.
        if (ch == '5') {
            this.commandAction(backCommand, displayable);
        }
        return true;
    }

}
