/*
 * Lets a screen see list key presses first; returning true keeps the default action.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public interface KeyHandler {
    
    boolean handleKey(char key, Displayable displayable);
}
