// Stand-in for the station's servers (JSON services, uploads, images, media, update check, feedback) on one port.
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StationServer implements HttpHandler {

	private final HttpServer server;
	private final ExecutorService pool;
	private final String base;
	private final JSONObject db;
	private final Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
	private String offeredVersion = "1.0.0";
	private int nextId = 10000;

	private StationServer(int port) throws IOException, JSONException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		db = new JSONObject(readData().replace("@/", base + "/"));
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "station");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(pool);
		server.createContext("/", this);
		server.start();
	}

	public static StationServer start(int port) {
		try {
			return new StationServer(port);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		StationServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
		System.out.println(s.base);
	}

	/** A table of the server's state: users, sessions, news, comments, follows, collections, voices, teams, credits, uploads, feedback... */
	public JSONArray table(String name) {
		return db.optJSONArray(name);
	}

	/** Bytes stored under an upload's server-side file name. */
	public byte[] upload(String filename) {
		ByteArrayOutputStream f = files.get(filename);
		return f == null ? null : f.toByteArray();
	}

	/** Version the update check offers, "a.b.c". */
	public void setOfferedVersion(String version) {
		offeredVersion = version;
	}

	private static String readData() throws IOException {
		String path = System.getProperty("station.data", "stubs/server/station.json");
		if (new File(path).exists()) {
			return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		}
		return new String(readAll(StationServer.class.getResourceAsStream("/station.json")), "UTF-8");
	}

	// ---------------------------------------------------------------- HTTP

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			Object answer;
			if ("UpLoadFile".equals(p.get("op")) || path.endsWith("/userService") && "updateUserImg".equals(p.get("functionName"))) {
				answer = receive(path, p, ex.getRequestBody());
			} else {
				byte[] body = readAll(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
					p.putAll(params(new String(body, "UTF-8")));
				}
				synchronized (this) {
					answer = route(path, p, user(ex));
				}
			}
			byte[] out;
			String type;
			if (answer == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			} else if (answer instanceof byte[]) {
				out = (byte[]) answer;
				type = path.matches(".*\\.(wav|mp3|amr|aac)$") ? "audio/wav" : path.matches(".*\\.(mp4|3gp|flv|m3u8)$") ? "video/mp4"
						: path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.startsWith("/upload/") ? "application/octet-stream" : "image/png";
			} else {
				out = answer.toString().getBytes("UTF-8");
				type = answer instanceof String ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(String raw) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		if (raw == null) {
			return p;
		}
		for (String pair : raw.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(decode(k), decode(v));
		}
		return p;
	}

	private static String decode(String s) throws IOException {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	/** The logged-in user named by the cookie "JSESSIONID=<sessionId>;jchome_auth=<auth>", or null. */
	private synchronized JSONObject user(HttpExchange ex) throws JSONException {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie == null) {
			return null;
		}
		String sid = null, auth = null;
		for (String part : cookie.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
				sid = kv[1];
			} else if (kv.length == 2 && kv[0].equals("jchome_auth")) {
				auth = kv[1];
			}
		}
		JSONObject s = find("sessions", "sessionId", sid);
		return s != null && s.getString("auth").equals(auth) ? find("users", "uid", s.getString("uid")) : null;
	}

	// ---------------------------------------------------------------- dispatch

	private Object route(String path, Map<String, String> p, JSONObject u) throws Exception {
		String fn = p.containsKey("functionName") ? p.get("functionName") : "";
		String op = p.containsKey("op") ? p.get("op") : "";
		if (path.endsWith("/HuiDianService")) {
			return huiDian(fn, op, p, u);
		} else if (path.endsWith("/sitenodeNewsservice")) {
			return siteNode(fn, p, u);
		} else if (path.endsWith("/userService")) {
			return userService(fn, p);
		} else if (path.endsWith("/ApkServlet")) {
			return o("version", offeredVersion, "description", "新版本 " + offeredVersion, "url", base + "/apk/station.apk");
		} else if (path.endsWith("/feedback_interface.jsp")) {
			return feedback(p);
		} else if (path.startsWith("/upload/")) {
			return upload(path.substring(8));
		} else if (path.endsWith("/downloadResourceService") || path.matches(".*\\.(png|jpg|jpeg|gif|bmp)$")) {
			return png((path + p.get("downloadUrl")).hashCode());
		} else if (path.matches(".*\\.(wav|mp3|amr|aac)$")) {
			return wav();
		} else if (path.matches(".*\\.(mp4|3gp|flv|m3u8)$")) {
			return new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'};
		} else if (path.endsWith(".apk")) {
			return new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		} else if (path.startsWith("/news/")) {
			return "<html><body><p>" + path + "</p></body></html>";
		}
		return null;
	}

	private Object huiDian(String fn, String op, Map<String, String> p, JSONObject u) throws Exception {
		JSONObject g = db.getJSONObject("global");
		if (fn.equals("adInfo")) {
			return g.getJSONObject("ad");
		} else if (fn.equals("globalRadio")) {
			return g.getJSONObject("radio");
		} else if (fn.equals("globalVedio")) {
			return g.getJSONObject("video");
		} else if (fn.equals("tuijian_live")) {
			JSONArray list = new JSONArray();
			for (JSONObject l : rows("lives")) {
				list.put(o("startTime", l.getString("startDate"), "newsId", l.getString("newsId"), "clickCount", l.getString("clickCount"),
						"liveContent", l.getString("news_title"), "startStatus", l.getString("startStatus"), "subtitle", l.getString("subTitle"),
						"hostId", l.getString("news_host_id"), "streamAddress", base + "/media/live" + l.getString("newsId") + ".mp4",
						"endTime", l.getString("endTime"), "liveDesc", l.getString("liveDesc")));
			}
			return o("num", list.length(), "list", list);
		} else if (fn.equals("tuijian_zhuanti")) {
			JSONArray list = new JSONArray();
			for (JSONObject n : rows("nodes")) {
				if (n.optBoolean("subject")) {
					list.put(node(n, u));
				}
			}
			return o("num", list.length(), "list", list);
		} else if (fn.equals("playnum")) {
			JSONObject live = find("lives", "newsId", p.get("id"));
			if (live != null) {
				live.put("clickCount", String.valueOf(live.optInt("clickCount") + 1));
				return o("status", "1", "msg", live.getString("clickCount"));
			}
			if (u == null) {
				return denied();
			}
			JSONObject v = find("voices", "id", p.get("id"));
			if (v == null) {
				return o("status", "0", "msg", "没有这条声音");
			}
			v.put("playnum", String.valueOf(v.optInt("playnum") + 1));
			return o("status", "1", "msg", v.getString("playnum"));
		} else if (fn.equals("liveOnline")) {
			return live(op, p, u);
		} else if (fn.equals("signet")) {
			return signet(op, p, u);
		} else if (fn.equals("daka") || fn.equals("subscribe")) {
			return follow(op, p, u);
		} else if (fn.equals("chanllenge")) {
			return challenge(op, p, u);
		} else if (fn.equals("qiandao") || fn.equals("voiceqiandao")) {
			if (u == null) {
				return denied();
			}
			if (fn.equals("voiceqiandao")) {
				return o("voicestatus", signed(u, "voiceDay"), "contentstatus", signed(u, "signDay"), "msg", "ok");
			}
			if (today().equals(u.optString("signDay"))) {
				return o("msg", "今天已经签到过了");
			}
			u.put("signDay", today());
			credit(u, "签到", 5, "1");
			return o("msg", "签到成功，积分+5");
		} else if (fn.equals("collection")) {
			return collection(op, p, u);
		} else if (fn.equals("credit") && op.equals("queryLog")) {
			if (u == null) {
				return denied();
			}
			return page(rev(where("credits", "uid", u.getString("uid"))), p, "currpage");
		} else if (fn.equals("breakpoint") && op.equals("upRequest")) {
			return upRequest(p, u);
		} else if (fn.equals("breakpoint") && op.equals("upDone")) {
			return uploadDone(p, u);
		} else if (fn.equals("breakpoint") && op.equals("upOver")) {
			String done = "0";
			for (JSONObject r : where("uploads", "fileName", p.get("filename"))) {
				done = r.optBoolean("done") ? "3" : done;
			}
			return o("success", done);
		}
		return null;
	}

	private Object siteNode(String fn, Map<String, String> p, JSONObject u) throws Exception {
		if (fn.equals("getCurrentNodeNews") || fn.equals("getCurrentNodeNewsOrderClick")) {
			List<JSONObject> list = where("news", "nodeid", p.get("nodeId"));
			if (fn.endsWith("OrderClick")) {
				Collections.sort(list, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return b.optInt("clickCount") - a.optInt("clickCount");
					}
				});
			}
			return newsArray(page(list, p, "currpage"), u);
		} else if (fn.equals("getChildNodeInfoByNode")) {
			JSONArray list = new JSONArray();
			for (JSONObject n : page(where("nodes", "parentId", p.get("nodeId")), p, "currpage")) {
				list.put(node(n, u));
			}
			return list;
		} else if (fn.equals("getNewsSearched")) {
			String key = p.containsKey("keyword") ? p.get("keyword") : "";
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject n : rows("news")) {
				if (key.trim().length() > 0 && (n.getString("name").contains(key) || n.optString("newsAbstract").contains(key))) {
					list.add(n);
				}
			}
			return newsArray(page(list, p, "curPage"), u);
		} else if (fn.equals("getCurrentNews")) {
			JSONObject n = find("news", "id", p.get("newsId"));
			if (n == null) {
				return o("status", "0", "msg", "没有这条新闻");
			}
			n.put("clickCount", n.optInt("clickCount") + 1);
			return news(n, u);
		} else if (fn.equals("getNewsComment")) {
			JSONArray list = new JSONArray();
			for (JSONObject c : page(rev(where("comments", "newsId", p.get("newsId"))), p, "pageNum")) {
				JSONObject w = find("users", "uid", c.optString("uid"));
				JSONObject n = find("news", "id", c.getString("newsId"));
				list.put(o("comment_id", c.get("comment_id"), "newsId", c.get("newsId"), "comment_auth", c.get("comment_auth"),
						"comment_contents", c.get("comment_contents"), "newsTitle", n == null ? "" : n.getString("name"),
						"commentTime", c.get("commentTime"), "IP", "127.0.0.1", "userImg", w == null ? base + "/img/avatar.png" : avatar(w),
						"filePath", c.optString("filePath"), "duration", c.optString("duration", "0"),
						"comment_praise_count", c.optString("comment_praise_count", "0"), "mediaType", c.getString("mediaType")));
			}
			return o("comments", list);
		} else if (fn.equals("opreationComment")) {
			String content = p.containsKey("content") ? p.get("content") : "";
			if (u == null) {
				return new JSONArray().put(o("message", "请先登录"));
			} else if (content.trim().length() == 0 || find("news", "id", p.get("newsId")) == null && find("lives", "newsId", p.get("newsId")) == null) {
				return new JSONArray().put(o("message", "评论失败"));
			}
			comment(u, p.get("newsId"), content, "", "1");
			return new JSONArray().put(o("message", "success"));
		}
		return null;
	}

	private Object userService(String fn, Map<String, String> p) throws Exception {
		if (fn.equals("reg")) {
			String name = p.containsKey("username") ? p.get("username").trim() : "";
			if (name.length() == 0 || !p.containsKey("password") || p.get("password").length() == 0) {
				return o("status", "0", "msg", "用户名和密码不能为空");
			} else if (find("users", "name", name) != null) {
				return o("status", "0", "msg", "用户名已存在");
			}
			table("users").put(o("uid", id(), "name", name, "password", p.get("password"), "email", p.containsKey("email") ? p.get("email") : "", "credit", "0"));
			return o("status", "1", "msg", "注册成功");
		} else if (fn.equals("login")) {
			JSONObject u = find("users", "name", p.get("username"));
			if (u == null) {
				return o("status", "0", "msg", "用户不存在");
			} else if (!u.getString("password").equals(p.get("password"))) {
				return o("status", "0", "msg", "密码错误");
			}
			return login(u, "登录成功");
		} else if (fn.equals("thirdUserLogin")) {
			JSONObject u = find("users", "openid", p.get("openid"));
			if (u == null) {
				u = o("uid", id(), "name", p.get("openname"), "password", UUID.randomUUID().toString(), "credit", "0", "openid", p.get("openid"),
						"avatarPath", p.containsKey("user_img") ? p.get("user_img") : "");
				table("users").put(u);
			}
			return login(u, "登录成功");
		}
		return null;
	}

	private JSONObject login(JSONObject u, String msg) throws JSONException {
		String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String auth = UUID.randomUUID().toString().replace("-", "");
		table("sessions").put(o("sessionId", sid, "auth", auth, "uid", u.getString("uid")));
		return o("status", "1", "msg", msg, "uid", u.getString("uid"), "name", u.getString("name"), "sessionId", sid, "auth", auth,
				"avatarPath", avatar(u), "contentstatus", signed(u, "signDay"), "voicestatus", signed(u, "voiceDay"), "credit", u.optString("credit", "0"));
	}

	// ---------------------------------------------------------------- HuiDianService groups

	private Object live(String op, Map<String, String> p, JSONObject u) throws Exception {
		if (op.equals("liveList")) {
			JSONArray list = new JSONArray();
			for (JSONObject l : page(rows("lives"), p, "currpage")) {
				list.put(o("subTitle", l.get("subTitle"), "startDate", l.get("startDate"), "newsId", l.get("newsId"), "clickCount", l.get("clickCount"),
						"startStatus", l.get("startStatus"), "news_title", l.get("news_title"), "news_host_id", l.get("news_host_id"),
						"radioInputStream", base + "/media/radio" + l.getString("newsId") + ".wav"));
			}
			return list;
		} else if (op.equals("liveContent")) {
			String newsId = p.get("newsid");
			JSONObject l = find("lives", "newsId", newsId);
			boolean host = u != null && (l != null && l.getString("news_host_id").equals(u.getString("uid")) || u.optBoolean("owner"));
			JSONArray list = new JSONArray();
			for (JSONObject c : page(rev(where("posts", "news_id", newsId)), p, "currpage")) {
				JSONObject w = find("users", "uid", c.getString("uid"));
				String date = c.optString("dateline", "2024-05-03 19:00:00");
				list.put(o("content", c.getString("content"), "dateline", date, "datetime", date, "textcolor", c.optString("textcolor", "333333"),
						"textbold", c.optInt("textbold"), "file_id", c.getString("id"), "news_id", newsId, "id", c.getString("id"), "uid", c.getString("uid"),
						"mediaType", c.getString("mediaType"), "filePath", c.optString("filePath"), "fileImg", c.optString("fileImg"),
						"username", w.getString("name"), "userImg", avatar(w), "role", c.optString("role"), "duration", c.optString("duration", "0"),
						"link", c.optString("link"), "converted", "1", "uploadtype", "1", "check_state", "1"));
			}
			return o("user_role", host ? "1" : "0", "list", list);
		} else if (op.equals("liveOwner")) {
			boolean ok = u != null && u.optBoolean("owner");
			return o("result", o("add", ok ? "1" : "0", "BSuccess", ok ? "true" : "false", "NProductId", "-500", "SDesc", ok ? "有权限" : "没有权限"));
		} else if (op.equals("removeLiveContent")) {
			JSONObject c = find("posts", "id", p.get("id"));
			if (u == null || !u.optBoolean("owner") || c == null) {
				return o("msg", "删除失败");
			}
			remove("posts", c);
			return o("msg", "删除成功");
		}
		return null;
	}

	private Object signet(String op, Map<String, String> p, JSONObject u) throws Exception {
		if (u == null) {
			return denied();
		}
		if (op.equals("myvoice") || op.equals("detail")) {
			JSONArray list = new JSONArray();
			for (JSONObject v : page(rev(where("voices", "uid", op.equals("detail") ? p.get("uid") : u.getString("uid"))), p, "currpage")) {
				JSONObject w = find("users", "uid", v.getString("uid"));
				String date = v.optString("dateline", "2024-05-01 08:00:00");
				list.put(o("parise", v.optString("parise", "0"), "duration", v.optString("duration", "0"), "content", v.optString("content"),
						"id", v.getString("id"), "uid", v.getString("uid"), "filePath", v.optString("filePath", base + "/media/voice" + v.getString("id") + ".wav"),
						"file_id", v.getString("id"), "playnum", v.optString("playnum", "0"), "hascontent", v.optString("content").length() > 0 ? "1" : "0",
						"dateline", date, "type", v.optString("type", "3"), "datetime", date, "userImg", avatar(w), "userName", w.getString("name")));
			}
			return list;
		} else if (op.equals("parise")) {
			JSONObject v = find("voices", "id", p.get("id"));
			if (v == null) {
				return o("msg", "没有这条声音");
			}
			v.put("parise", String.valueOf(v.optInt("parise") + 1));
			return o("msg", "点赞成功");
		} else if (op.equals("addFriend")) {
			JSONObject f = find("users", "name", p.get("fName"));
			if (f == null || f == u) {
				return o("status", 0, "msg", "用户不存在");
			}
			for (JSONObject r : where("friends", "uid", u.getString("uid"))) {
				if (r.getString("fuid").equals(f.getString("uid"))) {
					return o("status", 0, "msg", "已经是好友了");
				}
			}
			table("friends").put(o("uid", u.getString("uid"), "fuid", f.getString("uid"), "fgroup", p.get("group"), "datetime", now()));
			return o("status", 1, "msg", "添加好友成功");
		} else if (op.equals("queryGroup")) {
			JSONArray list = new JSONArray();
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject r : where("friends", "uid", u.getString("uid"))) {
				if (r.optString("fgroup").equals(p.get("group"))) {
					mine.add(r);
				}
			}
			for (JSONObject r : page(mine, p, "currpage")) {
				JSONObject f = find("users", "uid", r.getString("fuid"));
				list.put(o("fgroup", r.getString("fgroup"), "fusername", f.getString("name"), "fuid", f.getString("uid"), "uid", u.getString("uid"),
						"datetime", r.getString("datetime"), "userImg", avatar(f), "username", u.getString("name")));
			}
			return list;
		}
		return null;
	}

	private Object follow(String op, Map<String, String> p, JSONObject u) throws Exception {
		if (op.equals("nodeList")) {
			String parent = p.containsKey("nodeid") ? p.get("nodeid") : "104";
			JSONArray list = new JSONArray();
			for (JSONObject n : page(where("nodes", "parentId", parent), p, "currpage")) {
				list.put(node(n, u));
			}
			return list;
		} else if (op.equals("newsList")) {
			int[] counts = new int[4];
			JSONArray list = new JSONArray();
			for (JSONObject n : where("news", "nodeid", p.get("nodeId"))) {
				counts[Integer.parseInt(n.getString("newsAttr"))]++;
			}
			for (JSONObject n : page(where("news", "nodeid", p.get("nodeId")), p, "currpage")) {
				list.put(news(n, u));
			}
			return o("audioNewsNum", counts[3], "picNewsNum", counts[2], "videoNewsNum", counts[1], "newsList", list);
		}
		if (u == null) {
			return denied();
		}
		String uid = u.getString("uid");
		if (op.equals("addDaka") || op.equals("addSubscribe")) {
			if (find("nodes", "id", p.get("nodeid")) == null) {
				return o("msg", "栏目不存在");
			} else if (followOf(uid, p.get("nodeid")) != null) {
				return o("msg", "已经关注过了");
			}
			table("follows").put(o("id", id(), "uid", uid, "nodeid", p.get("nodeid"), "time", now()));
			return o("msg", "关注成功");
		} else if (op.equals("delMany") || op.equals("delSubscribe")) {
			String ids = p.containsKey("ids") ? p.get("ids") : p.get("nodeids");
			for (String id : (ids == null ? "" : ids).split(",")) {
				remove("follows", followOf(uid, id.trim()));
			}
			return o("msg", "取消关注成功");
		} else if (op.equals("clearAll") || op.equals("delAllSubscribe")) {
			for (JSONObject f : where("follows", "uid", uid)) {
				remove("follows", f);
			}
			return o("msg", "已全部取消关注");
		} else if (op.equals("dakaList") || op.equals("querySubscribe")) {
			JSONArray list = new JSONArray();
			for (JSONObject f : page(rev(where("follows", "uid", uid)), p, "currpage")) {
				JSONObject n = find("nodes", "id", f.getString("nodeid"));
				list.put(o("uid", uid, "id", f.getString("id"), "time", f.getString("time"), "prop1", n.optString("prop1"), "nodePics", pics(n),
						"name", n.getString("name"), "datetime", f.getString("time"), "concernCount", String.valueOf(where("follows", "nodeid", n.getString("id")).size()),
						"nodeid", n.getString("id")));
			}
			return list;
		}
		return null;
	}

	private Object challenge(String op, Map<String, String> p, JSONObject u) throws Exception {
		if (u == null) {
			return denied();
		}
		if (op.equals("getList")) {
			JSONArray list = new JSONArray();
			String[] keys = {"mount_id", "file_state", "preview_mount_id", "if_segment", "is_checked", "upload_state", "record_time", "file_size",
					"file_path", "parent_file_id", "vod_format", "file_desc", "isslice", "price", "end_time", "guid_8", "guid_3", "isoriginalFile",
					"guid_2", "guid_5", "if_drm", "guid_4", "language", "guid_1", "real_id", "cp_id", "origin_path", "remote_path", "p2p_id",
					"file_type", "band_width", "file_alias", "if_convert", "start_time", "catalog_id"};
			for (JSONObject t : page(rev(where("teams", "news_id", p.get("newsid"))), p, "currpage")) {
				JSONObject w = find("users", "uid", t.getString("uid"));
				JSONObject r = o("id", t.getString("id"), "uid", t.getString("uid"), "username", w.getString("name"), "userImg", avatar(w),
						"news_id", t.getString("news_id"), "file_id", t.getString("id"), "file_name", t.optString("file_name"),
						"filePath", t.optString("filePath", base + "/media/team" + t.getString("id") + ".wav"), "duration", t.optString("duration", "0"),
						"voicetype", t.optString("voicetype", "1"), "praise", t.optString("praise", "0"), "step", t.optString("step", "0"),
						"dateline", t.optString("dateline", "2024-05-02 12:00:00"), "datetime", t.optString("dateline", "2024-05-02 12:00:00"));
				for (String k : keys) {
					r.put(k, "");
				}
				list.put(r);
			}
			return list;
		} else if (op.equals("addPraise") || op.equals("addStep")) {
			JSONObject t = find("teams", "id", p.get("id"));
			if (t == null) {
				return o("msg", "作品不存在");
			}
			String k = op.equals("addPraise") ? "praise" : "step";
			t.put(k, String.valueOf(t.optInt(k) + 1));
			return o("msg", op.equals("addPraise") ? "支持成功" : "反对成功");
		}
		return null;
	}

	private Object collection(String op, Map<String, String> p, JSONObject u) throws Exception {
		if (u == null) {
			return o("status", 0, "msg", "请先登录");
		}
		String uid = u.getString("uid");
		if (op.equals("addCollection")) {
			if (find("news", "id", p.get("newsId")) == null) {
				return o("status", 0, "msg", "新闻不存在");
			} else if (collected(uid, p.get("newsId")) != null) {
				return o("status", 0, "msg", "已经收藏过了");
			}
			table("collections").put(o("id", id(), "uid", uid, "newsId", p.get("newsId"), "nodeId", p.get("nodeId"), "time", now()));
			return o("status", 1, "msg", "收藏成功");
		} else if (op.equals("delCollection")) {
			for (String id : (p.containsKey("newsIds") ? p.get("newsIds") : "").split(",")) {
				remove("collections", collected(uid, id.trim()));
			}
			return o("status", 1, "msg", "取消收藏成功");
		} else if (op.equals("delAllCollection")) {
			for (JSONObject c : where("collections", "uid", uid)) {
				remove("collections", c);
			}
			return o("status", 1, "msg", "已清空收藏");
		} else if (op.equals("queryCollection")) {
			JSONArray list = new JSONArray();
			for (JSONObject c : page(rev(where("collections", "uid", uid)), p, "currpage")) {
				list.put(news(find("news", "id", c.getString("newsId")), u));
			}
			return list;
		}
		return null;
	}

	// ---------------------------------------------------------------- uploads

	/** Handshake: the resume point of a client file, creating the server-side name on the first call. */
	private Object upRequest(Map<String, String> p, JSONObject u) throws JSONException {
		if (u == null) {
			return o("success", 0, "msg", "请先登录");
		}
		JSONObject up = null;
		for (JSONObject r : where("uploads", "uid", u.getString("uid"))) {
			if (r.getString("fileName").equals(p.get("filename")) && !r.optBoolean("done")) {
				up = r;
			}
		}
		if (up == null) {
			up = o("filename", u.getString("uid") + "_" + id() + "_" + p.get("filename"), "fileName", p.get("filename"), "uid", u.getString("uid"),
					"tag", p.get("type"), "filelength", p.get("filelength"), "done", false);
			table("uploads").put(up);
			files.put(up.getString("filename"), new ByteArrayOutputStream());
		}
		return o("success", 1, "filename", up.getString("filename"), "Breakpoints", String.valueOf(files.get(up.getString("filename")).size()));
	}

	/** Data POST: appends the body to the stored bytes as they arrive, so a broken transfer keeps what came; the part received is confirmed (a paused client may resume). */
	private Object receive(String path, Map<String, String> p, InputStream in) throws Exception {
		if (path.endsWith("/userService")) {
			byte[] img = readAll(in);
			synchronized (this) {
				JSONObject w = find("users", "uid", p.get("userId"));
				if (w == null) {
					return o("status", 0, "msg", "用户不存在");
				}
				files.put("avatar" + w.getString("uid") + ".png", new ByteArrayOutputStream());
				files.get("avatar" + w.getString("uid") + ".png").write(img);
				w.put("avatarPath", base + "/upload/avatar" + w.getString("uid") + ".png");
				return o("status", 1, "msg", "上传成功", "avatarPath", w.getString("avatarPath"));
			}
		}
		ByteArrayOutputStream f;
		synchronized (this) {
			f = files.get(p.get("filename"));
		}
		if (f == null) {
			readAll(in);
			return o("success", 0, "msg", "没有这个上传");
		}
		byte[] b = new byte[8192];
		int n;
		try {
			while ((n = in.read(b)) > 0) {
				synchronized (f) {
					f.write(b, 0, n);
				}
			}
		} catch (IOException e) {
			return null;
		}
		return o("success", 1, "filename", p.get("filename"), "msg", "true");
	}

	/** Done notice: a complete voice zip becomes a sign-in, a challenge entry, a voice comment or one of my voices. */
	private Object uploadDone(Map<String, String> p, JSONObject u) throws Exception {
		JSONObject up = null;
		for (JSONObject r : rows("uploads")) {
			if (r.getString("fileName").equals(p.get("filename")) && u != null && r.getString("uid").equals(u.getString("uid"))) {
				up = r;
			}
		}
		if (up == null || files.get(up.getString("filename")).size() < Long.parseLong(up.getString("filelength"))) {
			return o("msg", "上传未完成", "success", "0");
		}
		if (!up.optBoolean("done")) {
			up.put("done", true);
			String name = up.getString("filename");
			String xml = "";
			String media = name;
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(files.get(name).toByteArray()));
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
				byte[] data = readAll(zip);
				if (e.getName().endsWith(".xml")) {
					xml += new String(data, "UTF-8");
				} else if (!e.isDirectory() && media.equals(name)) {
					media = name + "/" + new File(e.getName()).getName();
					files.put(media, new ByteArrayOutputStream());
					files.get(media).write(data);
				}
			}
			if (!voice(u, xml, base + "/upload/" + media)) {
				return o("msg", "已经参加过这个挑战", "success", "0");
			}
		}
		return o("msg", "上传成功", "success", "1");
	}

	/** The draft XML names the kind: 1 challenge entry (one per user and challenge, false for a second), 2 voice comment, 4 voice sign-in, else one of my voices. */
	private boolean voice(JSONObject u, String xml, String url) throws JSONException {
		String kind = tag(xml, "kind"), newsId = tag(xml, "newsid");
		for (JSONObject t : kind.equals("1") ? where("teams", "news_id", newsId) : new ArrayList<JSONObject>()) {
			if (t.getString("uid").equals(u.getString("uid"))) {
				return false;
			}
		}
		if (kind.equals("1") && find("news", "id", newsId) != null) {
			table("teams").put(o("id", id(), "news_id", newsId, "uid", u.getString("uid"), "file_name", u.getString("name"), "filePath", url,
					"duration", "0", "praise", "0", "step", "0", "voicetype", tag(xml, "style"), "dateline", now()));
		} else if (kind.equals("2") && find("news", "id", newsId) != null) {
			comment(u, newsId, "", url, "3");
		} else {
			if (kind.equals("4") && !today().equals(u.optString("voiceDay"))) {
				u.put("voiceDay", today());
				credit(u, "声音签到", 10, "2");
			}
			table("voices").put(o("id", id(), "uid", u.getString("uid"), "content", tag(xml, "content"), "filePath", url, "duration", "0",
					"parise", "0", "playnum", "0", "type", kind.equals("4") ? "4" : "3", "dateline", now()));
		}
		return true;
	}

	private static String tag(String xml, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	private Object feedback(Map<String, String> p) throws JSONException {
		JSONObject f = new JSONObject();
		boolean any = false;
		for (Map.Entry<String, String> e : p.entrySet()) {
			f.put(e.getKey(), e.getValue());
			any |= e.getKey().contains("content") && e.getValue().trim().length() > 0;
		}
		if (!any) {
			return "fail";
		}
		f.put("time", now());
		table("feedback").put(f);
		return "success";
	}

	// ---------------------------------------------------------------- shapes

	private JSONArray newsArray(List<JSONObject> list, JSONObject u) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject n : list) {
			a.put(news(n, u));
		}
		return a;
	}

	/** Every key any news parser reads, strict ones included. */
	private JSONObject news(JSONObject n, JSONObject u) throws JSONException {
		String id = n.getString("id");
		int attr = Integer.parseInt(n.getString("newsAttr"));
		JSONObject r = new JSONObject();
		for (String k : new String[] {"preTitle", "engname", "newsArgs0", "newsArgs1", "newsArgs2", "newsArgs3", "newsArgs4", "newsArgs5", "formUrl", "researchUrl"}) {
			r.put(k, n.optString(k));
		}
		JSONArray atlas = new JSONArray();
		for (int i = 1; attr == 2 && i <= 3; i++) {
			atlas.put(o("id", id + i, "picPath", base + "/img/atlas" + id + "_" + i + ".png", "desc", n.getString("name") + " " + i, "newsID", id));
		}
		JSONArray vod = new JSONArray();
		String nodeid = n.getString("nodeid");
		for (int i = 1; (attr == 1 || attr == 3) && i <= (nodeid.startsWith("22") ? 2 : 1); i++) {
			vod.put(o("url", base + "/media/" + (attr == 1 ? "video" + id + ".mp4" : "audio" + id + "_" + i + ".wav"), "duration", "1", "fileSize", "8044",
					"type", attr == 1 ? "video" : "audio"));
		}
		return r.put("id", id).put("nodeid", nodeid).put("name", n.getString("name")).put("subTitle", n.optString("subTitle", n.getString("name")))
				.put("newsAbstract", n.optString("newsAbstract", "摘要：" + n.getString("name"))).put("newsOwner", "本台").put("newsSource", "本台")
				.put("newsAuthor", "编辑部").put("pubtime", n.optString("pubtime", "2024-05-01 08:00:00")).put("clickCount", n.optInt("clickCount"))
				.put("commnetNum", where("comments", "newsId", id).size()).put("newsAttr", String.valueOf(attr)).put("isBigPic", attr == 2 ? "1" : "0")
				.put("newsPic", n.optString("newsPic", base + "/img/news" + id + ".png")).put("newsurl", "news/" + id + ".html")
				.put("alreadyScribe", u != null && collected(u.getString("uid"), id) != null ? "1" : "0")
				.put("cotent", "<p>" + n.getString("name") + "</p><p><img src=\"/CMSNEWSIMG/" + id + ".jpg\"/></p>")
				.put("atlasList", atlas).put("vodList", vod);
	}

	/** A column: every key of the column, topic and follow list parsers. */
	private JSONObject node(JSONObject n, JSONObject u) throws JSONException {
		String id = n.getString("id");
		boolean mine = u != null && followOf(u.getString("uid"), id) != null;
		return o("id", id, "name", n.getString("name"), "subTitle", n.optString("prop1"), "prop1", n.optString("prop1"), "nodePics", pics(n),
				"pubtime", "2024-04-01 08:00:00", "parentId", n.getString("parentId"), "rootId", n.getString("parentId"), "attr", "0",
				"serialversionuid", "1", "recordNum", String.valueOf(where("news", "nodeid", id).size()),
				"scribeNum", String.valueOf(where("follows", "nodeid", id).size()), "alreadyScribe", mine ? "1" : "0");
	}

	private JSONArray pics(JSONObject n) throws JSONException {
		return new JSONArray().put(base + "/img/node" + n.getString("id") + ".png");
	}

	private String avatar(JSONObject u) throws JSONException {
		String a = u.optString("avatarPath");
		return a.length() > 0 ? a : base + "/img/avatar" + u.getString("uid") + ".png";
	}

	private void comment(JSONObject u, String newsId, String text, String file, String mediaType) throws JSONException {
		table("comments").put(o("comment_id", id(), "newsId", newsId, "uid", u.getString("uid"), "comment_auth", u.getString("name"),
				"comment_contents", text, "filePath", file, "duration", "0", "commentTime", now(), "mediaType", mediaType, "comment_praise_count", "0"));
	}

	private void credit(JSONObject u, String name, int points, String type) throws JSONException {
		int now = u.optInt("credit") + points;
		u.put("credit", String.valueOf(now));
		table("credits").put(o("uid", u.getString("uid"), "time", now(), "name", name, "core", String.valueOf(points), "typeId", type,
				"dateline", now(), "nowCount", String.valueOf(now)));
	}

	private String signed(JSONObject u, String day) {
		return today().equals(u.optString(day)) ? "0" : "1";
	}

	private JSONObject followOf(String uid, String nodeid) throws JSONException {
		for (JSONObject f : where("follows", "uid", uid)) {
			if (f.getString("nodeid").equals(nodeid)) {
				return f;
			}
		}
		return null;
	}

	private JSONObject collected(String uid, String newsId) throws JSONException {
		for (JSONObject c : where("collections", "uid", uid)) {
			if (c.getString("newsId").equals(newsId)) {
				return c;
			}
		}
		return null;
	}

	private static JSONObject denied() throws JSONException {
		return o("status", "0", "msg", "请先登录");
	}

	// ---------------------------------------------------------------- tables

	private List<JSONObject> rows(String table) {
		JSONArray a = table(table);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.optJSONObject(i));
		}
		return list;
	}

	private List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : rows(table)) {
			if (r.optString(key).equals(value)) {
				list.add(r);
			}
		}
		return list;
	}

	private JSONObject find(String table, String key, String value) {
		List<JSONObject> list = where(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	private void remove(String table, JSONObject row) {
		JSONArray a = table(table);
		for (int i = 0; row != null && i < a.length(); i++) {
			if (a.opt(i) == row) {
				a.remove(i);
				return;
			}
		}
	}

	private static List<JSONObject> rev(List<JSONObject> list) {
		Collections.reverse(list);
		return list;
	}

	private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p, String pageKey) {
		int page = Math.max(1, num(p.get(pageKey), 1));
		int size = Math.max(1, num(p.get("pageSize"), 20));
		int from = Math.min(list.size(), (page - 1) * size);
		return list.subList(from, Math.min(list.size(), from + size));
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String today() {
		return now().substring(0, 10);
	}

	// ---------------------------------------------------------------- generated media

	/** An 8x8 PNG of one colour taken from the seed. */
	private static byte[] png(int seed) throws IOException {
		byte[] raw = new byte[8 * 25];
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				raw[y * 25 + 1 + x * 3] = (byte) (seed >> 16);
				raw[y * 25 + 2 + x * 3] = (byte) (seed >> 8);
				raw[y * 25 + 3 + x * 3] = (byte) seed;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] z = new byte[512];
		int zl = d.deflate(z);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(out, "IHDR", new byte[] {0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		out.write(be(data.length));
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(be((int) crc.getValue()));
	}

	private static byte[] be(int v) {
		return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
	}

	/** One second of a 440 Hz tone, 8 kHz 8-bit mono. */
	private static byte[] wav() {
		int n = 8000;
		byte[] w = new byte[44 + n];
		int[] head = {0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001, 0x61746164, n};
		for (int i = 0; i < head.length; i++) {
			for (int b = 0; b < 4; b++) {
				w[i * 4 + b] = (byte) (head[i] >> (8 * b));
			}
		}
		for (int i = 0; i < n; i++) {
			w[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000));
		}
		return w;
	}
}
