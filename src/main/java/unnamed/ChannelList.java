/*
 * Stores a list of feed channels in a record store and rebuilds it, falling back to a built-in
 * default list. load hands RecordStoreHelper.readRecord a reader that turns each record's text
 * into one Feed with a title, a url and a last entry title. save hands writeRecord a writer that
 * encodes each Feed the same way, one record per channel. Both methods are static synchronized, so
 * a load and a save never run at the same time.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ChannelList {
    /**
     * Holds Feed objects in display order; screens cast the elements back to Feed and use the list
     * cursor as the index.
     */
    public Vector channels;
    public String title;

    public ChannelList() {
        channels = new Vector();
    }

    /**
     * Loads items from the storage
     */
    public static synchronized ChannelList load() {
        // The reader returns the whole default list when the store is empty or when any record
        // fails to parse, so channels parsed before the failing record are dropped.
        return (ChannelList) RecordStoreHelper.readRecord(ChannelList.RecordStoreName,
                new RecordReader() {
                    public Object read(RecordStore rs) throws Exception {
                        ChannelList cl = null;
                        if (rs.getNumRecords() > 0) {
                            try {
                                cl = new ChannelList();
                                RecordEnumeration it = rs.enumerateRecords(null, null, false);
                                while (it.hasNextElement()) {
                                    // Uses the platform default encoding, the same one getBytes()
                                    // uses in save.
                                    String line = new String(it.nextRecord());
                                    /*
                                     * line format is 3 lines with "\n" between
                                     * first line: channel title 2nd line:
                                     * channel url 3rd line: last entry title
                                     */
                                    Feed channel = new Feed();
                                    // A record with no newline gives -1 here, substring(0, -1)
                                    // throws, and the catch below replaces everything with the
                                    // defaults.
                                    int lfi = line.indexOf("\n");
                                    channel.title = line.substring(0, lfi);
                                    line = line.substring(lfi + 1);

                                    lfi = line.indexOf("\n");
                                    channel.url = line.substring(0, lfi);
                                    // Everything after the second newline becomes the last entry
                                    // title, so a null title that save wrote as an empty line
                                    // comes back as "" rather than null.
                                    channel.lastEntryTitle = line.substring(lfi + 1);

                                    cl.channels.addElement(channel);
                                    Logger.log(channel.title);
                                }
                            } catch (Exception ex) {
                                cl = getDefaults();
                            }
                        } else {
                            cl = getDefaults();
                        }

                        return cl;
                    }
                });

    }

    /**
     * Saves items to storage
     */
    public static synchronized void save(final ChannelList cl) {
        if (cl == null) return;

        // The writer receives cl as o and appends with addRecord; for example, title "A", url "u"
        // and no last entry title give the three-line record "A\nu\n".
        RecordStoreHelper.writeRecord(cl, ChannelList.RecordStoreName, new RecordWriter() {
            public void write(Object o, RecordStore rs) throws Exception {
                ChannelList cl = (ChannelList) o;
                for (int i = 0; i < cl.channels.size(); i++) {
                    Feed channel = (Feed) cl.channels.elementAt(i);
                    StringBuffer buf = new StringBuffer();
                    buf.append(channel.title).append("\n");
                    buf.append(channel.url).append("\n");
                    // A missing last entry title is written as an empty line.
                    if (channel.lastEntryTitle != null) {
                        buf.append(channel.lastEntryTitle);
                    }
                    byte[] bytes = buf.toString().getBytes();
                    rs.addRecord(bytes, 0, bytes.length);
                }
                Logger.log("Channel saved.");
            }
        });
    }

    private static final String RecordStoreName = "ChannelStore";

    /**
     * Builds a new list on each call, with five channels of type 0 and no last entry title, so a
     * caller may change it without affecting later calls.
     */
    private static ChannelList createDefaults() {
        ChannelList cl = new ChannelList();

        Feed channel = new Feed();
        channel.type = 0;
        channel.title = "Wired Tech News";
        channel.url = "http://www.wired.com/news_drop/netcenter/netcenter.rdf";
        cl.channels.addElement(channel);

        channel = new Feed();
        channel.type = 0;
        channel.title = "Toronto Weather";
        channel.url = "http://www.rssweather.com/rss.php?config=&forecast=zandh&place=toronto&state=on&zipcode=&country=ca&county=&zone=fpcn11.cwto--:fpcn51.cwto--&alt=rss20a";
        cl.channels.addElement(channel);

        channel = new Feed();
        channel.type = 0;
        channel.title = "Digital Photography";
        channel.url = "http://www.dpreview.com/news/dpr.rdf";
        cl.channels.addElement(channel);

        channel = new Feed();
        channel.type = 0;
        channel.title = "WSJ - US News";
        channel.url = "http://online.wsj.com/xml/rss/0,,3_7011,00.xml";
        cl.channels.addElement(channel);

        channel = new Feed();
        channel.type = 0;
        channel.title = "ABC World News";
        channel.url = "http://my.abcnews.go.com/rsspublic/wnt_rss20.xml";
        cl.channels.addElement(channel);

        return cl;
    }

    public static ChannelList getDefaults() {
        return createDefaults();
    }
}
