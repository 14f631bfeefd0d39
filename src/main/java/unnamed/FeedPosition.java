package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parser over a feed document, handing the work on to kXML2. Event codes are XmlPullParser's;
 * a parse error is passed on as a FeedException2 that carries this position.
 */
public final class FeedPosition {
    
    private KXmlParser parser;
    
    public FeedPosition() {
        this.parser = new KXmlParser();
    }
    
    
    /**
     * The document's own declaration gives the encoding.
     */
    public final void setInput(InputStream input) throws FeedException2 {
        try {
            this.parser.setInput(input, null);
        } catch (XmlPullParserException ex) {
            throw new FeedException2(null, this, ex);
        }
    }
    
    
    /**
     * Moves to the next start or end tag, passing over whitespace-only text.
     */
    public final int next() throws IOException, FeedException2 {
        try {
            return this.parser.nextTag();
        } catch (XmlPullParserException ex) {
            throw new FeedException2(null, this, ex);
        }
    }
    
    
    /**
     * Moves to the next event of any kind.
     */
    public final int nextEvent() throws IOException, FeedException2 {
        try {
            return this.parser.next();
        } catch (XmlPullParserException ex) {
            throw new FeedException2(null, this, ex);
        }
    }
    
    
    public final void require(int type, String namespace, String name) throws IOException, FeedException2 {
        try {
            this.parser.require(type, namespace, name);
        } catch (XmlPullParserException ex) {
            throw new FeedException2(null, this, ex);
        }
    }
    
    
    /**
     * Reads the text of a simple element and leaves the position on its end tag.
     */
    public final String nextText() throws IOException, FeedException2 {
        try {
            return this.parser.nextText();
        } catch (XmlPullParserException ex) {
            throw new FeedException2(null, this, ex);
        }
    }
    
    
    public final String getName() {
        return this.parser.getName();
    }
    
    
    public final String getPositionDescription() {
        return this.parser.getPositionDescription();
    }

}
