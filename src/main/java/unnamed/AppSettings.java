package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// View (and edit) the program's setting in this class.
public final class AppSettings {
	/**
	 * 3600000 ms = 60 min × 60 s × 1000 ms; the value is in milliseconds.
	 */
	public static int updateThreshold = 3600000;	// time between update checks (default: one hour)
	public static Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static int textColor = 0x000000;
	public static int scrollbarColor = 0x185184;
	public static boolean wrapOn = false;
	public static boolean hideRead = false;
	public static int maxEntriesPerFeed = 10;			// Maximum stories for each feed,
	public static long totalIncomingBytes = 0L;			// collect statistics
	public static boolean smartFetch = false;

	public static Image checkImage, dotImage;

	static {
		// The images load first, so if either fails with IOException, loadPreferences is skipped
		// and every setting keeps its default.
		try {
			checkImage = Image.createImage("/check.png");
			dotImage = Image.createImage("/dot.png");

			loadPreferences();		// load preferences from record store
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception, such as a missing key making parseInt get null, stops the remaining
	 * assignments. Fields set before that key keep the loaded values and later ones keep defaults,
	 * so the order of assignments matters.
	 */
	private static synchronized void loadPreferences() {
		// checks RecordStore and loads the stored values; if none are found, the default values are kept.
		final String storeName = "PrefStore";
		try {
			Hashtable ht = (Hashtable) RecordStoreHelper.readRecord(storeName,
				new RecordReader() {
					public final Object read(RecordStore rs) throws Exception {
							String recEntry;
							int rPos = -1;
							Hashtable props = null;

							if (rs.getNumRecords() > 0) {
								// NOTE: much easier than keep counting records, parsing indexes, etc. All encapsulated!
								// we only want to retrieve string properties
								props = new Hashtable();
								RecordEnumeration re = rs.enumerateRecords(null, null, false);
								byte[] buffer;
								while (re.hasNextElement()) {
									buffer = re.nextRecord();
									recEntry = new String(buffer);
									// The key ends at the first "=", so a value may itself contain
									// "=". A record with no "=" makes substring throw, which ends
									// the whole load.
									rPos = recEntry.indexOf("=");
									// With duplicate keys the later record wins, and the
									// enumeration order is unspecified, so which duplicate
									// survives is not fixed.
									props.put(recEntry.substring(0, rPos), recEntry.substring(rPos + 1));
								}
							} else {
								Logger.log("No records found in store.");
							}

							return props;
					}
				}
			);

			// The reader returns null only when the store has no records.
			if (ht == null) { return; }		// nothing was loaded: retain default (initial) values

			updateThreshold = Integer.parseInt((String)(ht.get("updateThreshold")));
			// Booleans are stored as "1"/"0"; any other number reads as false.
			hideRead = Integer.parseInt((String)(ht.get("hideRead"))) == 1;
			maxEntriesPerFeed = Integer.parseInt((String)(ht.get("maxEntriesPerFeed")));
			scrollbarColor = Integer.parseInt((String)(ht.get("scrollbarColor")));
			textColor = Integer.parseInt((String)(ht.get("textColor")));
			// font value will come from three different values: face, style, and size:
			textFont = Font.getFont(Integer.parseInt((String)(ht.get("textFontFace"))),
								   Integer.parseInt((String)(ht.get("textFontStyle"))),
								   Integer.parseInt((String)(ht.get("textFontSize"))));
			wrapOn = Integer.parseInt((String)(ht.get("wrapOn"))) == 1;
			totalIncomingBytes = Long.parseLong((String)(ht.get("totalIncomingBytes")));
			smartFetch = Integer.parseInt((String)(ht.get("smartFetch"))) == 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every key written here must be read under the same name in loadPreferences. A key missing on
	 * either side makes the load stop at that field.
	 */
	public static void savePreferences() {
		// persists current values to storage. If record does not exist, it creates
		final String storeName = "PrefStore";

		// Create a hashtable with the current values:
		Hashtable props = new Hashtable();
		props.put("updateThreshold", String.valueOf(updateThreshold));
		props.put("hideRead", (hideRead ? "1" : "0"));
		props.put("maxEntriesPerFeed", String.valueOf(maxEntriesPerFeed));
		props.put("scrollbarColor", String.valueOf(scrollbarColor));
		props.put("textColor", String.valueOf(textColor));
		props.put("textFontFace", String.valueOf(textFont.getFace()));
		props.put("textFontStyle", String.valueOf(textFont.getStyle()));
		props.put("textFontSize", String.valueOf(textFont.getSize()));
		props.put("wrapOn", (wrapOn ? "1" : "0"));
		props.put("totalIncomingBytes", String.valueOf(totalIncomingBytes));
		props.put("smartFetch", (smartFetch ? "1" : "0"));

		// persist the values to store:
		RecordStoreHelper.writeRecord(props, storeName, new RecordWriter() {
				public final void write(Object o, RecordStore rs) throws Exception {
					byte[] prop;
					Hashtable props = (Hashtable)o;
					StringBuffer sb;
					Enumeration propsKeys = props.keys();
					while (propsKeys.hasMoreElements()) {
						sb = new StringBuffer();
						String key = (String)propsKeys.nextElement();
						// format: key=value
						sb.append(key).append("=").append(props.get(key));
						// convert the thus obtained string to byte array:
						prop = sb.toString().getBytes();
						// One record per property, in Hashtable key order. The load builds a table
						// keyed by name, so it does not depend on this order.
						rs.addRecord(prop, 0, prop.length);
					}
				}
			}
		);
	}
}
