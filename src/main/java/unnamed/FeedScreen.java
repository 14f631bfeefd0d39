/*
 * Lists the entries of one feed and opens the chosen entry in the entry screen. On entry it stops
 * any parser still running. Then, if the feed was fetched recently, it rebuilds the list from the
 * cached entries; otherwise it clears both lists and starts a new parser thread, which fills them
 * through appendEntry and updateTitle. Marking and hiding read entries keeps the displayed list
 * and the feed's entry list in step.
 */
package unnamed;

import ralnevel.FeedSpirit;

import java.util.Date;
import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;

public final class FeedScreen extends CommandScreen implements KeyHandler {
    
    private SelectableList list;
    
    public Feed feed;
    
    private FeedParser parser;

    public FeedScreen(FeedSpirit app) {
        super(app);
        
        this.list = new SelectableList((byte) 0);
        this.list.addCommand(backCommand);
        this.list.addCommand(optionsCommand);
        this.list.setCommandListener(this);
        this.list.keyHandler = this;
    }
   
    
    public final Displayable getDisplayable() {
        return this.list;
    }
    
    
    public final void onEnter() {
        if (this.feed == null) {
            throw new FeedException("Feed is missing.");
        } else {
            this.list.wrapText = AppSettings.wrapOn;
            // join waits until the old parser's run has ended, so that parser cannot keep adding
            // to the lists cleared below.
            if (this.parser != null && this.parser.running) {
                this.parser.requestStop();
                try {
            	    Logger.log("Wait for parser to stop.");
                	this.parser.join();
                	Logger.log("Parser stopped.");
                	
                } catch (InterruptedException ex) { }
            }
            // Age is in milliseconds. For example, a feed fetched 120000 ms ago against a
            // threshold of 300000 shows its cached entries without a download.
            if (this.feed.updated != null && (new Date().getTime() - this.feed.updated.getTime()) <= AppSettings.updateThreshold) {
                this.loadEntries();
            } else {
                this.list.clearItems();
                this.feed.clearItems();
                // A new parser is made each time, because a thread can be started only once.
                this.parser = ParserFactory.createParser(feed.type);
                this.parser.setFeed(feed);
                this.parser.screen = this;
                this.parser.start();
            }
        }
    }
    
    
    /**
     * read is set once an entry has been opened. With hideRead, opened entries are not listed.
     */
    public final void appendEntry(FeedConfig entry) {
        if (AppSettings.hideRead && entry.read) {
            return;
        }
        this.list.addItem(entry.name, entry.read ? AppSettings.checkImage : AppSettings.dotImage);
    }
    
    
    public final void updateTitle() {
        this.list.setTitle(this.feed.title);
    }
    

    /**
     * Only the select key acts, and only on a listed entry. The list holds the feed's entries in
     * the same order, less the read ones with hideRead, which are skipped to find the feed index.
     * With hideRead, the opened entry is removed from both.
     */
    public final boolean handleKey(char ch, Displayable displayable) {
        if (ch == '5' && list.getItemCount() > 0) {
            int entryIndex = list.getCursor();
            int feedIndex = entryIndex;
            if (AppSettings.hideRead) {
                // Example: the feed [A read, B, C read, D] is shown as [B, D]. With the cursor on
                // D (position 1), the loop counts A and C and gives feed index 3.
                for (int i = 0; i <= feedIndex; i++) {
                    if (feed.getItem(i).read) {
                        feedIndex++;
                    }
                }
            }
            FeedConfig entry = feed.getItem(feedIndex);
            app.getEntryScreen().entry = entry;
            this.navigateTo(app.getEntryScreen());
            // The entry screen already holds this entry, so marking it read and removing it here
            // does not change what that screen shows.
            entry.read = true;
            list.getItem(entryIndex).image = AppSettings.checkImage;
            if (AppSettings.hideRead) {
                list.removeItem(entryIndex);
                feed.removeItem(feedIndex);
            }
        }
        return true;
    }
    
    
    private void loadEntries() {
        this.list.clearItems();
        this.updateTitle();
        Enumeration entries = this.feed.getItems();
        FeedConfig entry;
        while (entries.hasMoreElements()) {
            entry = (FeedConfig) entries.nextElement();
            this.appendEntry(entry);
        }
    }

}
