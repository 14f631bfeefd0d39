/*
 * Shows total memory, free memory and downloaded byte count in a form. The numbers change only
 * when refreshStats runs, which the main menu calls before opening this screen. The Reset command
 * zeroes the shared download counter in AppSettings and then refreshes the form.
 */
package unnamed;

import ralnevel.FeedSpirit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class SystemInfoScreen extends CommandScreen {
    private Form form;

    public SystemInfoScreen(FeedSpirit app) {
        super(app);
        totalMemItem = new StringItem("Total Mem:", "0");
        freeMemItem = new StringItem("Free Mem:", "0");
        downloadedItem = new StringItem("Downloaded:", "0");

        form = new Form("System Info");
        form.append(totalMemItem);
        form.append(freeMemItem);
        form.append(downloadedItem);
        form.addCommand(backCommand);
        form.addCommand(resetCommand);
        form.setCommandListener(this);
    }

    public Displayable getDisplayable() {
        return form;
    }

    private StringItem freeMemItem, totalMemItem, downloadedItem;
    private static final Command resetCommand = new Command("Reset", Command.SCREEN, 1);

    public void refreshStats() {
        // Asks for garbage collection first, so that free memory is read after unused objects may
        // have been reclaimed.
        Runtime.getRuntime().gc();

        freeMemItem.setText(String.valueOf(Runtime.getRuntime().freeMemory()));

        totalMemItem.setText(String.valueOf(Runtime.getRuntime().totalMemory()));

        downloadedItem.setText(String.valueOf(AppSettings.totalIncomingBytes));
    }

    /*
     * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command,
     *      javax.microedition.lcdui.Displayable)
     */
    public void commandAction(Command cmd, Displayable src) {
        // After the counter is zeroed, the form is refreshed so "Downloaded" shows 0; other
        // commands go to CommandScreen.
        if (cmd == resetCommand) {
            AppSettings.totalIncomingBytes = 0;
            System.gc();
            refreshStats();
            return;
        }

        super.commandAction(cmd, src);
    }
}
