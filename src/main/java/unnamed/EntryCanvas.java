package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shows a text as a list of lines, cut to the canvas width with the current font and wrap mode.
 * The lines are laid out again when the font or the wrap mode changes.
 */
public final class EntryCanvas extends ListCanvas {
    private String text;

    /**
     * A null text gives no lines.
     */
    public void setText(String text) {
        this.text = text;
        clearItems();
        Vector lines = wrapText(text, getWidth(), font, wrapEnabled);
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                addItem((String) lines.elementAt(i), null);
            }
        }
    }

    public int paintItem(Graphics g, int index, int top) {
        int rowHeight = Math.max(font.getHeight(), lineSpacing);
        g.setFont(font);
        g.setColor(textColor);
        g.drawString(getItem(index).text, 1, top + rowHeight, Graphics.LEFT | Graphics.BOTTOM);
        return rowHeight;
    }

    /**
     * The select key is taken by EntryScreen's key handler.
     */
    public void onSelect() {
    }

    public synchronized void cycleFont() {
        super.cycleFont();
        setText(text);
    }

    public synchronized void toggleWrapping() {
        super.toggleWrapping();
        setText(text);
    }
}
