/*
 * Holds one feed's title, parser type, URL and ordered list of FeedConfig entries. It also holds
 * the fetch time and the newest entry title, which FeedScreen and RssParser use to reuse a recent
 * fetch and to stop at entries already seen.
 */
package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public final class Feed {
    
    public String title;
    public byte type;
    
    public String url;
    
    private Vector items;
    
    public Date updated;
    public String lastEntryTitle;
    
    public Feed() {
        items = new Vector();
    }
    
    public final FeedConfig getItem(int index) {
        return (FeedConfig) items.elementAt(index);
    }
    
    public final void addItem(FeedConfig item) {
        items.addElement(item);
    }
    
    public final void removeItem(int index) {
        items.removeElementAt(index);
    }
    
    public final void clearItems() {
        items.removeAllElements();
    }
    
    public final Enumeration getItems() {
        return items.elements();
    }
}
