/*
 * Robolectric tests that drive the app's screens the way a user would: the splash launch, the
 * category menu, local search results, the essay reader, the web page screen and the about dialog.
 * Each test starts a screen with an intent and runs it through setup. It takes the intent that
 * screen started next and starts the target screen with it, so the flow is followed one screen at
 * a time. External storage is shared state: a plain file named Colorsoft blocks the database
 * folder, and the tests that create it delete it before going on.
 */
package com.selnonex.chuzhong.daquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of ../shared/JOBS.md, each started where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Eight no-break spaces; the reader is expected to open every paragraph of an essay with this
	 * run.
	 */
	private static final String INDENT = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";

	/**
	 * setup() takes the screen through create, start and resume, so its views and adapters are
	 * filled before any assertion reads them.
	 */
	private <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Returns the intent the given screen most recently started, after checking that it names the
	 * expected class.
	 */
	private Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// If the screen started nothing, the intent is null and this line throws, so the test
		// fails here.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// As on a device, a screen that the manifest does not register can't be started.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		return intent;
	}

	/**
	 * Used for rows built by row(), which are not attached to any window.
	 */
	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole window through its decor view.
	 */
	private String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Types the word on the category menu and presses the button. */
	private ClassList press(String word, int button) {
		// Each call starts a fresh menu, so the intents it starts belong to this press alone.
		ClassList menu = start(ClassList.class, null);
		((EditText) menu.findViewById(R.id.editText1)).setText(word);
		menu.findViewById(button).performClick();
		return menu;
	}

	private ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.listView1);
	}

	/**
	 * A null convertView makes the adapter build a new row from its data, without needing the
	 * ListView to lay it out.
	 */
	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Chains a menu search, the started intent and the results screen.
	 */
	private SearchList results(String word) {
		return start(SearchList.class, next(press(word, R.id.button_search), SearchList.class));
	}

	@Test
	public void startCopiesDatabaseThenOpensMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File db = new File(Environment.getExternalStorageDirectory(), "Colorsoft/SelnoNex/chuzhongzw.db");
		assertFalse(db.exists());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(opening.class.getName(), launch.getComponent().getClassName());
		// Storage where the folder can't be made: no database, yet the splash screen moves on.
		File blocker = new File(Environment.getExternalStorageDirectory(), "Colorsoft");
		assertTrue(blocker.createNewFile());
		opening failed = start(opening.class, launch);
		// Advancing the main looper by two seconds lets the splash's delayed start run; it must
		// move on to the menu even when the copy failed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(failed, ClassList.class);
		assertTrue(blocker.delete());
		// With the blocker gone, the copy happens during setup, before any time has passed.
		opening splash = start(opening.class, launch);
		assertTrue(db.length() > 0);
		// Nothing has started yet, so the move to the menu waits for the delay.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ClassList menu = start(ClassList.class, next(splash, ClassList.class));
		assertTrue(splash.isFinishing());
		assertEquals(24, list(menu).getAdapter().getCount());
	}

	@Test
	public void menuRowOpensItsCategory() {
		ClassList menu = start(ClassList.class, null);
		ListView list = list(menu);
		assertEquals(24, list.getAdapter().getCount());
		assertEquals("读后感", text(row(list, 0), R.id.textView1));
		assertEquals(" 778  篇", text(row(list, 0), R.id.textView22));
		// Position 10 and id 10; the row's label becomes Search_Key.
		list.performItemClick(null, 10, 10);
		Intent search = next(menu, SearchList.class);
		assertEquals("写景", search.getStringExtra("Search_Key"));
		assertEquals("按类别", search.getStringExtra("Search_Type"));
		// A category matches the class, a grade entry the grade.
		assertEquals("写景  2 篇", text(start(SearchList.class, search), R.id.textView1));
		list.performItemClick(null, 18, 18);
		assertEquals("初中一年级  3 篇", text(start(SearchList.class, next(menu, SearchList.class)), R.id.textView1));
	}

	@Test
	public void localSearchSendsTrimmedWord() {
		Intent search = next(press("  春天 ", R.id.button_search), SearchList.class);
		assertEquals("春天", search.getStringExtra("Search_Key"));
		assertEquals("按输入", search.getStringExtra("Search_Type"));
		// After trimming, a word made only of spaces starts no screen.
		assertNull(shadowOf(press("   ", R.id.button_search)).getNextStartedActivity());
	}

	@Test
	public void resultsListEssaysAndOpenOne() throws Exception {
		// Without a database the results screen closes.
		File blocker = new File(Environment.getExternalStorageDirectory(), "Colorsoft");
		assertTrue(blocker.createNewFile());
		Intent search = new Intent().putExtra("Search_Key", "春天").putExtra("Search_Type", "按输入");
		// With the folder blocked, the results screen finishes itself instead of listing anything.
		assertTrue(start(SearchList.class, search).isFinishing());
		assertTrue(blocker.delete());

		SearchList found = results("春天");
		ListView list = list(found);
		assertEquals("春天  2 篇", text(found, R.id.textView1));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("春天的早晨", text(row(list, 1), R.id.textView1));
		assertEquals("年级：初中三年级        类别：散文", text(row(list, 1), R.id.textView22));
		list.performItemClick(null, 1, 1);
		// The essay id travels as a string extra.
		assertEquals("7", next(found, ShowWin.class).getStringExtra("SCID"));

		SearchList none = results("火星");
		assertEquals("关键词：火星  什么也没查到", text(none, R.id.textView1));
		assertEquals(0, list(none).getAdapter().getCount());
		// imageButton1 is the exit button on every screen tested here.
		none.findViewById(R.id.imageButton1).performClick();
		assertTrue(none.isFinishing());
	}

	@Test
	public void readerShowsEssayWithIndentedParagraphs() {
		SearchList found = results("春天");
		list(found).performItemClick(null, 0, 0);
		ShowWin reader = start(ShowWin.class, next(found, ShowWin.class));
		assertEquals("春天的校园", text(reader, R.id.textView2));
		assertEquals("分类：写景作文        年级：初中一年级", text(reader, R.id.textView3));
		String essay = text(reader, R.id.textView4);
		assertTrue(essay, essay.startsWith(INDENT + "三月的校园醒来了。"));
		assertTrue(essay, essay.contains("\n\n" + INDENT + "花坛里"));
		reader.findViewById(R.id.imageButton1).performClick();
		assertTrue(reader.isFinishing());

		// An id with no essay shows a toast instead of text.
		start(ShowWin.class, new Intent().putExtra("SCID", "999"));
		assertEquals("作文不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webSearchOpensEncodedWordInWebWin() {
		Intent web = next(press(" 春天 ", R.id.button_baidu), WebWin.class);
		String url = web.getStringExtra("OpenUrl");
		// The word reaches the URL trimmed and percent-encoded, not as raw text.
		assertTrue(url, url.contains("word=%B4%BA%CC%EC&"));
		WebWin page = start(WebWin.class, web);
		// The shadow WebView records the last URL loaded, which shows that WebWin loads OpenUrl
		// unchanged.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
		page.findViewById(R.id.imageButton1).performClick();
		assertTrue(page.isFinishing());
		// Spaces alone open no web page.
		assertNull(shadowOf(press("  ", R.id.button_baidu)).getNextStartedActivity());
	}

	@Test
	public void aboutShowsVersionAndOpensLinks() {
		ClassList menu = start(ClassList.class, null);
		String[] urls = { "http://appsite.example/App/Android.aspx?appname=xxzwdq", "http://appsite.example/" };
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL };
		// Pass 0 presses the positive button and pass 1 the neutral one; each pass opens the
		// dialog again from the menu.
		for (int i = 0; i < 2; i++) {
			menu.findViewById(R.id.imageButton1).performClick();
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(about).getMessage().toString().startsWith("当前版本：1.0\n"));
			about.getButton(buttons[i]).performClick();
			// Dialog button clicks are delivered as messages through the main looper, so it is
			// idled before the started intent is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(urls[i], next(menu, WebWin.class).getStringExtra("OpenUrl"));
		}
	}
}
