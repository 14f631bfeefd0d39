/*
 * Lets the user add, edit and delete feeds in a working copy of the stored channel list, shown as
 * a selectable list of titles. onEnter loads that copy from ChannelList storage. Each change edits
 * the copy's channels vector, and refreshFeeds then rebuilds the list. The back command asks
 * whether to save the copy to storage and hand it to the channel list screen. One static form
 * serves both adding and editing, and a fresh listener is installed each time it is shown.
 */
package unnamed;

import ralnevel.FeedSpirit;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public final class ManageFeedsScreen extends CommandScreen implements KeyHandler {
	public SelectableList feedList;
	/**
	 * Working copy of the channels, replaced on every onEnter, so list indexes only hold against
	 * the copy loaded most recently.
	 */
	private ChannelList feedStore = new ChannelList();
	
	public static final Command addCommand = new Command("Add Feed", Command.SCREEN, 10);
	public static final Command editCommand = new Command("Edit Feed", Command.SCREEN, 11);
	public static final Command deleteCommand = new Command("Delete Feed", Command.SCREEN, 12);
	/**
	 * Shared by every instance and by both dialogs, and its items are read by position: 0 is the
	 * title, 1 the URL, 2 the type. Reordering them breaks the listeners. The type is stored as
	 * the chosen index, so with only RSS offered it is 0.
	 */
	private static Form feedForm = new Form("", new Item[] { new TextField("Feed Title:", null, 255, TextField.ANY), new TextField("URL:", "http://", 255, TextField.URL), new ChoiceGroup("Feed Type:", Choice.POPUP, new String[] {"RSS"}, null) });
	
	static {
		feedForm.addCommand(CommandScreen.okCommand);
		feedForm.addCommand(CommandScreen.cancelCommand);
	}

	public ManageFeedsScreen(FeedSpirit app) {
		super(app);
		
		feedList = new SelectableList((byte) 1);
		feedList.setTitle("Manage Feeds");
		
		feedList.addCommand(CommandScreen.backCommand);
		feedList.addCommand(addCommand);
		feedList.addCommand(editCommand);
		feedList.addCommand(deleteCommand);
		feedList.setCommandListener(this);
		feedList.keyHandler = this;
	}
	
	public final Displayable getDisplayable() { return feedList; }

	/**
	 * Clears the list and re-adds one item per channel in vector order, which keeps list position
	 * i matching channels element i; showEditFeed and deleteSelectedFeed depend on that match.
	 */
	public final void refreshFeeds() {
		feedList.clearItems();
		Feed feed;
		Vector feeds = feedStore.channels;
		for (int i = 0; i < feeds.size(); i++) {
			feed = (Feed)feeds.elementAt(i);
			feedList.addItem(feed.title, null);
		}
	}
	
	public final boolean handleKey(char keyEvent, Displayable d) {
		// every key is consumed
		return true;
	}
	
	public final void commandAction(final Command c, Displayable d) {
		if (c == addCommand) {
			showAddFeed();
		} else if (c == editCommand) {
			showEditFeed();
		} else if (c == deleteCommand) {
			deleteSelectedFeed();
		} else if (c == CommandScreen.backCommand) {
			// before exiting, save the changes if any:
            confirm("Do you want to save the changes?", new CommandListener() {
                // Whatever the answer to the prompt, goBack runs after it.
                public final void commandAction(Command command, Displayable displayable) {
                    if (command == CommandScreen.yesCommand) {
                        // Changes are written to both ChannelList storage and the channel list
                        // screen. On any other answer the edits stay only in memory, and onEnter
                        // reloads from storage next time.
                        ChannelList.save(feedStore);
						app.getChannelListScreen().setChannels(feedStore);
                    }
                    goBack();
                }
            });
		} else {
			super.commandAction(c, d);
		}
	}
	
	private void showAddFeed() {
		feedForm.setTitle("Add New Feed");
		((TextField)feedForm.get(0)).setString("");
		((TextField)feedForm.get(1)).setString("http://");
		// Replaces whatever listener the edit dialog left on the shared form; OK and cancel both
		// return to the feed list, and only OK builds a feed and appends it.
		feedForm.setCommandListener(new CommandListener() {
			public final void commandAction(Command c, Displayable d) {
				if (c == CommandScreen.okCommand) {
					Feed newFeed = new Feed();
					newFeed.title = ((TextField)ManageFeedsScreen.feedForm.get(0)).getString();
					newFeed.url = ((TextField)ManageFeedsScreen.feedForm.get(1)).getString();
					newFeed.type = (byte)((Choice)ManageFeedsScreen.feedForm.get(2)).getSelectedIndex();
					addFeed(newFeed);
				}
				app.display.setCurrent(feedList);
			}
		});
		app.display.setCurrent(feedForm);
	}
	
	private void showEditFeed() {
		int ind = feedList.firstSelected();
		// With nothing selected the index is negative and the command does nothing.
		if (ind < 0) { return; }
		final Feed selected = (Feed)feedStore.channels.elementAt(ind);
		feedForm.setTitle("Edit Feed");
		((TextField)feedForm.get(0)).setString(selected.title);
		((TextField)feedForm.get(1)).setString(selected.url);
		((Choice)feedForm.get(2)).setSelectedIndex(selected.type, true);
		feedForm.setCommandListener(new CommandListener() {
			public final void commandAction(Command c, Displayable d) {
				// OK writes the form values straight into the chosen Feed object, so the vector
				// needs no change, only a redraw of the titles.
				if (c == CommandScreen.okCommand) {
					selected.title = ((TextField)ManageFeedsScreen.feedForm.get(0)).getString();
					selected.url = ((TextField)ManageFeedsScreen.feedForm.get(1)).getString();
					selected.type = (byte)((Choice)ManageFeedsScreen.feedForm.get(2)).getSelectedIndex();
					refreshFeeds();
				}
				app.display.setCurrent(feedList);
			}
		});
		app.display.setCurrent(feedForm);
	}
	
	private void deleteSelectedFeed() {
		// get index of first selected item:
		int ind = feedList.firstSelected();
		if (ind < 0) { return; }
		// delete from channels list and refresh:
		removeFeed((Feed)feedStore.channels.elementAt(ind));
	}
	
	public final void addFeed(final Feed feed) {
		feedStore.channels.addElement(feed);
		refreshFeeds();
	}

	private void removeFeed(final Feed feed) {
		// removeElement drops the first element that equals the given feed, then the list is
		// rebuilt so indexes line up again.
		feedStore.channels.removeElement(feed);
		refreshFeeds();
	}
	
	public final void onEnter() {
		// Load the app's channels
		feedStore = ChannelList.load();
		// A null load result is replaced by an empty list, so refreshFeeds and later edits never
		// work on a null store.
		if (feedStore == null) {
			feedStore = new ChannelList();
		}
		refreshFeeds();
	}
}
