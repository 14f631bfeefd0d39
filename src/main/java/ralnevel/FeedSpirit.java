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

/**
 * MIDlet entry point. Each screen is built on its first getter call and kept, so a getter always
 * returns the same instance for the life of the MIDlet.
 */
public class FeedSpirit extends MIDlet {
    
    public Display display = Display.getDisplay(this);
    
    private ChannelListScreen config;
    private FeedScreen feedScreen;
    private EntryScreen entryScreen;
    private PreferencesScreen optionsScreen;
    private MainScreen mainScreen;
    private ManageFeedsScreen settingsScreen;
    private SystemInfoScreen aboutScreen;
    private HelpScreen homeScreen;
    
    
    /**
     * The main screen navigates to itself, so its parent is itself and Back on it redisplays the
     * same screen.
     */
    public final void startApp() throws MIDletStateChangeException {
        ((CommandScreen) getMainScreen()).navigateTo(getMainScreen());
        Logger.log("Spirit is started.");
    }

    public final void pauseApp() {
        Logger.log("Spirit is paused.");
    }

    /**
     * Saves the same data as the Exit command. getConfig creates the channel list screen if it was
     * never opened, so this never reads from null.
     */
    public final void destroyApp(boolean arg0) throws MIDletStateChangeException {
            AppSettings.savePreferences(); 
            ChannelList.save(getConfig().channels);
            Logger.log("Spirit is destroyed.");
    }


    public final FeedScreen getFeedScreen() {
        if (this.feedScreen == null) {
            this.feedScreen = new FeedScreen(this);
        }
        return this.feedScreen;
    }
    
    public final ChannelListScreen getConfig() {
        if (this.config == null) {
            this.config = new ChannelListScreen(this);
        }
        return this.config;
    }
    
    
    public final MainScreen getMainScreen() {
        if (this.mainScreen == null) {
            this.mainScreen = new MainScreen(this);
        }
        return this.mainScreen;
    }

    public final PreferencesScreen getOptionsScreen() {
        if (this.optionsScreen == null) {
            this.optionsScreen = new PreferencesScreen(this);
        }
        return this.optionsScreen;
    }


    public final EntryScreen getEntryScreen() {
        if (this.entryScreen == null) {
            this.entryScreen = new EntryScreen(this);
        }
        return this.entryScreen;
    }
    
    
    public final ManageFeedsScreen getSettingsScreen() {
        if (this.settingsScreen == null) {
            this.settingsScreen = new ManageFeedsScreen(this);
        }
        return this.settingsScreen;
    }
    
    
    public final SystemInfoScreen getAboutScreen() {
        if (this.aboutScreen == null) {
            this.aboutScreen = new SystemInfoScreen(this);
        }
        return this.aboutScreen;
    }
    
    
    /**
     * Returns the help screen, typed only as a CommandScreen.
     */
    public final CommandScreen getHomeScreen() {
        if (this.homeScreen == null) {
            this.homeScreen = new HelpScreen(this);
        }
        return this.homeScreen;
    }

}
