/*
 * Gives every screen a shared base: a link to the application, a parent pointer for Back, a set of
 * static commands and one shared confirmation alert. navigateTo runs the target's onEnter, records
 * the caller as its parent and shows it. goBack shows the parent again without rerunning onEnter.
 * commandAction handles Options, Back and Exit, and subclasses pass their other commands up to it.
 */
package unnamed;

import ralnevel.FeedSpirit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public abstract class CommandScreen implements CommandListener {
    
    public FeedSpirit app;
    
    /**
     * Set by navigateTo to the screen that opened this one. It is null until then, and while it is
     * null goBack does nothing.
     */
    public CommandScreen parent;
    
    public static final Command backCommand = new Command("Back", Command.BACK, 0);
    public static final Command okCommand = new Command("OK", Command.OK, 0);
    public static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 0);

    public static final Command yesCommand = new Command("Yes", Command.OK, 0);
    public static final Command noCommand = new Command("No", Command.CANCEL, 0);

    public static final Command optionsCommand = new Command("Options", Command.SCREEN, 5);
    public static final Command exitCommand = new Command("Exit", Command.EXIT, 100);

    /**
     * One alert shared by all screens. confirm overwrites its text and listener, so only the
     * latest confirmation request receives the answer.
     */
    private static Alert confirmAlert =
        new Alert("Confirm", "", null, AlertType.CONFIRMATION);

    public abstract Displayable getDisplayable();
    
    public void onEnter() { }
    
    static {
        confirmAlert.addCommand(yesCommand);
        confirmAlert.addCommand(noCommand);
    }
    
    
    public CommandScreen(FeedSpirit app) {
        this.app = app;
    }

    public final void confirm(String message, final CommandListener listener) {
        confirmAlert.setString(message);
        confirmAlert.setCommandListener(listener);
        this.app.display.setCurrent(confirmAlert);
    }
    
    public final void navigateTo(CommandScreen screen) {
        Logger.log("Go to page: " + screen);
        // onEnter runs first, so if it throws, neither the parent nor the shown screen changes.
        screen.onEnter();
        screen.parent = this;
        this.app.display.setCurrent(screen.getDisplayable());
    }
    
    public final void goBack() {
        if (this.parent != null) {
            this.app.display.setCurrent(this.parent.getDisplayable());
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == optionsCommand) {
            this.navigateTo(this.app.getPreferencesScreen());
            return;
        }
        
        if (command == backCommand) {
            this.goBack();
            return;
        }
        
        if (command == exitCommand) {
            this.confirm("Do you really want to exit?", new CommandListener() {
                public final void commandAction(Command answer, Displayable alert) {
                    if (answer == yesCommand) {
                        AppSettings.savePreferences();
                        ChannelList.save(CommandScreen.this.app.getChannelListScreen().channels);
                        CommandScreen.this.app.notifyDestroyed();
                    }
                    // Runs after either answer, so No returns to the screen that asked. After Yes
                    // it runs once notifyDestroyed has returned.
                    CommandScreen.this.app.display.setCurrent(CommandScreen.this.getDisplayable());
                }
            });
        }
    }


}
