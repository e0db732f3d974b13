package com.renvenix.x431pro.activity.help;

/**
 * The keys and names the help screens pass between each other: extras and arguments of the help
 * pages, the stored open question, the message data of the question list, and the help index.
 */
public final class WebContainerActivity {
	/** A page under assets, opened directly. */
	public static final String KEY_ASSET_PATH = "help_asset_path";
	/** Title and category of an index entry, looked up in the help index. */
	public static final String KEY_HELP_TITLE = "help_title";
	public static final String KEY_HELP_CATEGORY = "help_category";
	/** The key of the question left open in a question list. */
	public static final String KEY_SELECTED_KEY = "help_selected_key";
	/** The HelpFileInfo list handed to a question list. */
	public static final String KEY_ITEMS = "help_items";
	/** The help index: assets/help/<language>/help_index.txt, else the English one. */
	public static final String HELP_INDEX_FILE = "help_index.txt";

	private WebContainerActivity() {
	}
}
