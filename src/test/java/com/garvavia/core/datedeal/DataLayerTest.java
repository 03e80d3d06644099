/*
 * Checks the data layer directly: Parse.getNewsList on a JSON array, Parse.getLogin on an answer
 * written to a file, and AccessFactory requests against the test server whose results come back
 * through listener interfaces. The listeners write into final lists and one-element arrays,
 * because anonymous classes can only capture final locals. The assertions read those holders right
 * after the call, so these tests need the factory to call the listener before the call returns.
 */
package com.garvavia.core.datedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.jwzt_.AppTest;
import com.garvavia.app.manage.AccessFactory;
import com.garvavia.core.datedeal.bean.ChallnegeHeadDetailBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.PingLunListBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.ChallnegeHeadDetailInterface;
import com.garvavia.core.datedeal.inteface.PingLunInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The parsers and the request factory, on answers in the shapes the station's server gives. */
public class DataLayerTest extends AppTest {

	@Test
	public void aNewsListPageKeepsEachItemsPictures() {
		// The first item is a picture set whose atlasList comes back through getAtbeanlist. The
		// second item has neither clickCount nor atlasList and must still parse.
		List<MainJsonBean> page = Parse.getNewsList("[{\"id\":\"7\",\"name\":\"图集\",\"newsAttr\":\"2\",\"clickCount\":5,"
				+ "\"atlasList\":[{\"id\":\"1\",\"picPath\":\"http://h/a.png\",\"desc\":\"一\"},{\"id\":\"2\",\"picPath\":\"http://h/b.png\",\"desc\":\"二\"}]},"
				+ "{\"id\":\"8\",\"name\":\"文字\",\"newsAttr\":\"0\"}]");
		assertEquals(2, page.size());
		assertEquals("2", page.get(0).getNewsAttr());
		assertEquals(5, page.get(0).getClickCount());
		assertEquals("http://h/b.png", page.get(0).getAtbeanlist().get(1).getPicPath());
		assertEquals("文字", page.get(1).getName());
		// Text that is not JSON gives an empty list, not an exception.
		assertEquals(0, Parse.getNewsList("not json").size());
	}

	@Test
	public void aLoginAnswerGivesTheSessionOnlyWhenItSucceeds() throws Exception {
		// getLogin takes a file path rather than the answer text, so write() stores the answer
		// first.
		LoginBean ok = Parse.getLogin(write("{\"status\":\"1\",\"msg\":\"登录成功\",\"uid\":\"9\",\"name\":\"tester\",\"sessionId\":\"s1\","
				+ "\"auth\":\"a1\",\"avatarPath\":\"\",\"contentstatus\":\"0\",\"voicestatus\":\"1\",\"credit\":\"20\"}"));
		assertEquals("s1", ok.getSessionId());
		assertEquals("a1", ok.getAuth());
		assertEquals("20", ok.getCredit());
		// A refused answer still fills the message but leaves sessionId null.
		LoginBean refused = Parse.getLogin(write("{\"status\":\"0\",\"msg\":\"密码错误\"}"));
		assertEquals("密码错误", refused.getMsg());
		assertNull(refused.getSessionId());
	}

	@Test
	public void theCommentListComesFromTheServerThroughTheFactory() {
		final List<PingLunListBean> got = new ArrayList<PingLunListBean>();
		// Starts at -1 so the check below fails if the listener never ran.
		final int[] code = { -1 };
		new AccessFactory(RuntimeEnvironment.getApplication(), new PingLunInterface() {
			public void setOnPingLun(List<PingLunListBean> list, int c, int page) {
				got.addAll(list);
				code[0] = c;
			}
		}).getPinglunList(String.format(Configs.pingLunUrl, "1011", 1, 10), "", "", 0);
		assertEquals(1, code[0]);
		List<String> contents = new ArrayList<String>();
		for (PingLunListBean comment : got) {
			contents.add(comment.getComment_contents());
		}
		assertTrue(contents.contains("终于开通了，上班方便多了"));

		// mappeCommentlistJson reads the "comments" array of an object whose "message" array is
		// empty here.
		List<CommentsBean> mapped = MapperJson.mappeCommentlistJson("{\"message\":[],\"comments\":[{\"comment_id\":\"1\",\"newsId\":\"2\","
				+ "\"comment_auth\":\"a\",\"comment_contents\":\"好\",\"newsTitle\":\"t\",\"commentTime\":\"c\",\"IP\":\"\",\"userImg\":\"\","
				+ "\"filePath\":\"\",\"duration\":\"\",\"comment_praise_count\":\"0\",\"mediaType\":\"1\"}]}");
		assertEquals("好", mapped.get(0).getComment_contents());
	}

	@Test
	public void aChallengeHeadKeepsEachValueInItsOwnField() {
		final ChallnegeHeadDetailBean[] got = new ChallnegeHeadDetailBean[1];
		new AccessFactory(RuntimeEnvironment.getApplication(), new ChallnegeHeadDetailInterface() {
			public void steOnChallnegeHeadDetail(ChallnegeHeadDetailBean detail, int code) {
				got[0] = detail;
			}
		}).getChallnegeHeadDetail(String.format(Configs.challnegeDtatilHead, "2211", "221"), "", "");
		assertEquals("本台", got[0].getNewsSource());
		assertEquals("news/2211.html", got[0].getNewsurl());
		assertEquals("编辑部", got[0].getNewsAuthor());
		assertEquals("3", got[0].getNewsAttr());
		// contains is used because the content holds more than the challenge title.
		assertTrue(got[0].getCotent().contains("挑战：绕口令大赛"));
		assertEquals("2024-05-01 08:00:00", got[0].getPubtime());
	}

	private static String write(String answer) throws Exception {
		// Each call makes a new temporary file, written as UTF-8 so the Chinese message survives
		// the round trip.
		File file = File.createTempFile("answer", ".txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write(answer.getBytes("UTF-8"));
		out.close();
		return file.getPath();
	}
}
