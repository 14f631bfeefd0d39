/*
 * Downloads a feed over HTTP on its own thread and hands the XML stream to a subclass's parse
 * method. That method fills the feed and the screen, which must both be set before start. Bytes
 * read are added to a global traffic counter, and the stream and connection are closed once
 * parsing ends or fails.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FeedParser extends Thread {
    
    /**
     * True only while run is executing. setFeed refuses changes while it is set, and FeedScreen
     * joins a running parser before starting another.
     */
    public boolean running;
    
    /**
     * Polled by subclasses during parsing, and cleared by run on exit.
     */
    public boolean stopRequested;
    
    public Feed feed;
    
    public FeedScreen screen;
    

    public FeedParser() {
        this.running = false;
        this.stopRequested = false;
    }
    
    
    public final void requestStop() {
        this.stopRequested = true;
    }
    
    
    public final void run() {
        if (this.feed.url == null) {
            throw new FeedException("Missing input url.");
        }
        HttpConnection connection = null;
        CountingInputStream input = null;
        try {
            this.running = true;
            XmlPullParser parser = new KXmlParser();
            connection = (HttpConnection) Connector.open(this.feed.url);
            int responseCode;
            if ((responseCode = connection.getResponseCode()) == HttpConnection.HTTP_OK) {
                input = new CountingInputStream(connection.openInputStream());
                // A null encoding lets the parser take the encoding from the XML itself.
                parser.setInput(input, null);
                this.parse(parser);
            } else {
                throw new IOException("HTTP response code: " + responseCode);
            }
        } catch (Exception ex) {
            // Any failure, including a response other than 200, is only printed, and entries
            // parsed before it stay in the feed.
            ex.printStackTrace();
        } finally {
            this.stopRequested = false;
            this.running = false;
            if (input != null) {
                try {
                    AppSettings.totalIncomingBytes += input.count;
                    input.close();
                } catch (Exception ex) { }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ex) { }
            }
        }
    }
    
    
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
    
    
    public final void setFeed(Feed feed) {
        if (!this.running) {
            this.feed = feed;
        } else {
            throw new FeedException("Cannot change feed when parser is alive.");
        }
    }

}
