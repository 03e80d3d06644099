/*
 * Opens the live room for news 5001, adds one picture post to the server's "posts" table and finds
 * the RecommendLivingFragment's list. It then taps a row's picture and builds the LiveTujiActivity
 * that the tap started. The tests check which of the three pictures the pager shows first and its
 * counter, that a double tap zooms, that a refresh keeps each picture's position, and that
 * download saves the picture shown. The picture field links liveRoom, which adds the post, to
 * removePicture, which removes that same object after each test.
 */
package com.garvavia.imagezoom;

import static com.garvavia.Fragment.MyTabTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.jwzt_.R;
import com.example.jwzt_.activity.NewsTest;
import com.example.jwzt_.activity.RecommendLiveShowActivity;
import com.garvavia.Fragment.RecommendLivingFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The picture pages a tap on a picture of the live room (直播：电台开放日, from the home page's live row) opens. */
public class LiveTujiTest extends NewsTest {
	private JSONObject picture;

	@After
	public void removePicture() {
		// The table changes under the server's lock, as in liveRoom. The identity check removes
		// only the object this test added, even if another post holds equal values.
		synchronized (server) {
			JSONArray posts = server.table("posts");
			for (int i = posts.length() - 1; i >= 0; i--) {
				if (posts.opt(i) == picture) {
					posts.remove(i);
				}
			}
		}
	}

	/** The live room's list, with a picture posted after the seeded two. */
	private ListView liveRoom() throws Exception {
		synchronized (server) {
			// The file path uses the server's own port so the screens load the picture from it. In
			// the pager this post is the first picture ("1/3"), and "演播室全景" is the third.
			picture = new JSONObject().put("id", "901").put("news_id", "5001").put("uid", "1").put("content", "直播间一角").put("mediaType", "2")
					.put("filePath", "http://127.0.0.1:" + server.port() + "/img/p901.png").put("role", "主持人");
			server.table("posts").put(picture);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendLiveShowActivity.class).putExtra("newsId", "5001")
				.putExtra("contentTitle", "直播：电台开放日").putExtra("clickCount", "128").putExtra("liveStatus", "1");
		RecommendLiveShowActivity room = Robolectric.buildActivity(RecommendLiveShowActivity.class, intent).setup().get();
		ListView list = null;
		// The list is taken from the activity's RecommendLivingFragment. The final copy rows lets
		// the anonymous Callable read it.
		for (Fragment f : room.getSupportFragmentManager().getFragments()) {
			if (f instanceof RecommendLivingFragment) {
				list = (ListView) f.getView().findViewById(R.id.lv_list);
			}
		}
		final ListView rows = list;
		// Waiting for the seeded row "演播室全景" makes sure the list has loaded before any picture is
		// tapped.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(rows).contains("演播室全景");
			}
		});
		return list;
	}

	/** Taps the picture of the row that shows the text and returns the screen it opens. */
	private static LiveTujiActivity tapPicture(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		// Only positions between the header and footer counts are data rows. Each row view is
		// built anew through getView, and its picture is clicked there.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (textsOf(row).contains(text)) {
				row.findViewById(R.id.iv_live_show_pic).performClick();
				// The started activity is read from the application's shadow, not from the live
				// room's.
				Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(LiveTujiActivity.class.getName(), intent.getComponent().getClassName());
				return Robolectric.buildActivity(LiveTujiActivity.class, intent).setup().get();
			}
		}
		// No data row showed the text, so the test fails and names it.
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void picturesOpenAtTheTappedOneSwipeAndZoom() throws Exception {
		LiveTujiActivity pictures = tapPicture(liveRoom(), "演播室全景");
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.photo_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertTrue(texts(pictures).containsAll(Arrays.asList("3/3", "演播室全景")));

		pager.setCurrentItem(0, false);
		// Idling the main looper runs pending work, so the counter and caption follow the page
		// change.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(pictures).containsAll(Arrays.asList("1/3", "直播间一角")));
		View page = currentPage(pager);
		long t = SystemClock.uptimeMillis();
		// Two down/up pairs at the same point, 100 ms apart and each 20 ms long, make a double
		// tap. The page's scaleX is then expected to be exactly 2.
		for (int i = 0; i < 2; i++) {
			page.dispatchTouchEvent(MotionEvent.obtain(t + 100 * i, t + 100 * i, MotionEvent.ACTION_DOWN, 50, 50, 0));
			page.dispatchTouchEvent(MotionEvent.obtain(t + 100 * i, t + 100 * i + 20, MotionEvent.ACTION_UP, 50, 50, 0));
		}
		assertEquals(2f, page.getScaleX(), 0f);
	}

	@Test
	public void afterTheRoomIsRefreshedAPictureStillOpensAtItself() throws Exception {
		final ListView list = liveRoom();
		// After the pull to refresh, the tapped picture must still open at position 0 with "1/3".
		pullToRefresh(list);
		shadowOf(Looper.getMainLooper()).idle();
		LiveTujiActivity pictures = tapPicture(list, "直播间一角");
		assertEquals(0, ((ViewPager) pictures.findViewById(R.id.photo_pager)).getCurrentItem());
		assertTrue(texts(pictures).containsAll(Arrays.asList("1/3", "直播间一角")));
	}

	/** Opened at the third picture, download saves that one (under its address's hash, as the screen names it). */
	@Test
	public void downloadSavesThePictureShown() throws Exception {
		LiveTujiActivity pictures = tapPicture(liveRoom(), "演播室全景");
		// The expected name is the hashCode of the third picture's address plus ".jpg", under
		// GuoJiTai in the public Pictures directory.
		String shown = "http://127.0.0.1:" + server.port() + "/img/p2.png";
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GuoJiTai/" + shown.hashCode() + ".jpg");
		pictures.findViewById(R.id.ib_download).performClick();
		// The file is checked only after the completion toast appears.
		waitForToast("下载完成");
		assertTrue("the picture shown is not saved", saved.length() > 0);
	}
}
