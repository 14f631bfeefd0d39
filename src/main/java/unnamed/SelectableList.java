/*
 * Draws a scrollable list whose items may have a radio or checkbox marker and an icon, with item
 * text either wrapped or kept to one line. paintItem draws one item and returns its height in
 * pixels. When wrapping is off, tick slides the selected item's overlong line sideways, and the
 * key and show/hide handlers start or stop that motion through scrollIdle and scrollX. selectItem
 * applies the checked-state rules for selection modes 1 and 2.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectableList extends ListCanvas {
    // selection mode: 0 none, 1 radio, 2 multiple
    private byte selectionMode;
    /**
     * Static, so the four marker images are loaded once for all instances, in the block below.
     */
    public static Image checkboxOff, checkboxOn, radioOff, radioOn;

    static {
        try {
            checkboxOff = Image.createImage("/checkbox0.png");
            checkboxOn = Image.createImage("/checkbox1.png");

            radioOff = Image.createImage("/radiobox0.png");
            radioOn = Image.createImage("/radiobox1.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    public SelectableList(byte selectionMode) {
        this.selectionMode = selectionMode;
        // The marker column takes the checkbox image width; radio images are drawn in the same
        // column.
        markerWidth = selectionMode == 0 ? 0 : checkboxOff.getWidth();
    }

    public boolean wrapText = true; // Whether to wrap item text

    public void paintItems(Graphics g) {
        // If the first pass shows that a scroll bar is now needed, a second pass lays the items
        // out again with leftOffset set to the bar width.
        boolean wasScrollBarVisible = scrollBarVisible;
        super.paintItems(g);

        if (!wasScrollBarVisible && scrollBarVisible) {
            // render for the second time to take into account the scroll bar
            super.paintItems(g);
        }
    }

    public int paintItem(Graphics g, int index, int top) {
        leftOffset = scrollBarVisible ? scrollBarWidth : 0;
        g.setFont(font);
        // Half the row height plus one, measured up from the row's bottom edge: for example, font
        // height 14 and lineSpacing 12 give 14/2+1 = 8.
        int lineHalf = Math.max(font.getHeight(), lineSpacing) / 2 + 1;
        ListItem item = getItem(index);
        int iconWidth = markerWidth + (item.image == null ? 0 : item.image.getWidth());

        int textClippingWidth = getWidth() - iconWidth - leftOffset;
        Vector lines = null;
        if (wrapText) {
            lines = wrapText(item.text, textClippingWidth, font, wrapEnabled);
        } else {
            lines = new Vector();
            lines.addElement(item.text);
        }

        for (int i = 0; i < lines.size(); i++) {
            // top is moved down before drawing because strings are anchored at their BOTTOM edge.
            top += Math.max(font.getHeight(), lineSpacing);
            // The selected row is drawn inverted, with a textColor bar and text in
            // backgroundColor.
            if (index == selectedIndex) {
                g.setColor(textColor);
                g.fillRect(iconWidth, top - Math.max(font.getHeight(), lineSpacing),
                        textClippingWidth, Math.max(font.getHeight(), lineSpacing));
                g.setColor(backgroundColor);
            } else {
                g.setColor(textColor);
            }

            // Only the selected row is shifted left by scrollX.
            g.drawString((String) lines.elementAt(i), iconWidth + 1
                    - (index == selectedIndex ? scrollX : 0), top, Graphics.LEFT | Graphics.BOTTOM);

            // The marker and the icon are drawn beside the first line only, even when the text
            // wraps.
            if (i == 0) {
                if (selectionMode != 0) {
                    // Display the selection box
                    Image checkboxOff = selectionMode == 1 ? radioOff : SelectableList.checkboxOff;
                    Image checkboxOn = selectionMode == 1 ? radioOn : SelectableList.checkboxOn;

                    g.drawImage(item.checked ? checkboxOn : checkboxOff, 0, top - lineHalf,
                            Graphics.LEFT | Graphics.VCENTER);
                }

                // Display the icon
                if (item.image != null) {
                    g.drawImage(item.image, markerWidth, top - lineHalf, Graphics.LEFT | Graphics.VCENTER);
                }
            }

            if (index == selectedIndex) {
                g.setColor(textColor);
            }
        }
        // The height is row height times line count, for example 3 lines × 14 = 42 pixels.
        return Math.max(font.getHeight(), lineSpacing) * lines.size();
    }

    public void keyPressed(int code) {
        // resets scroll offset
        scrollX = 0;
        scrollIdle = 0;
        super.keyPressed(code);
    }

    public void keyReleased(int code) {
        // Releasing a key sets scrollIdle to 1, which restarts the countdown in tick; keyPressed
        // set it to 0, which pauses scrolling.
        scrollIdle = 1;
        super.keyReleased(code);
    }

    public void showNotify() {
        scrollIdle = 1;
        super.showNotify();
    }

    public void hideNotify() {
        scrollIdle = 0;
        super.hideNotify();
    }

    // Text scrolling mechanism
    private int scrollIdle = 1, scrollHold = 10, scrollDelay = 3;
    // scroll by pixel
    private int scrollStep = 20, scrollX;
    /**
     * leftOffset is the scroll bar width when the bar is visible; markerWidth is set once in the
     * constructor.
     */
    private int leftOffset, markerWidth;

    public void onSelect() {
        if (getItemCount() > 0) selectItem(selectedIndex);
    }

    public void onToggleKey() {
        wrapText = !wrapText;
        repaint();
    }

    private void selectItem(int index) {
        // reset selection if current mode is not multiple
        if (selectionMode != 2) {
            for (int i = 0; i < getItemCount(); i++) {
                getItem(i).checked = false;
            }
        }
        // Mode 2 toggles the item, while the other modes clear every item first and then check
        // this one.
        getItem(index).checked = selectionMode == 2 ? !isSelected(index) : true;
        repaint();
    }

    private boolean isSelected(int index) {
        return getItem(index).checked;
    }

    /**
     * Returns -1 when no item is checked.
     */
    public int firstSelected() {
        for (int i = 0; i < getItemCount(); i++) {
            if (isSelected(i)) return i;
        }

        return -1;
    }

    public int getCursor() {
        return selectedIndex;
    }

    public void tick() {
        if (!wrapText && getItemCount() != 0) {
            // Counting from 1, the first step fires on the 14th tick, once the checked value
            // exceeds scrollDelay+scrollHold = 13. The counter then drops to scrollHold (10), so
            // later steps fire every 5 ticks.
            if (scrollIdle > 0 && scrollIdle++ > (scrollDelay + scrollHold)) {
                leftOffset = scrollBarVisible ? scrollBarWidth : 0;

                scrollIdle = scrollHold;

                // check if the selected item exceeds available width
                String text = getItem(selectedIndex).text;
                int textClippingWidth = getWidth() - markerWidth - leftOffset;
                int textWidth = font.stringWidth(text);
                if (textWidth > textClippingWidth) {
                    scrollX += scrollStep;
                    // reset scroll offset
                    if (scrollX > textWidth) scrollX = 0 - textClippingWidth;

                    repaint();
                }
            }
        }
    }
}
