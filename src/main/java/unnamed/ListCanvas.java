/*
 * Draws a scrollable list of text-and-icon items on a game canvas and moves a cursor through it
 * with the keys. paint draws through paintItems, which fills the background, has the subclass's
 * paintItem draw each item from topIndex downwards, and records which items fit. The navigation
 * methods rely on the values recorded by the latest paint. Key presses go first to an optional
 * KeyHandler that can suppress the default action, and while the canvas is shown a background
 * thread repeats held arrow keys and calls tick. wrapText splits long text into lines that fit a
 * given width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class ListCanvas extends GameCanvas implements Runnable {
    
    /**
     * The repeat loop runs only while this field holds its own thread. Replacing or clearing the
     * field ends the loop after the current pass.
     */
    private Thread thread;
    
    public KeyHandler keyHandler;
    
    /**
     * Used only when the platform does not double-buffer. Items are drawn into it and then copied
     * to the screen in one step.
     */
    public Image offscreen;
    
    /**
     * Pause in milliseconds between passes of the repeat loop.
     */
    private int repaintDelay = 100;
    
    /**
     * Stays 0 when no arrow key is held; keyPressed sets it to 1 and each loop pass adds 1. With a
     * threshold of 5 the first repeat comes on the sixth pass, about half a second after the press
     * at 100 ms per pass, and then on every pass.
     */
    private long keyHoldTicks = 0;
    
    private int repeatThreshold = 5;
    
    public static class ListItem {
        public String text;
        public Image image;
        public boolean checked;
    }


    public Vector items;
    public int topIndex;
    /**
     * The last item that fit completely on the latest paint, or the list's last item if the list
     * ends on the page.
     */
    public int lastVisibleIndex;
    /**
     * Items per page as measured by the latest paint. Paging and the scroll bar use it.
     */
    public int visibleCount;
    public int selectedIndex;

    /**
     * Colours are 0xRRGGBB values, as taken by Graphics.setColor.
     */
    public int backgroundColor;
    public int scrollBarColor;
    public int scrollBarWidth;
    public boolean showSeparators;
    public int separatorColor;
    public int textColor;
    public Font font;
    public int lineSpacing;
    public boolean wrapEnabled;
    /**
     * Set by each paint to whether the scroll bar was drawn.
     */
    public boolean scrollBarVisible;

    public ListCanvas() {
        // Passing false keeps ordinary key events coming to keyPressed and keyReleased alongside
        // getKeyStates.
        super(false);
        offscreen = isDoubleBuffered() ? null : Image.createImage(getWidth(), getHeight());

        items = new Vector();
        topIndex = 0;
        lastVisibleIndex = 0;
        visibleCount = 0;
        selectedIndex = 0;

        backgroundColor = 0xFFFFFF;
        scrollBarColor = 0x185184;
        scrollBarWidth = 4;
        showSeparators = false;
        separatorColor = 0xD8D8D8;
        textColor = 0x000000;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        lineSpacing = 12;
        wrapEnabled = true;

    }

    public final void paint(Graphics graphics) {
        if (isDoubleBuffered()) {
            paintItems(graphics);
        } else {
            paintItems(offscreen.getGraphics());
            graphics.drawImage(offscreen, 0, 0, 0);
        }
    }
    
    public void paintItems(Graphics graphics) {
        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        
        int currentLength = 0;
        int lastVisibleY = getHeight();
        int index = topIndex;
        
        while (index < items.size()) {
            // paintItem returns the height it used, so currentLength is the y of the next item.
            // Example: with a canvas 100 high, items 30 high and topIndex 0, the length reaches
            // 120 after the fourth item, so the loop stops with index 3. That item is drawn but
            // cut off at the edge.
            currentLength += paintItem(graphics, index, currentLength);
            if (currentLength > lastVisibleY) {
                break;
            }
            // Separators are drawn only under items that ended inside the canvas.
            if (showSeparators) {
                graphics.setColor(separatorColor);
                graphics.drawLine(0, currentLength, getWidth(), currentLength);
            }
            index += 1;
        }
        
        // update last visible item index
        lastVisibleIndex = index - 1;
        // A full page gives the number of items that fit; a last page that ends early keeps the
        // largest number seen.
        visibleCount = index < items.size() ? lastVisibleIndex - topIndex + 1
                : Math.max(visibleCount, lastVisibleIndex - topIndex + 1);
        
        // paint scroll bar
        if (items.size() > visibleCount) {
            scrollBarVisible = true;
            // Items were already drawn under the right-hand strip, so it is cleared before the bar
            // is drawn.
            int scrollBarLineX = getWidth() - scrollBarWidth;
            // paint outer line
            graphics.setColor(scrollBarColor);
            graphics.drawLine(scrollBarLineX, 0, scrollBarLineX, getHeight() - 1);
            // clear inner area
            graphics.setColor(backgroundColor);
            graphics.fillRect(scrollBarLineX + 1, 0, scrollBarWidth - 1, getHeight() - 1);
            // paint scroll bar
            int scrollBarY = selectedIndex * getHeight() / items.size();
            int scrollBarHeight = getHeight() / items.size();
            graphics.setColor(scrollBarColor);
            graphics.fillRect(scrollBarLineX, scrollBarY, scrollBarWidth, scrollBarHeight);
        } else {
            scrollBarVisible = false;
        }
    }
    
    /**
     * Paints an item in the list at the specified y coordinate.
     */
    public abstract int paintItem(Graphics g, int index, int y);

    /**
     * Ticks the list, used to enable timing and timer update
     * operations in the interface.
     */
    public void tick() {
        // this ticker is currently not used, but
        // available for extensions of this object
    }

    /**
     * Repeats held keys and ticks the list while this thread is current.
     */
    public final void run() {
        // Key states show only keys still down, and the first matching direction wins when several
        // are down. A repeated fire key reaches keyRepeated but moves nothing.
        while (thread == Thread.currentThread()) {
            if (keyHoldTicks > 0) {
                int keyStates = getKeyStates();
                if (keyHoldTicks++ > repeatThreshold) {
                    if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                        keyRepeated(getKeyCode(DOWN));
                    } else if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                        keyRepeated(getKeyCode(UP));
                    } else if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
                        keyRepeated(getKeyCode(LEFT));
                    } else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
                        keyRepeated(getKeyCode(RIGHT));
                    } else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
                        keyRepeated(getKeyCode(FIRE));
                    }
                }
            }
            // tick runs on every pass, whether or not a key is held.
            tick();
            try {
                Thread.sleep(repaintDelay);
            } catch (InterruptedException ex) { }
        }
        Logger.log("" + this + " thread is quiting...");
    }

    /**
     * Releasing any key stops repeating.
     */
    public void keyReleased(int keyCode) {
        keyHoldTicks = 0;
    }

    /**
     * Receives the loop's repeats, and also the platform's own repeat events. Unlike keyPressed,
     * it does not consult the KeyHandler.
     */
    public final void keyRepeated(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP:
                selectPrevious();
                break;
            case DOWN:
                selectNext();
                break;
            case LEFT:
                pageUp();
                break;
            case RIGHT:
                pageDown();
                break;
        }
    }


    public final void selectFirst() {
        selectedIndex = 0;
        topIndex = 0;
        repaint();
    }


    /**
     * Puts the last item at the top of the page. On an empty list the cursor stays at 0.
     */
    public final void selectLast() {
        selectedIndex = Math.max(0, items.size() - 1);
        topIndex = selectedIndex;
        repaint();
    }


    /**
     * The navigation methods are synchronized because both the event thread and the repeat thread
     * call them.
     */
    public final synchronized void selectNext() {
        if (selectedIndex < items.size() - 1) {
            selectedIndex += 1;
            // When the cursor passes the last fully visible item, the page turns so that the newly
            // selected item is at the top. With items 0 to 4 visible, moving from 4 to 5 sets
            // topIndex to 5.
            if (selectedIndex > lastVisibleIndex) {
                topIndex = lastVisibleIndex + 1;
            }
            repaint();
        }
    }


    public final synchronized void selectPrevious() {
        if (selectedIndex > 0) {
            selectedIndex -= 1;
            // Moving above the top scrolls back one measured page, stopping at 0.
            if (selectedIndex < topIndex) {
                topIndex -= visibleCount;
                if (topIndex < 0) {
                    topIndex = 0;
                }
            }
            repaint();
        }
    }


    public final synchronized void pageDown() {
        // Example: with 20 items, 5 per page and the cursor on 17, 17 is not below 15, so the
        // cursor goes to the last item, 19.
        if (selectedIndex < items.size() - visibleCount) {
            selectedIndex += visibleCount;
        } else {
            selectedIndex = items.size() - 1;
        }
        // Past the page's last item, the next page starts right after it, and the following paint
        // measures the new page.
        if (selectedIndex > lastVisibleIndex) {
            topIndex = lastVisibleIndex + 1;
        }
        repaint();
    }

    public final synchronized void pageUp() {
        if (selectedIndex >= visibleCount) {
            selectedIndex -= visibleCount;
            if (selectedIndex < topIndex) {
                topIndex -= visibleCount;
                if (topIndex < 0) {
                    topIndex = 0;
                }
            }
        } else {
            // A cursor on the first page jumps to item 0, and the list scrolls fully up.
            selectedIndex = 0;
            topIndex = 0;
        }
        repaint();
    }

    public abstract void onSelect();


    public synchronized void cycleFont() {
        int face = font.getFace();
        int style = font.getStyle();
        int size = 0;

        // Sizes cycle medium, small, large and back to medium, while face and style stay the same.
        // Item heights change with the font, so the list returns to its first item.
        switch (font.getSize()) {
            case Font.SIZE_MEDIUM:
                size = Font.SIZE_SMALL;
                break;
            case Font.SIZE_SMALL:
                size = Font.SIZE_LARGE;
                break;
            case Font.SIZE_LARGE:
                size = Font.SIZE_MEDIUM;
                break;
        }
        font = Font.getFont(face, style, size);

        selectFirst();
    }


    public synchronized void toggleWrapping() {
        wrapEnabled = !wrapEnabled;
        repaint();
    }

    
    public void keyPressed(int keyCode) {
        // Arrow and fire keys go first to the KeyHandler as the digit of the matching keypad key.
        // If it returns false, the default move is skipped. Arrow moves also start the hold count
        // that drives repeats.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                if (this.keyHandler == null || this.keyHandler.handleKey('2', this)) {
                    selectPrevious();
                    keyHoldTicks = 1;
                    return;
                } else {
                    return;
                }
            case Canvas.LEFT:
                if (this.keyHandler == null || this.keyHandler.handleKey('4', this)) {
                    pageUp();
                    keyHoldTicks = 1;
                    return;
                } else {
                    return;
                }
            case Canvas.RIGHT:
                if (this.keyHandler == null || this.keyHandler.handleKey('6', this)) {
                    pageDown();
                    keyHoldTicks = 1;
                    return;
                } else {
                    return;
                }
            case Canvas.DOWN:
                if (this.keyHandler == null || this.keyHandler.handleKey('8', this)) {
                    selectNext();
                    keyHoldTicks = 1;
                    return;
                } else {
                    return;
                }

            case Canvas.FIRE:
                if (this.keyHandler == null || this.keyHandler.handleKey('5', this)) {
                    onSelect();
                    return;
                } else {
                    return;
                }
        }
        // Only keys that are not one of the five game actions above get here.
        switch (keyCode) {
            case Canvas.KEY_STAR:
                // Star has no default action, and the handler's answer is ignored.
                if (this.keyHandler != null) this.keyHandler.handleKey('*', this);
                break;
            case Canvas.KEY_POUND:
                if (this.keyHandler == null || this.keyHandler.handleKey('#', this)) {
                    toggleSeparators(); // # toggles separators
                    return;
                }
                break;
            case Canvas.KEY_NUM1:
                if (this.keyHandler == null || this.keyHandler.handleKey('1', this)) {
                    selectFirst(); // 1 selects the first element
                    return;
                }
                break;
            case Canvas.KEY_NUM3:
                if (this.keyHandler == null || this.keyHandler.handleKey('3', this)) {
                    cycleFont(); // 3 toggles the font size
                    return;
                }
                break;
            case Canvas.KEY_NUM7:
                if (this.keyHandler == null || this.keyHandler.handleKey('7', this)) {
                    selectLast(); // 7 selects the last element
                    return;
                }
                break;
            case Canvas.KEY_NUM9:
                if (this.keyHandler == null || this.keyHandler.handleKey('9', this)) {
                    onToggleKey(); // 9 is for implementation-specific
                    return;
                }
                break;
            case Canvas.KEY_NUM0:
                if (this.keyHandler == null || this.keyHandler.handleKey('0', this)) {
                    return;
                }
                break;
        }
    }

    public final void toggleSeparators() {
        showSeparators = !showSeparators;
        repaint();
    }

  
    public void onToggleKey() {
        // by default toggles wrapping
        toggleWrapping();
    }


    public void showNotify() {
        keyHoldTicks = 0;
        // Each show starts a new repeat thread, and storing it in the field makes any earlier loop
        // stop.
        thread = new Thread(this);
        thread.start();
    }

    public void hideNotify() {
        keyHoldTicks = 0;
        // Clearing the field ends the loop once its current sleep is over.
        thread = null;
    }


    /**
     * Returns the item at the specified 0-based index.
     * @param index
     */
    public final ListItem getItem(int index) {
        return (ListItem) items.elementAt(index);
    }


    /**
     * Returns the number of items in the list.
     */
    public final int getItemCount() {
        return items.size();
    }


    /**
     * Removes all items from this list and puts the cursor back at the top.
     */
    public final void clearItems() {
        items.removeAllElements();
        selectedIndex = 0;
        topIndex = 0;
        scrollBarVisible = false;
        repaint();
    }


    /**
     * Adds an item to the list.
     * @param text item text
     * @param image icon
     */
    public final void addItem(String text, Image image) {
        ListItem item = new ListItem();
        item.text = text;
        item.image = image;
        this.addItemObject(item);
        repaint();
    }


    /**
     * Adds the specified object to the list.
     */
    public final void addItemObject(ListItem item) {
        // Unlike addItem, this does not repaint.
        items.addElement(item);
    }


    /**
     * Removes the given item. A cursor left past the end moves up to the new last item.
     */
    public final void removeItem(int index) {
        // Example: with 3 items, the cursor on 2 and item 2 removed, the cursor is past the end,
        // so selectPrevious moves it to 1.
        items.removeElementAt(index);
        scrollBarVisible = false;
        if (selectedIndex >= items.size()) {
            selectPrevious();
        }
    }

    public static boolean isSeparatorChar(char ch) {
        // Spaces, digits, punctuation and line breaks all count as places where a line may break.
        String separatorChars = " .,;?!'\"1234567890-+=_@#$%^&*()<>[]{}/\n\t\r";
        return separatorChars.indexOf(ch) != -1;
    }


    /**
     * Returns the lines in order, or null for null text. Each line's length is found by growing it
     * in steps of 10 characters until it is too wide or reaches the end, then shrinking it one
     * character at a time until it fits. Each later line starts this search from the previous
     * line's length.
     */
    public static Vector wrapText(String text, int maxWidth, Font font, boolean wrapByChars) {
        if (text == null) {
            return null;
        }
        Vector strings = new Vector();
        int textLength = text.length();
        int start;
        int length;
        int minimumThreshold = 20;
        for (start = 0, length = minimumThreshold; start < textLength; start += length) {
            int currentWidth;
            do {
                length += 10;
                if (start + length > textLength) {
                    // Clamping keeps the substring inside the text.
                    length = textLength - start;
                }
                currentWidth = font.substringWidth(text, start, length);
            } while (currentWidth <= maxWidth && start + length < textLength);
            if (currentWidth > maxWidth) {
                do {
                    length -= 1;
                    currentWidth = font.substringWidth(text, start, length);
                } while (currentWidth > maxWidth);
            }

            String line = null;
            
            // last char of line
            int endOfLine = start + length - 1;

            // if end of line is at the end of the whole text
            if (endOfLine + 1 >= textLength) {
                // The rest of the text fits, so it becomes the last line unchanged.
                line = text.substring(start, endOfLine + 1);
            } else {
                // Character mode may cut inside a word. The line is kept whole at a boundary.
                // Otherwise its last character moves to the next line, with a hyphen added unless
                // that character begins a word.
                if (wrapByChars) {
                    char thisChar = text.charAt(endOfLine);
                    char nextChar = 'a';
                    if (endOfLine < textLength - 1) {
                        nextChar = text.charAt(endOfLine + 1);
                    }
                    char previousChar = text.charAt(endOfLine - 1);

                    boolean atBlank = isSeparatorChar(thisChar);
                    boolean nextBlank = (endOfLine < textLength - 1) && isSeparatorChar(nextChar);
                    boolean prevBlank = isSeparatorChar(previousChar);

                    if (atBlank || nextBlank) { // 在单词的边界
                        line = text.substring(start, endOfLine + 1);
                    } else { // 在单词中间
                        if (prevBlank && !atBlank) { // 单词只有一个字母
                            // Shortening length makes the dropped character the first one of the
                            // next line.
                            length -= 1;
                            line = text.substring(start, endOfLine);
                        } else {
                            length -= 1;
                            line = text.substring(start, endOfLine) + "-";
                        }
                    }

                } else {
                    boolean wrapped = false;
                    // Word mode looks back for the last separator after the line's first character
                    // and ends the line just after it, shortening length to match. A line with no
                    // such separator is cut at the width.
                    for (int i = endOfLine; i > start; i--) {
                        if (isSeparatorChar(text.charAt(i))) {
                            length = i - start + 1;
                            line = text.substring(start, i + 1);
                            wrapped = true;
                            break;
                        }
                    }
                    // wrap word
                    if (!wrapped) {
                        line = text.substring(start, endOfLine + 1);
                    }
                }
            }
            strings.addElement(line);
        }
        return strings;
    }
}
