// Stand-in for the app's server (the real one can't be had): members, app info, logs, push
// registrations, the food/exercise catalogue, home training and the community board, kept in memory
// on http://localhost:18765. Start it in-process with DietServer.start() or run main().
package dietserver;

import com.elrotec.android.security.StringEncrypter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class DietServer {

	public static final int PORT = 18765;
	public static final String BASE = "http://localhost:" + PORT;
	static final int PAGE_SIZE = 10;

	public static final class Member {
		public int idx;
		public String email, password, nickname, resolution = "", lastAttendance = "";
		public int grade = 1, boards, replies, attendance, imageVersion;
		public byte[] image;
		String imageType;
	}

	public static final class Post {
		public int idx, board, memberIdx, repreImg;
		public String nickname, title, contents, date;
		public final List<byte[]> images = new ArrayList<>();
		final List<String> imageTypes = new ArrayList<>();
	}

	public static final class Comment {
		public int idx, contentIdx, memberIdx;
		public String nickname, to, text, date;
	}

	public static final class Training {
		public int idx, hits, zzim;
		public String cate, title, date, goods, explain, time, intensity, youtube;
	}

	static final class Board {
		int id;
		String code, name;
		boolean write;
	}

	/** What app_info answers; update_yn is "Y" when the asking version code is below latestVersionCode. */
	public static final class AppInfo {
		public int latestVersionCode, viewCnt;
		public String versionMsg = "A new version is available.", updateMsg = "", closeYn = "N", url;
		public String endUpdateYn = "N", endViewCnt = "N", endMsg = "", endUrl = "", endPopUrl = "";
		public String activeYn = "Y", inspectYn = "N", mainYn = "Y", newUrl = "";
	}

	public static final class Banner {
		public int id, type, route, viewTime, clicks;
		public boolean end;
		public String conts, link;
	}

	static final Object LOCK = new Object();
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer http;
	private static ExecutorService pool;
	private static Map<String, String> strings;

	static JsonObject catalogue;
	static final Map<Integer, JsonObject> foods = new LinkedHashMap<>();
	static final Map<Integer, JsonObject> exercises = new LinkedHashMap<>();
	static final Map<String, String> trainingCategories = new LinkedHashMap<>();
	static final Map<Integer, Training> training = new LinkedHashMap<>();
	static final Map<Integer, Board> boards = new LinkedHashMap<>();
	static final Map<Integer, Member> members = new LinkedHashMap<>();
	static final Map<Integer, Post> posts = new LinkedHashMap<>();
	static final List<Comment> comments = new ArrayList<>();
	static final Map<String, List<Map<String, String>>> logs = new LinkedHashMap<>();
	static final Map<String, Map<String, String>> pushRegistrations = new LinkedHashMap<>();
	static final List<String> appExecDevices = new ArrayList<>();
	static final List<Banner> banners = new ArrayList<>();
	static int nextMember, nextPost, nextComment, nextBanner, talkzoneIdx;
	static AppInfo appInfo;

	private DietServer() {
	}

	// ---------------------------------------------------------------- lifecycle and test accessors

	/** Starts the server on localhost:18765 with fresh data (or returns at once if it is running). */
	public static synchronized void start() throws IOException {
		if (http != null) return;
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		http.createContext("/", DietServer::handle);
		pool = Executors.newCachedThreadPool(task -> {
			Thread t = new Thread(task, "diet-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		pool.shutdownNow();
		http = null;
	}

	/** Back to the starting data: catalogue loaded again, no members, logs or registrations. */
	public static void reset() {
		synchronized (LOCK) {
			strings = readStrings();
			foods.clear();
			exercises.clear();
			trainingCategories.clear();
			training.clear();
			boards.clear();
			members.clear();
			posts.clear();
			comments.clear();
			logs.clear();
			pushRegistrations.clear();
			appExecDevices.clear();
			banners.clear();
			nextMember = 1;
			nextPost = 1001;
			nextComment = 1;
			nextBanner = 1;
			appInfo = new AppInfo();
			catalogue = JsonParser.parseReader(new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement e : catalogue.getAsJsonArray("foods")) foods.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
			for (JsonElement e : catalogue.getAsJsonArray("exercises")) exercises.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
			for (JsonElement e : catalogue.getAsJsonArray("training_categories")) {
				trainingCategories.put(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
			}
			for (JsonElement e : catalogue.getAsJsonArray("training")) {
				JsonObject o = e.getAsJsonObject();
				Training t = new Training();
				t.idx = o.get("idx").getAsInt();
				t.cate = o.get("cate").getAsString();
				t.title = o.get("title").getAsString();
				t.date = o.get("date").getAsString();
				t.goods = o.get("goods").getAsString();
				t.explain = o.get("explain").getAsString();
				t.time = o.get("time").getAsString();
				t.intensity = o.get("intensity").getAsString();
				t.youtube = o.get("youtube").getAsString();
				t.hits = o.get("hits").getAsInt();
				t.zzim = o.get("zzim").getAsInt();
				training.put(t.idx, t);
			}
			for (JsonElement e : catalogue.getAsJsonArray("boards")) {
				JsonObject o = e.getAsJsonObject();
				Board b = new Board();
				b.id = o.get("id").getAsInt();
				b.code = o.get("code").getAsString();
				b.name = o.get("name").getAsString();
				b.write = o.get("write").getAsBoolean();
				boards.put(b.id, b);
			}
			talkzoneIdx = catalogue.get("talkzone_idx").getAsInt();
			for (JsonElement e : catalogue.getAsJsonArray("posts")) {
				JsonObject o = e.getAsJsonObject();
				Post p = new Post();
				p.idx = o.get("idx").getAsInt();
				p.board = o.get("board").getAsInt();
				p.nickname = "Admin";
				p.title = o.get("title").getAsString();
				p.contents = o.get("contents").getAsString();
				p.date = today();
				posts.put(p.idx, p);
			}
		}
	}

	public static String url(String path) {
		return BASE + path;
	}

	/** Every request that arrived at this path (query, form and multipart fields), oldest first. */
	public static List<Map<String, String>> logs(String path) {
		synchronized (LOCK) {
			return new ArrayList<>(logs.getOrDefault(path, Collections.emptyList()));
		}
	}

	public static Map<String, String> lastRequest(String path) {
		List<Map<String, String>> l = logs(path);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	public static AppInfo appInfo() {
		return appInfo;
	}

	/** Adds a banner to the intro (end=false) or exit (end=true) list; returns its id. */
	public static int addBanner(boolean end, int type, int route, String conts, String link, int viewTime) {
		synchronized (LOCK) {
			Banner b = new Banner();
			b.id = nextBanner++;
			b.end = end;
			b.type = type;
			b.route = route;
			b.conts = conts;
			b.link = link;
			b.viewTime = viewTime;
			banners.add(b);
			return b.id;
		}
	}

	public static List<Banner> banners() {
		synchronized (LOCK) {
			return new ArrayList<>(banners);
		}
	}

	/** Registered push ids: reg_id to its device_id, market, app_path and the decrypted phone. */
	public static Map<String, Map<String, String>> pushRegistrations() {
		synchronized (LOCK) {
			return new LinkedHashMap<>(pushRegistrations);
		}
	}

	/** Device ids (decrypted) of the app starts reported to net_log_app_exec. */
	public static List<String> appExecDevices() {
		synchronized (LOCK) {
			return new ArrayList<>(appExecDevices);
		}
	}

	/** Joins a member directly; returns its index (the Dt_NickIdx cookie value). */
	public static int addMember(String email, String password, String nickname) {
		synchronized (LOCK) {
			Member m = new Member();
			m.idx = nextMember++;
			m.email = email;
			m.password = password;
			m.nickname = nickname;
			members.put(m.idx, m);
			return m.idx;
		}
	}

	public static Member member(int idx) {
		synchronized (LOCK) {
			return members.get(idx);
		}
	}

	public static Member memberByEmail(String email) {
		synchronized (LOCK) {
			for (Member m : members.values()) if (m.email.equalsIgnoreCase(email)) return m;
			return null;
		}
	}

	public static Post post(int idx) {
		synchronized (LOCK) {
			return posts.get(idx);
		}
	}

	public static List<Post> posts() {
		synchronized (LOCK) {
			return new ArrayList<>(posts.values());
		}
	}

	public static List<Comment> comments(int contentIdx) {
		synchronized (LOCK) {
			List<Comment> l = new ArrayList<>();
			for (Comment c : comments) if (c.contentIdx == contentIdx) l.add(c);
			return l;
		}
	}

	public static Training training(int idx) {
		synchronized (LOCK) {
			return training.get(idx);
		}
	}

	/** The value of a string of res/values/strings_server.xml (the key material the app uses). */
	public static String string(String name) {
		return strings.get(name);
	}

	public static String encrypt(String keyName, String ivName, String plain) {
		try {
			return new StringEncrypter(string(keyName), string(ivName)).encrypt(plain);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String keyName, String ivName, String cipher) {
		try {
			return new StringEncrypter(string(keyName), string(ivName)).decrypt(cipher);
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Diet server on " + BASE + " (Ctrl-C to stop)");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- plumbing

	static InputStream resource(String name) {
		InputStream in = DietServer.class.getResourceAsStream(name);
		if (in == null) throw new IllegalStateException("missing resource dietserver/" + name);
		return in;
	}

	private static Map<String, String> readStrings() {
		File f = new File(System.getProperty("dietserver.strings", "src/main/res/values/strings_server.xml"));
		Map<String, String> m = new LinkedHashMap<>();
		try {
			NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("string");
			for (int i = 0; i < l.getLength(); i++) {
				Element e = (Element) l.item(i);
				m.put(e.getAttribute("name"), e.getTextContent());
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + f.getAbsolutePath(), e);
		}
		return m;
	}

	static String today() {
		return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
	}

	static String num(double d) {
		if (d == Math.rint(d)) return String.valueOf((long) d);
		return String.format(Locale.US, "%.1f", d);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
			else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
		}
		return o;
	}

	static void json(Http.Req r, int status, JsonElement e) throws IOException {
		r.text(status, "application/json", GSON.toJson(e));
	}

	static void json(Http.Req r, JsonElement e) throws IOException {
		json(r, 200, e);
	}

	static Member memberParam(Http.Req r) {
		try {
			return members.get(Integer.parseInt(r.p("Dt_NickIdx")));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Member memberCookie(Http.Req r) {
		try {
			return members.get(Integer.parseInt(r.cookies.getOrDefault("Dt_NickIdx", "")));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static int gradeOf(Member m) {
		int points = m.attendance + 3 * m.boards + m.replies;
		int[] steps = { 10, 30, 60, 100 };
		int g = 1;
		for (int s : steps) if (points >= s) g++;
		return g;
	}

	static String thumbnail(Member m) {
		return m.image == null ? "" : BASE + "/member/img/" + m.idx + ".jpg?v=" + m.imageVersion;
	}

	static byte[] png(String seed) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int h = seed.hashCode();
		g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
		g.fillRect(0, 0, 160, 120);
		g.setColor(Color.WHITE);
		g.fillPolygon(new int[] { 65, 65, 100 }, new int[] { 40, 80, 60 }, 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Http.Req r = new Http.Req(ex);
			synchronized (LOCK) {
				Map<String, String> rec = new LinkedHashMap<>(r.params);
				for (Map.Entry<String, Http.Part> f : r.files.entrySet()) {
					rec.put(f.getKey(), f.getValue().fileName + " (" + f.getValue().data.length + " bytes)");
				}
				logs.computeIfAbsent(r.path, k -> new ArrayList<>()).add(rec);
				route(r);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			byte[] b = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
			try {
				ex.sendResponseHeaders(500, b.length);
				ex.getResponseBody().write(b);
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static void route(Http.Req r) throws IOException {
		String p = r.path;
		switch (p) {
		case "/app/app_info.asp": appInfo(r); return;
		case "/app/banner.asp": bannerList(r); return;
		case "/log/app_exec.asp": appExec(r); return;
		case "/log/my_calorie.asp": myCalorieLog(r); return;
		case "/log/training_kakao_link.asp":
		case "/push/connected_log.asp":
		case "/push/saved_log.asp": json(r, obj("RESULT", "Y")); return;
		case "/log/banner.asp": bannerLog(r); return;
		case "/gcm/gcm_auto.asp": pushRegister(r); return;
		case "/gcm/gcm_auto_unregister.asp": pushUnregister(r); return;
		case "/member/api/member_info.asp": memberInfo(r); return;
		case "/member/api/member_edit.asp": memberEdit(r); return;
		case "/member/api/image_update.asp": imageUpdate(r); return;
		case "/member/api/del_image.asp": imageDelete(r); return;
		case "/member/api/grade_update.asp": gradeUpdate(r); return;
		case "/member/api/attendance.asp": attendance(r); return;
		case "/calorie/api/food_unit.asp": foodUnit(r); return;
		case "/calorie/api/sports_unit.asp": sportsUnit(r); return;
		case "/calorie/api/nutrient_sum.asp": nutrientSum(r); return;
		case "/training/api/list.asp": trainingList(r); return;
		case "/training/api/search.asp": trainingSearch(r); return;
		case "/training/api/click.asp": trainingClick(r); return;
		case "/board/api/comment_reg.asp": commentReg(r); return;
		case "/community/api/menu.asp": menu(r); return;
		case "/community/api/quick_menu.asp": quickMenu(r); return;
		case "/community/api/contents_detail.asp": contentsDetail(r); return;
		case "/community/api/contents_upload.asp": contentsUpload(r); return;
		default: break;
		}
		String[] s = p.split("/");
		if (p.startsWith("/static/") && s.length == 3 && s[2].matches("site\\.(js|css)")) {
			r.send(200, (s[2].endsWith("js") ? "application/javascript" : "text/css") + "; charset=utf-8", Http.readAll(resource(s[2])));
		} else if (p.matches("/(img|training/thumb)/[^/]+\\.png")) {
			r.send(200, "image/png", png(s[s.length - 1]));
		} else if (p.matches("/member/img/\\d+\\.jpg")) {
			Member m = members.get(Integer.parseInt(s[3].replace(".jpg", "")));
			if (m == null || m.image == null) r.text(404, "text/plain", "no picture");
			else r.send(200, m.imageType, m.image);
		} else if (p.matches("/community/img/\\d+/\\d+\\.jpg")) {
			Post post = posts.get(Integer.parseInt(s[3]));
			int n = Integer.parseInt(s[4].replace(".jpg", ""));
			if (post == null || n < 1 || n > post.images.size()) r.text(404, "text/plain", "no picture");
			else r.send(200, post.imageTypes.get(n - 1), post.images.get(n - 1));
		} else if (!Pages.route(r)) {
			r.text(404, "text/plain", "not found: " + p);
		}
	}

	// ---------------------------------------------------------------- app info, logs, push

	private static void appInfo(Http.Req r) throws IOException {
		AppInfo a = appInfo;
		boolean update = r.pInt("version", Integer.MAX_VALUE) < a.latestVersionCode;
		String url = a.url != null ? a.url : "market://details?id=" + r.p("package");
		json(r, obj("result", 0, "url", url, "active_yn", a.activeYn, "close_yn", a.closeYn, "inspect_yn", a.inspectYn, "main_yn", a.mainYn,
				"new_url", a.newUrl, "update_yn", update ? "Y" : "N", "update_msg", a.updateMsg, "view_cnt", a.viewCnt,
				"version_msg", update ? a.versionMsg : null, "end_update_yn", a.endUpdateYn, "end_view_cnt", a.endViewCnt,
				"end_msg", a.endMsg, "end_url", a.endUrl, "end_pop_url", a.endPopUrl));
	}

	private static void bannerList(Http.Req r) throws IOException {
		JsonArray intro = new JsonArray(), end = new JsonArray();
		for (Banner b : banners) {
			(b.end ? end : intro).add(obj("BANNER_ID", b.id, "BANNER_TYPE", b.type, "MOVING_ROUTE", b.route, "BANNER_CONTS", b.conts,
					"LINK_URL", b.link, "VIEWTIME", b.viewTime));
		}
		json(r, obj("INTRO_BANNER", intro, "END_BANNER", end));
	}

	private static void bannerLog(Http.Req r) throws IOException {
		int id = r.pInt("banner_id", -1);
		for (Banner b : banners) {
			if (b.id == id) {
				b.clicks++;
				json(r, obj("RESULT", "Y"));
				return;
			}
		}
		json(r, obj("RESULT", "N"));
	}

	private static void appExec(Http.Req r) throws IOException {
		String device = decrypt("my_old_query_key", "my_old_query_iv", r.p("device_id"));
		if (device == null) {
			json(r, 400, obj("RESULT", "N"));
			return;
		}
		appExecDevices.add(device);
		json(r, obj("RESULT", "Y"));
	}

	private static void myCalorieLog(Http.Req r) throws IOException {
		boolean ok = r.p("cal_type").matches("[FE]") && !r.p("title").isEmpty();
		json(r, ok ? 200 : 400, obj("RESULT", ok ? "Y" : "N"));
	}

	private static void pushRegister(Http.Req r) throws IOException {
		if (r.p("reg_id").isEmpty()) {
			r.text(400, "text/plain", "reg_id missing");
			return;
		}
		Map<String, String> reg = new LinkedHashMap<>();
		reg.put("device_id", r.p("device_id"));
		reg.put("market", r.p("market"));
		reg.put("app_path", r.p("app_path"));
		String phone = decrypt("parkkey", "parkinit", r.p("encphone"));
		reg.put("phone", phone == null ? "" : URLDecoder.decode(phone, StandardCharsets.UTF_8));
		pushRegistrations.put(r.p("reg_id"), reg);
		r.text(200, "text/plain", "OK");
	}

	private static void pushUnregister(Http.Req r) throws IOException {
		boolean known = pushRegistrations.remove(r.p("reg_id")) != null;
		r.text(known ? 200 : 404, "text/plain", known ? "OK" : "unknown reg_id");
	}

	// ---------------------------------------------------------------- members

	private static void memberInfo(Http.Req r) throws IOException {
		Member m = memberParam(r);
		if (m == null) {
			json(r, obj("RESULT", "N"));
			return;
		}
		json(r, obj("RESULT", "Y", "THUMBNAIL", thumbnail(m), "MEMGRADE", String.valueOf(m.grade),
				"EMAIL", encrypt("encrypt_key", "encrypt_salt", m.email), "NICKNAME", encrypt("encrypt_key", "encrypt_salt", m.nickname),
				"RESOLUTION", m.resolution));
	}

	private static void memberEdit(Http.Req r) throws IOException {
		Member m = memberParam(r);
		String pwd = decrypt("encrypt_key", "encrypt_salt", r.p("user_pwd"));
		String nick = decrypt("encrypt_key", "encrypt_salt", r.p("nickname"));
		String newPwd = r.p("new_user_pwd").isEmpty() ? null : decrypt("encrypt_key", "encrypt_salt", r.p("new_user_pwd"));
		String msg = null;
		if (m == null) msg = "Please log in again.";
		else if (pwd == null || !pwd.equals(m.password)) msg = "The password is wrong.";
		else if (nick == null || nick.trim().isEmpty()) msg = "Enter a nickname.";
		else if (nicknameTaken(nick.trim(), m)) msg = "That nickname is taken.";
		else if (!r.p("new_user_pwd").isEmpty() && (newPwd == null || newPwd.length() < 4)) msg = "The new password needs 4 or more characters.";
		if (msg != null) {
			json(r, obj("RESULT", "N", "MSG", msg));
			return;
		}
		m.nickname = nick.trim();
		m.resolution = r.p("resolution");
		if (newPwd != null) m.password = newPwd;
		json(r, obj("RESULT", "Y", "MSG", "Saved."));
	}

	static boolean nicknameTaken(String nick, Member self) {
		for (Member o : members.values()) if (o != self && o.nickname.equalsIgnoreCase(nick)) return true;
		return false;
	}

	private static void imageUpdate(Http.Req r) throws IOException {
		Member m = memberParam(r);
		Http.Part img = r.files.get("user_img");
		if (m == null || img == null || img.data.length == 0) {
			json(r, obj("RESULT", "N", "MSG", m == null ? "Please log in again." : "No picture was sent."));
			return;
		}
		m.image = img.data;
		m.imageType = img.contentType;
		m.imageVersion++;
		json(r, obj("RESULT", "Y", "MSG", "The picture was saved.", "THUMBNAIL", thumbnail(m)));
	}

	private static void imageDelete(Http.Req r) throws IOException {
		Member m = memberParam(r);
		if (m == null || m.image == null) {
			json(r, obj("RESULT", "N", "MSG", m == null ? "Please log in again." : "There is no picture."));
			return;
		}
		m.image = null;
		json(r, obj("RESULT", "Y", "MSG", "The picture was deleted."));
	}

	private static void gradeUpdate(Http.Req r) throws IOException {
		Member m = memberParam(r);
		if (m == null) {
			json(r, obj("RESULT", "N"));
			return;
		}
		m.grade = gradeOf(m);
		json(r, obj("RESULT", "Y", "MEM_GRADE", String.valueOf(m.grade), "MEM_REG_BOARD", String.valueOf(m.boards),
				"MEM_REG_REPLY", String.valueOf(m.replies), "MEM_ATTEN", String.valueOf(m.attendance)));
	}

	private static void attendance(Http.Req r) throws IOException {
		Member m = memberParam(r);
		if (m == null) {
			json(r, obj("RESULT", "N"));
			return;
		}
		if (!today().equals(m.lastAttendance)) {
			m.lastAttendance = today();
			m.attendance++;
		}
		json(r, obj("RESULT", "Y", "MEM_ATTEN", String.valueOf(m.attendance)));
	}

	// ---------------------------------------------------------------- calorie catalogue

	private static void foodUnit(Http.Req r) throws IOException {
		JsonObject f = foods.get(r.pInt("idx", -1));
		if (f == null) {
			json(r, 404, obj("RESULT", "N"));
			return;
		}
		double kcal = f.get("kcal").getAsDouble();
		JsonObject burn = catalogue.getAsJsonObject("burn_per_minute");
		String unit = f.get("unit").getAsString(), basic = f.get("basic_unit").getAsString(), unitNum = f.get("unit_num").getAsString();
		JsonObject o = obj("TITLE", f.get("title").getAsString(), "FOOD_CAL", num(kcal), "FOOD_QUANTITY", num(f.get("quantity").getAsDouble()),
				"FOOD_ALL_UNIT", unitNum + "===" + unit + "(" + basic + ")", "BASIC_UNIT", basic, "FOOD_UNIT_NUM", unitNum, "FOOD_HNA_UNIT", unit,
				"CARBOHYDRATE", num(f.get("carb").getAsDouble()), "PROTEIN", num(f.get("prot").getAsDouble()), "FAT", num(f.get("fat").getAsDouble()),
				"dtNFoodCnt", String.valueOf(foods.size()));
		for (String k : burn.keySet()) o.addProperty(k, String.valueOf(Math.round(kcal / burn.get(k).getAsDouble())));
		json(r, o);
	}

	private static void sportsUnit(Http.Req r) throws IOException {
		JsonObject e = exercises.get(r.pInt("idx", -1));
		if (e == null) {
			json(r, 404, obj("RESULT", "N"));
			return;
		}
		JsonArray levels = new JsonArray();
		for (JsonElement l : e.getAsJsonArray("intensity")) {
			levels.add(obj("EI_TITLE", l.getAsJsonArray().get(0).getAsString(), "EI_CAL", num(l.getAsJsonArray().get(1).getAsDouble())));
		}
		json(r, obj("EXERCISE_TITLE", e.get("title").getAsString(), "EXERCISE_EXPLAIN", e.get("explain").getAsString(),
				"EXERCISE_UNIT", e.get("unit").getAsString(), "TIME_OR_NUM", e.get("time_or_num").getAsString(), "EXERCISE_INTENSITY", levels,
				"dtNKexerciseCnt", String.valueOf(exercises.size())));
	}

	/** allCalorie = "cmsId,kcal|..." of one day's foods: nutrients of each catalogue food scaled to the kcal eaten. */
	private static void nutrientSum(Http.Req r) throws IOException {
		double carb = 0, prot = 0, fat = 0, etc = 0;
		for (String row : r.p("allCalorie").split("\\|")) {
			String[] v = row.split(",");
			if (v.length != 2) continue;
			JsonObject f;
			double eaten;
			try {
				f = foods.get(Integer.parseInt(v[0].trim()));
				eaten = Double.parseDouble(v[1].trim());
			} catch (NumberFormatException e) {
				continue;
			}
			if (f == null) continue;
			double k = eaten / f.get("kcal").getAsDouble();
			double c = f.get("carb").getAsDouble() * k, pr = f.get("prot").getAsDouble() * k, fa = f.get("fat").getAsDouble() * k;
			carb += c;
			prot += pr;
			fat += fa;
			etc += Math.max(0, f.get("quantity").getAsDouble() * k - c - pr - fa);
		}
		json(r, obj("CARBOHYDRATE", String.format(Locale.US, "%.2f", carb), "PROTEIN", String.format(Locale.US, "%.2f", prot),
				"FAT", String.format(Locale.US, "%.2f", fat), "FOOD_QUANTITY", String.format(Locale.US, "%.2f", etc)));
	}

	// ---------------------------------------------------------------- home training

	static int commentCount(int contentIdx) {
		int n = 0;
		for (Comment c : comments) if (c.contentIdx == contentIdx) n++;
		return n;
	}

	private static JsonObject trainingJson(Training t, boolean withMenu) {
		JsonObject o = obj("HT_IDX", String.valueOf(t.idx), "TITLE", t.title, "VIEW_TIME", t.date, "SPORTING_GOODS", t.goods,
				"EXERCISE_EXPLAIN", t.explain, "EXERCISE_TIME", t.time, "EXERCISE_INTENSITY", t.intensity, "EXERCISE_LINK_URL", t.youtube,
				"REPLY_COUNT", String.valueOf(commentCount(t.idx)), "ZZIM_COUNT", String.valueOf(t.zzim));
		if (withMenu) {
			o.addProperty("MENU_IDX", t.cate);
			o.addProperty("MENU_TITLE", trainingCategories.get(t.cate));
		}
		return o;
	}

	private static JsonObject trainingPage(List<Training> all, int page, boolean search) {
		int max = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) items.add(trainingJson(all.get(i), search));
		return obj("TOTAL_COUNT", all.size(), "NOWPAGE", page, "MAXPAGE", max, "HOMETRAINING_LIST", items);
	}

	static final Comparator<Training> BY_HITS = (a, b) -> b.hits != a.hits ? b.hits - a.hits : b.idx - a.idx;
	static final Comparator<Training> BY_DATE = (a, b) -> !a.date.equals(b.date) ? b.date.compareTo(a.date) : b.idx - a.idx;

	private static void trainingList(Http.Req r) throws IOException {
		String cate = r.p("cate");
		boolean best = cate.equals("BEST");
		List<Training> all = new ArrayList<>();
		for (Training t : training.values()) if (best || t.cate.equals(cate)) all.add(t);
		all.sort(best || r.p("sort").equals("hit") ? BY_HITS : BY_DATE);
		JsonObject o = trainingPage(all, r.pInt("page", 1), false);
		o.addProperty("MENU_IDX", cate);
		o.addProperty("MENU_TITLE", best ? "Popular" : trainingCategories.getOrDefault(cate, ""));
		JsonArray menus = new JsonArray();
		for (Map.Entry<String, String> c : trainingCategories.entrySet()) menus.add(obj("MENU_IDX", c.getKey(), "MENU_TITLE", c.getValue()));
		o.add("MENU_LIST", menus);
		json(r, o);
	}

	private static void trainingSearch(Http.Req r) throws IOException {
		String k = r.p("keyword").toLowerCase(Locale.ROOT);
		List<Training> all = new ArrayList<>();
		for (Training t : training.values()) {
			if (!k.isEmpty() && (t.title + " " + t.explain + " " + t.goods).toLowerCase(Locale.ROOT).contains(k)) all.add(t);
		}
		all.sort(BY_HITS);
		JsonObject o = trainingPage(all, r.pInt("page", 1), true);
		o.addProperty("KEYWORD", r.p("keyword"));
		json(r, o);
	}

	private static void trainingClick(Http.Req r) throws IOException {
		Training t = training.get(r.pInt("idx", -1));
		if (t == null) {
			json(r, 404, obj("RESULT", "N"));
			return;
		}
		t.hits++;
		json(r, obj("RESULT", "Y", "HITS", t.hits));
	}

	/** A comment on a training item or a community post (one id space); "nick###SUDA###text" answers nick. */
	private static void commentReg(Http.Req r) throws IOException {
		Member m = memberParam(r);
		int idx = r.pInt("ht_idx", -1);
		String text = r.p("comment"), to = "";
		int cut = text.indexOf("###SUDA###");
		if (cut >= 0) {
			to = text.substring(0, cut).trim();
			text = text.substring(cut + 10).trim();
		}
		String msg = null;
		if (m == null) msg = "login required";
		else if (!training.containsKey(idx) && !posts.containsKey(idx)) msg = "no such contents";
		else if (text.isEmpty()) msg = "empty comment";
		if (msg != null) {
			json(r, obj("RESULT", "N", "MSG", msg));
			return;
		}
		Comment c = new Comment();
		c.idx = nextComment++;
		c.contentIdx = idx;
		c.memberIdx = m.idx;
		c.nickname = m.nickname;
		c.to = to;
		c.text = text;
		c.date = today();
		comments.add(c);
		m.replies++;
		json(r, obj("RESULT", "Y", "COMMENT_IDX", c.idx));
	}

	// ---------------------------------------------------------------- community

	static Board boardOf(String code) {
		for (Board b : boards.values()) if (b.code.equals(code)) return b;
		return null;
	}

	static String postUrl(Post p) {
		return BASE + "/community/" + boards.get(p.board).code + "/view.asp?idx=" + p.idx;
	}

	private static void menu(Http.Req r) throws IOException {
		JsonArray all = new JsonArray();
		for (Board b : boards.values()) {
			if (!b.write) continue;
			JsonArray data = new JsonArray();
			data.add(obj("MENU_ID", String.valueOf(b.id), "MENU_NAME", b.name));
			all.add(obj("NAME", b.name, "ROOT", "Y", "DATA", data));
		}
		json(r, obj("ALLMENU", all));
	}

	private static void quickMenu(Http.Req r) throws IOException {
		json(r, obj("26", BASE + "/community/" + boards.get(26).code + "/list.asp", "20", BASE + "/community/" + boards.get(20).code + "/list.asp"));
	}

	private static void contentsDetail(Http.Req r) throws IOException {
		Post p = posts.get(r.pInt("idx", -1));
		if (p == null) {
			json(r, obj("RESULT", "N"));
			return;
		}
		JsonArray thumbs = new JsonArray();
		for (int i = 1; i <= p.images.size(); i++) thumbs.add(BASE + "/community/img/" + p.idx + "/" + i + ".jpg");
		json(r, obj("RESULT", "Y", "TITLE", p.title, "CONTENTS", p.contents, "REPRE_IMG", String.valueOf(p.repreImg),
				"MENU_ID", String.valueOf(p.board), "MENU_NAME", boards.get(p.board).name, "THUMBNAIL", thumbs));
	}

	/** CommunityWriteActivity's multipart post: a new post (idx empty) or the author's edit of one. */
	private static void contentsUpload(Http.Req r) throws IOException {
		Member m = memberParam(r);
		Board b = boards.get(r.pInt("menu_id", -1));
		String contents = r.params.getOrDefault("contents", "");
		int images = 0;
		for (String row : contents.split("###DASIN_ROW_END###")) if (row.equals("###DASIN###")) images++;
		int sent = 0;
		while (r.files.containsKey("upImg" + (sent + 1))) sent++;
		Post p = r.p("idx").isEmpty() ? null : posts.get(r.pInt("idx", -1));
		String msg = null;
		// failure messages must not hold a capital letter Y: the app takes any body containing it as success
		if (m == null) msg = "login required";
		else if (b == null || !b.write) msg = "choose a board";
		else if (r.p("title").isEmpty() || contents.replace("###DASIN_ROW_END###", "").trim().isEmpty()) msg = "title and contents are needed";
		else if (images != sent) msg = "the pictures do not match the contents";
		else if (!r.p("idx").isEmpty() && (p == null || p.memberIdx != m.idx)) msg = "not your post";
		if (msg != null) {
			json(r, obj("RESULT", "N", "MSG", msg));
			return;
		}
		if (p == null) {
			p = new Post();
			p.idx = nextPost++;
			p.memberIdx = m.idx;
			p.date = today();
			posts.put(p.idx, p);
			m.boards++;
		}
		p.board = b.id;
		p.nickname = m.nickname;
		p.title = r.p("title");
		p.contents = contents;
		p.images.clear();
		p.imageTypes.clear();
		for (int i = 1; i <= sent; i++) {
			p.images.add(r.files.get("upImg" + i).data);
			p.imageTypes.add(r.files.get("upImg" + i).contentType);
		}
		int repre = r.pInt("repre_img", 0);
		p.repreImg = repre >= 0 && repre <= sent ? repre : 0;
		json(r, obj("RESULT", "Y", "IDX", String.valueOf(p.idx)));
	}
}
