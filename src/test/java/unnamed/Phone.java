package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import ralnevel.FeedSpirit;

/**
 * Starts the MIDlet once per test JVM under MicroEmulator's Headless host and drives it as the
 * phone does: key presses and commands through the display.
 */
public abstract class Phone {
    static FeedSpirit midlet;
    static DisplayAccess display;

    @BeforeClass
    public static void start() throws Exception {
        if (midlet != null) return;
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ralnevel.FeedSpirit"});
        midlet = (FeedSpirit) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        await(() -> display.getCurrent() != null);
    }

    static Displayable current() {
        return display.getCurrent();
    }

    /** Presses and releases a key: a game action such as Canvas.FIRE, or a key code such as Canvas.KEY_NUM7. */
    static void press(int key) throws InterruptedException {
        int code = key < Canvas.KEY_POUND ? ((Canvas) current()).getKeyCode(key) : key;
        display.keyPressed(code);
        display.keyReleased(code);
        settle();
    }

    /** Gives the command labelled label on the current screen, as the phone's soft key does. */
    static void command(String label) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(current());
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                command(c);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current());
    }

    static void command(Command command) throws InterruptedException {
        display.commandAction(command, current());
        settle();
    }

    /** Waits until the events queued so far, and those that they queue in turn, have run. */
    static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            midlet.display.callSerially(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Opens main menu item index from the menu. */
    static void openMenuItem(int index) throws InterruptedException {
        midlet.display.setCurrent(midlet.getMainScreen().getDisplayable());
        settle();
        press(Canvas.KEY_NUM1);
        for (int i = 0; i < index; i++) press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    static SelectableList list() {
        return (SelectableList) current();
    }

    /** Serves body with the given status at http://127.0.0.1:port/feed.xml and returns that URL. */
    static String serve(int status, String body) throws Exception {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed.xml", exchange -> {
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml";
    }

    static String rss(String... items) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<rss version=\"2.0\">\n <channel>\n  <title>T</title>\n");
        for (int i = 0; i < items.length; i += 3) {
            sb.append("  <item>\n   <title>").append(items[i]).append("</title>\n   <link>").append(items[i + 1])
                    .append("</link>\n");
            if (items[i + 2] != null) sb.append("   <description>").append(items[i + 2]).append("</description>\n");
            sb.append("  </item>\n");
        }
        return sb.append(" </channel>\n</rss>\n").toString();
    }

    /** Lists feed as the only channel of Read Feeds, selects it and waits for its parser to end. */
    static FeedParser openFeed(Feed feed) throws Exception {
        ChannelList channels = new ChannelList();
        channels.channels.addElement(feed);
        midlet.getChannelListScreen().setChannels(channels);
        openMenuItem(0);
        press(Canvas.FIRE);
        Field field = FeedScreen.class.getDeclaredField("parser");
        field.setAccessible(true);
        FeedParser parser = (FeedParser) field.get(midlet.getFeedScreen());
        parser.join(10000);
        settle();
        return parser;
    }

    /** Runs the load of the saved preferences that AppSettings runs when it starts. */
    static void loadPreferences() throws Exception {
        Method load = AppSettings.class.getDeclaredMethod("loadPreferences");
        load.setAccessible(true);
        load.invoke(null);
    }

    static Feed feed(String title, String url) {
        Feed feed = new Feed();
        feed.title = title;
        feed.url = url;
        return feed;
    }
}
