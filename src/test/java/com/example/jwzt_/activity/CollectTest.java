/*
 * Checks the favourites screen against the test server's collections table. A fresh user is given
 * collection rows, logs in on the my tab and opens the screen from its collect button. The tests
 * then open a favourite, delete checked favourites and clear the rest, and compare the pictures of
 * two picture rows. favourites sets the uid field and collected() reads it back, so collected()
 * only makes sense after favourites has run in the same test.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.MyTabTest.myTab;
import static com.garvavia.Fragment.MyTabTest.newUser;
import static com.garvavia.Fragment.MyTabTest.rows;
import static com.garvavia.Fragment.MyTabTest.user;
import static com.garvavia.Fragment.MyTabTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A tall screen, so that every row of the list is laid out. */
@Config(qualifiers = "w360dp-h1800dp")
public class CollectTest extends AppTest {

	/**
	 * Paired with TITLES by index: NEWS[i] is the favourite whose title is TITLES[i], so opening
	 * TITLES[0] must give 1011.
	 */
	private static final String[] NEWS = {"1011", "1012", "1014"};
	private static final String[] TITLES = {"本地新闻：地铁新线开通", "视频新闻：城市马拉松", "音频新闻：早间快讯"};

	/**
	 * The current test's user, as set by favourites.
	 */
	private String uid;

	/** A new user who collected three items, on the favourites screen opened from the my tab. */
	private Activity favourites() throws Exception {
		return favourites(NEWS, TITLES[0]);
	}

	/** A new user who collected these news, on the favourites screen once it shows the title. */
	private Activity favourites(String[] news, final String title) throws Exception {
		String name = newUser();
		uid = user(name).getString("uid");
		for (String id : news) {
			// One collection row per news id under node 102. The row id joins the news id and the
			// uid, so different users' rows never share an id.
			server.table("collections").put(new JSONObject().put("id", "c" + id + uid).put("uid", uid).put("newsId", id).put("nodeId", "102")
					.put("time", "2024-05-01 10:00:00"));
		}
		Activity main = myTab(name, "pw1234");
		main.findViewById(R.id.collect).performClick();
		final Activity collect = Robolectric.buildActivity(CollectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The screen loads its favourites later, so the given title is awaited before returning.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(collect).contains(title);
			}
		});
		return collect;
	}

	private List<String> collected() throws Exception {
		List<String> ids = new ArrayList<String>();
		// This user's server rows as news ids, in table order.
		for (JSONObject c : rows("collections", "uid", uid)) {
			ids.add(c.getString("newsId"));
		}
		return ids;
	}

	/** The row of the list that shows the title. */
	private static View row(Activity collect, String title) {
		ListView list = (ListView) collect.findViewById(R.id.lv_collect);
		// Only laid-out children are searched, which is why the screen is made tall. A row may
		// carry its title in any of three views, so each is tried.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			for (int id : new int[] {R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3}) {
				TextView t = (TextView) row.findViewById(id);
				if (t != null && t.getText().toString().equals(title)) {
					return row;
				}
			}
		}
		// A missing row fails the test here rather than returning null.
		throw new AssertionError("no row " + title);
	}

	@Test
	public void theUsersFavouritesAreListedAndOneOpens() throws Exception {
		Activity collect = favourites();
		assertTrue(texts(collect).containsAll(java.util.Arrays.asList(TITLES)));
		ListView list = (ListView) collect.findViewById(R.id.lv_collect);
		View row = row(collect, TITLES[0]);
		int position = list.getPositionForView(row);
		// The position is passed as the item id too.
		list.performItemClick(row, position, position);
		Intent open = shadowOf(collect).getNextStartedActivity();
		assertEquals(ShowDeatilsWenbenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1011", ((MainJsonBean) open.getSerializableExtra("newsbean")).getId());
		assertEquals("collect", open.getStringExtra("tag"));
	}

	@Test
	public void selectedFavouritesAreDeletedThenAllAreCleared() throws Exception {
		final Activity collect = favourites();
		collect.findViewById(R.id.tv_collection_edit).performClick();
		// The edit button's new label shows the screen is now in edit mode.
		assertEquals("一键清空", ((TextView) collect.findViewById(R.id.tv_collection_edit)).getText().toString());
		// Runs pending main-thread work so the rows are laid out again, with their checkboxes,
		// before they are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((CheckBox) row(collect, TITLES[0]).findViewById(R.id.collectcheck)).setChecked(true);
		((CheckBox) row(collect, TITLES[2]).findViewById(R.id.collectcheck)).setChecked(true);
		// Deletes the checked 1011 and 1014, so only 1012 is left on the server and on screen.
		collect.findViewById(R.id.collectshanchushanniu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !texts(collect).contains(TITLES[0]) && texts(collect).contains(TITLES[1]);
			}
		});
		assertEquals(java.util.Arrays.asList("1012"), collected());
		assertTrue(!texts(collect).contains(TITLES[2]));

		// The pair of clicks ends in clearing every favourite, as the toast and the empty table
		// then show.
		collect.findViewById(R.id.tv_collection_edit).performClick();
		collect.findViewById(R.id.tv_collection_edit).performClick();
		waitForToast("已清空收藏");
		assertTrue(collected().isEmpty());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !texts(collect).contains(TITLES[1]);
			}
		});
		// A fresh favourites screen for the same logged-in user finds none and says so.
		Robolectric.buildActivity(CollectActivity.class).setup();
		waitForToast("当前没有收藏");
	}

	/** Two picture news collected: each row shows its own three pictures, not the other's. */
	@Test
	public void eachPictureRowShowsItsOwnPictures() throws Exception {
		final String[] titles = {"首页图集：春天的公园", "图集新闻：夜色中的老街"};
		// News 1001 and 1013, each shown as a picture row; the second title is the one awaited.
		final Activity collect = favourites(new String[] {"1001", "1013"}, titles[1]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pictures(collect, titles[0]) != null && pictures(collect, titles[1]) != null;
			}
		});
		// Equal lists would mean one row showed the other's pictures.
		assertNotEquals("both rows show the same pictures", pictures(collect, titles[0]), pictures(collect, titles[1]));
	}

	/** The colours of the row's three pictures (the stand-in's are 8x8, of one colour each), or null until all three came. */
	private static List<Integer> pictures(Activity collect, String title) {
		List<Integer> colours = new ArrayList<Integer>();
		for (int id : new int[] {R.id.iv_image1_3, R.id.iv_image2_3, R.id.iv_image3_3}) {
			Drawable picture = ((ImageView) row(collect, title).findViewById(id)).getDrawable();
			// A picture that is not a bitmap, or is not 8 pixels wide, has not come yet. The whole
			// answer is then null, so the wait polls again.
			if (!(picture instanceof BitmapDrawable) || ((BitmapDrawable) picture).getBitmap().getWidth() != 8) {
				return null;
			}
			// The top-left pixel gives the colour of the whole one-colour picture.
			colours.add(((BitmapDrawable) picture).getBitmap().getPixel(0, 0));
		}
		return colours;
	}
}
