/*
 * Shows a fixed, non-selectable list of key shortcuts, with the back command as its only action.
 * The constructor builds everything, and getDisplayable returns that same list each time.
 */
package unnamed;

import ralnevel.FeedSpirit;

import javax.microedition.lcdui.Displayable;

/**
 * 
 *         Help Screen
 * 
 */
public final class HelpScreen extends CommandScreen {

    private SelectableList list;

    public Displayable getDisplayable() {
        return list;
    }

    public HelpScreen(FeedSpirit app) {
        super(app);

        // selection mode 0: items without selection boxes
        list = new SelectableList((byte) 0);
        list.setTitle("Key Shortcuts");
        list.addItem("'1': Move to top", null);
        list.addItem("'2': Move up", null);
        list.addItem("'3': Text size", null);
        list.addItem("'4': Page up", null);
        list.addItem("'5': Action/Select", null);
        list.addItem("'6': Page down", null);
        list.addItem("'7': Move to bottom", null);
        list.addItem("'8': Move down", null);
        list.addItem("'9': Line wrap", null);
        list.addItem("Press&Hold: AutoScroll", null);
        // This class does not override commandAction, so back is handled by CommandScreen.
        list.addCommand(backCommand);
        list.setCommandListener(this);
    }
}
