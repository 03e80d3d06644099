/*
 * Opens the points screen from the second tile of the my tab's grid and checks the points log the
 * server returns for a new user, first empty, then with two entries.
 */
package com.example.jwzt_.activity;

import static com.garvavia.Fragment.MyTabTest.myTab;
import static com.garvavia.Fragment.MyTabTest.newUser;
import static com.garvavia.Fragment.MyTabTest.user;
import static com.garvavia.Fragment.MyTabTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.example.jwzt_.AppTest;
import com.example.jwzt_.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class JifenActivityTest extends AppTest {

	private static Activity points(Activity main) {
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		// Tile index 1 opens the points screen; the intent it starts is used to build it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		return Robolectric.buildActivity(JifenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void thePointsLogOfTheUserIsShownWithItsTotal() throws Exception {
		String name = newUser();
		String uid = user(name).getString("uid");
		Activity main = myTab(name, "pw1234");
		points(main);
		// A new user has no credits yet, so the screen reports that there are none.
		waitForToast("没有更多积分");

		server.table("credits").put(new JSONObject().put("uid", uid).put("time", "2024-05-01 09:00:00").put("name", "注册奖励").put("core", "3")
				.put("typeId", "0").put("dateline", "2024-05-01 09:00:00").put("nowCount", "3"));
		server.table("credits").put(new JSONObject().put("uid", uid).put("time", "2024-05-02 09:00:00").put("name", "签到").put("core", "5")
				.put("typeId", "1").put("dateline", "2024-05-02 09:00:00").put("nowCount", "8"));
		final Activity points = points(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(points).contains("签到");
			}
		});
		// The total 8 is the nowCount of the later entry: 3, then plus 5.
		assertEquals("8", ((TextView) points.findViewById(R.id.tv_totle_get_number)).getText().toString());
		// The collection's toString joins the shown texts with ", ", so each expected piece is a
		// date, a name and a signed amount shown side by side.
		String shown = texts(points).toString();
		assertEquals(true, shown.contains("2024-05-02, 签到, +5") && shown.contains("2024-05-01, 注册奖励, +3"));
		// Only the two entries' amounts appear.
		assertFalse(shown.contains("+20"));
	}
}
