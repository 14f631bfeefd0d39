/*
 * Runs as the MIDlet whose lifecycle methods start, pause and end the feed reader, and acts as the
 * hub that every screen receives. Each screen is built by its getter on first request and then
 * reused, so screens keep their state between visits and all of them draw through the one shared
 * display. Start shows the main screen. Destroy and the Exit command both save preferences and the
 * channel list before the application ends.
 */
package ralnevel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AppSettings;
import unnamed.ChannelList;
import unnamed.ChannelListScreen;
import unnamed.CommandScreen;
import unnamed.EntryScreen;
import unnamed.FeedScreen;
import unnamed.HelpScreen;
import unnamed.Logger;
import unnamed.MainScreen;
import unnamed.ManageFeedsScreen;
import unnamed.PreferencesScreen;
import unnamed.SystemInfoScreen;

public class FeedSpirit extends MIDlet {
    
    /**
     * Obtained once when the MIDlet is constructed. Screens change what is shown only through this
     * field, by way of navigateTo, goBack and confirm in CommandScreen.
     */
    public Display display = Display.getDisplay(this);
    
    private ChannelListScreen channelListScreen;
    private FeedScreen feedScreen;
    private EntryScreen entryScreen;
    private PreferencesScreen preferencesScreen;
    private MainScreen mainScreen;
    private ManageFeedsScreen manageFeedsScreen;
    private SystemInfoScreen systemInfoScreen;
    private HelpScreen helpScreen;
    
    
    public final void startApp() throws MIDletStateChangeException {
        // The main screen navigates to itself, so it runs its own onEnter and becomes its own
        // parent, and Back on it redisplays it. When startApp runs again after a resume, onEnter
        // runs again.
        getMainScreen().navigateTo(getMainScreen());
        Logger.log("Spirit is started.");
    }

    public final void pauseApp() {
        Logger.log("Spirit is paused.");
    }

    /**
     * Saves the same data as the Exit command. getChannelListScreen creates the channel list screen
     * if it was never opened, so this never reads from null.
     */
    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
            AppSettings.savePreferences(); 
            ChannelList.save(getChannelListScreen().channels);
            Logger.log("Spirit is destroyed.");
    }


    /**
     * Each getter creates its screen on the first call, passing this MIDlet, and returns that same
     * instance afterwards, so every caller shares one instance per screen.
     */
    public final FeedScreen getFeedScreen() {
        if (this.feedScreen == null) {
            this.feedScreen = new FeedScreen(this);
        }
        return this.feedScreen;
    }
    
    public final ChannelListScreen getChannelListScreen() {
        if (this.channelListScreen == null) {
            this.channelListScreen = new ChannelListScreen(this);
        }
        return this.channelListScreen;
    }
    
    
    public final MainScreen getMainScreen() {
        if (this.mainScreen == null) {
            this.mainScreen = new MainScreen(this);
        }
        return this.mainScreen;
    }

    public final PreferencesScreen getPreferencesScreen() {
        if (this.preferencesScreen == null) {
            this.preferencesScreen = new PreferencesScreen(this);
        }
        return this.preferencesScreen;
    }


    public final EntryScreen getEntryScreen() {
        if (this.entryScreen == null) {
            this.entryScreen = new EntryScreen(this);
        }
        return this.entryScreen;
    }
    
    
    public final ManageFeedsScreen getManageFeedsScreen() {
        if (this.manageFeedsScreen == null) {
            this.manageFeedsScreen = new ManageFeedsScreen(this);
        }
        return this.manageFeedsScreen;
    }
    
    
    public final SystemInfoScreen getSystemInfoScreen() {
        if (this.systemInfoScreen == null) {
            this.systemInfoScreen = new SystemInfoScreen(this);
        }
        return this.systemInfoScreen;
    }
    
    
    /**
     * Declared with the base type, so callers see only the CommandScreen members of the help
     * screen.
     */
    public final CommandScreen getHelpScreen() {
        if (this.helpScreen == null) {
            this.helpScreen = new HelpScreen(this);
        }
        return this.helpScreen;
    }

}
