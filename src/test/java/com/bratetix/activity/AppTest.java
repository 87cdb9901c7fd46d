/*
 * Drives the app under Robolectric, screen by screen, against the lessons from the SQL script in
 * the assets: splash start-up, database lookups, crash logging, category tabs, lesson pages and
 * the text size setting. The helpers at the end reach pager pages by the tags FragmentPagerAdapter
 * gives them, "android:switcher:<pager id>:<position>", and openTopic mimics a real tap so the
 * static category fields are set the way the list screen sets them.
 */
package com.bratetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebSettings.TextSize;
import android.widget.ListView;

import com.bratetix.security.MaxDBAdapter;
import com.bratetix.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashStartsCategoryListWithLaunchExtras() throws Exception {
		// The extra set on the launch intent is expected on the intent that starts the category
		// list.
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), SpalshScreenActivity.class).putExtra("topic", "Nouns");
		SpalshScreenActivity splash = Robolectric.buildActivity(SpalshScreenActivity.class, launch).setup().get();
		// Polls up to 100 rounds, each sleeping 50 ms of real time and advancing the main looper
		// 1.9 s, and stops once a start is recorded.
		for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		}
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainCategoriesListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Nouns", next.getStringExtra("topic"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLeftOrRotatedStartsCategoryListOnce() throws Exception {
		// One splash is left with back and another is recreated as on rotation; together they must
		// start the list exactly once.
		Robolectric.buildActivity(SpalshScreenActivity.class).setup().get().onBackPressed();
		Robolectric.buildActivity(SpalshScreenActivity.class).setup().recreate();
		// A fixed 40 rounds with no early exit, so a late second start would still be caught.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		}
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void databaseFindsLessonsOfTheirOwnTypeAndCategoryOnly() {
		MaxDBAdapter maxDBAdapter = new MaxDBAdapter(RuntimeEnvironment.getApplication());
		maxDBAdapter.open();
		// A body is found only when type, category and subcategory all match.
		assertEquals("<h1>Plurals</h1><p>book, books; child, children</p>", maxDBAdapter.getHtmlBodyMainTopic("Nouns.html", "Plural nouns"));
		assertEquals("<style>h1{color:#E65100}</style>", maxDBAdapter.getCssContent("Orange"));
		// A miss returns an empty string, not null, since getFirst falls back to "".
		assertEquals("", maxDBAdapter.getHtmlBodyMainTopic("Verbs.html", "Plural nouns"));
		assertEquals("", maxDBAdapter.getHtmlBodyTenses("Saying hello"));
		assertEquals("", maxDBAdapter.getCssContent("Blue"));
		maxDBAdapter.close();
	}

	@Test
	public void uncaughtExceptionReachesTheLog() throws Exception {
		// Setting up the activity is expected to install FirebaseExceptionHandler as the default
		// handler for uncaught exceptions.
		Robolectric.buildActivity(MainCategoriesListActivity.class).setup();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Thrown on its own thread so it reaches the default handler instead of failing
				// the test.
				throw new IllegalStateException("boom");
			}
		});
		thread.start();
		thread.join();
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("FirebaseExceptionHandler").get(0);
		assertEquals(Log.ERROR, item.type);
		assertEquals("boom", item.throwable.getMessage());
	}

	@Test
	public void categoryListShowsEachTabsCategoriesAndTapOpensTopic() {
		MainCategoriesListActivity list = Robolectric.buildActivity(MainCategoriesListActivity.class).setup().get();
		// Expected data per tab position, in pager order: main topics, tenses, spoken.
		String[] titles = {"Main topics", "Tenses", "Spoken English"};
		String[] types = {"MAIN_TOPICS", "TENSES_TOPICS", "SPOKEN_TOPICS"};
		String[][] categories = {{"Nouns.html", "Verbs.html"}, {"Present Simple.html", "Past Simple.html"}, {"Greetings.html", "At the shop.html"}};
		for (int tab = 0; tab < 3; tab++) {
			ListView listView = tabList(list, tab);
			assertEquals(titles[tab], ((ViewPager) list.findViewById(R.id.pager)).getAdapter().getPageTitle(tab));
			assertEquals(2, listView.getCount());
			assertEquals(categories[tab][0], listView.getItemAtPosition(0));
			// A tap on row 1 runs onListItemClick, which publishes the second category and the
			// tab's type.
			listView.performItemClick(null, 1, 1);
			assertEquals(categories[tab][1], MainContentActivity.CURRENT_CATEGORY);
			assertEquals(types[tab], MainContentActivity.CURRENT_CATEGORY_TYPE);
			// Taking the intent here leaves the next round to check only its own start.
			assertEquals(MainContentActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void topicShowsOnePagePerLessonWithStylesheetAndBody() {
		MainContentActivity content = openTopic(0, 0);
		assertEquals("Nouns", content.getTitle().toString());
		assertEquals(2, ((ViewPager) content.findViewById(R.id.pager)).getAdapter().getCount());
		// A page's HTML is expected to be the "Orange" stylesheet followed by the lesson body.
		assertEquals("<style>h1{color:#E65100}</style><h1>Nouns</h1><p>A noun names a thing: book.</p>", loaded(content, 0));
		assertTrue(loaded(content, 1).endsWith("<h1>Plurals</h1><p>book, books; child, children</p>"));
		// Tab 1, row 0 is "Present Simple.html"; tab 2, row 1 is "At the shop.html".
		assertTrue(loaded(openTopic(1, 0), 0).endsWith("<h1>Present simple</h1><p>I work, she works.</p>"));
		assertTrue(loaded(openTopic(2, 1), 0).endsWith("<h1>Prices</h1><p>How much is this?</p>"));
	}

	@Test
	public void textSizeChoiceAppliesIsStoredAndFallsBackToNormal() {
		MainContentActivity content = openTopic(0, 0);
		Toolbar toolbar = content.findViewById(R.id.toolbar);
		assertEquals("Text size", toolbar.getMenu().findItem(R.id.action_text_size).getTitle());
		toolbar.getMenu().performIdentifierAction(R.id.action_text_size, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// With nothing stored, index 2 (normal) is checked.
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		// Picking index 4 must close the dialog, set LARGEST on the open page and store 4.
		dialog.getListView().performItemClick(null, 4, 4);
		assertFalse(dialog.isShowing());
		assertEquals(TextSize.LARGEST, page(content, 0).mWebView.getSettings().getTextSize());
		assertEquals(4, PreferencesManager.get(content).getFontSize());
		assertEquals(TextSize.LARGEST, page(openTopic(1, 0), 0).mWebView.getSettings().getTextSize());

		// An index past the five sizes is expected to show as NORMAL.
		PreferencesManager.get(content).setFontSize(7);
		assertEquals(TextSize.NORMAL, page(openTopic(2, 0), 0).mWebView.getSettings().getTextSize());
	}

	private static ListView tabList(MainCategoriesListActivity list, int tab) {
		((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(tab, false);
		// Idling lets the pager create and attach the tab's fragment before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListFragment) list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)).getListView();
	}

	/** Taps a category in the list and opens the screen that the tap starts. */
	private static MainContentActivity openTopic(int tab, int position) {
		MainCategoriesListActivity list = Robolectric.buildActivity(MainCategoriesListActivity.class).setup().get();
		tabList(list, tab).performItemClick(null, position, position);
		// Builds the content screen from the intent the tap started; the category itself travels
		// in the static fields.
		return Robolectric.buildActivity(MainContentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	private static MainContentFragment page(MainContentActivity content, int index) {
		return (MainContentFragment) content.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	private static String loaded(MainContentActivity content, int index) {
		// The data passed in the page WebView's last loadDataWithBaseURL call.
		return shadowOf(page(content, index).mWebView).getLastLoadDataWithBaseURL().data;
	}
}
