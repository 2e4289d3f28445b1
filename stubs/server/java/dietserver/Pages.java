// Stand-in for the app's server: the web pages its WebViews load (templates in resources/dietserver/pages).
package dietserver;

import static dietserver.DietServer.BASE;
import static dietserver.DietServer.boards;
import static dietserver.DietServer.comments;
import static dietserver.DietServer.exercises;
import static dietserver.DietServer.foods;
import static dietserver.DietServer.members;
import static dietserver.DietServer.posts;
import static dietserver.DietServer.training;
import static dietserver.Http.esc;
import static dietserver.Http.js;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Pages {

	private Pages() {
	}

	static boolean route(Http.Req r) throws IOException {
		String p = r.path;
		boolean post = r.method.equals("POST");
		switch (p) {
		case "/": r.redirect(BASE + "/home/index.asp"); return true;
		case "/home/index.asp": home(r); return true;
		case "/member/login.asp": if (post) login(r); else html(r, "login", "msg", "", "email", ""); return true;
		case "/member/joinus.asp": if (post) join(r); else html(r, "joinus", "msg", "", "email", "", "nickname", ""); return true;
		case "/member/logout.asp": logout(r); return true;
		case "/member/pwsearch.asp": if (post) pwSearch(r); else html(r, "pwsearch", "msg", ""); return true;
		case "/member/infoedit.asp": infoEdit(r, post); return true;
		case "/member/membership_cancel.asp": cancel(r, post); return true;
		case "/member/myinfo.asp": memberPage(r, DietServer.memberCookie(r)); return true;
		case "/member/info.asp": memberPage(r, r.p("idx").isEmpty() ? DietServer.memberCookie(r) : members.get(r.pInt("idx", -1))); return true;
		case "/error/error.asp": html(r, "error"); return true;
		case "/diary/diary-food.asp":
		case "/diary/diary-sports.asp": diary(r); return true;
		case "/diary/mycalorie-food.asp":
		case "/diary/mycalorie-sports.asp": myCalorie(r); return true;
		case "/dic/search.asp": dicSearch(r); return true;
		case "/dic/view.asp": dicView(r); return true;
		case "/profile/myprofile.asp":
		case "/profile/myprofile_view.asp":
		case "/profile/myprofile_calorie.asp":
		case "/profile/myprofile_calorie_view.asp": html(r, p.substring(9, p.length() - 4)); return true;
		case "/training/view.asp": trainingView(r); return true;
		case "/community/view.asp": communityRedirect(r); return true;
		case "/community/bookmark.asp": bookmarks(r); return true;
		default: break;
		}
		String[] s = p.split("/");
		if (s.length == 4 && s[1].equals("community") && DietServer.boardOf(s[2]) != null) {
			if (s[3].equals("list.asp")) {
				boardList(r, DietServer.boardOf(s[2]));
				return true;
			}
			if (s[3].equals("view.asp")) {
				postView(r, DietServer.boardOf(s[2]));
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- helpers

	static String page(String name, String... kv) {
		String t = new String(readPage(name), StandardCharsets.UTF_8);
		for (int i = 0; i < kv.length; i += 2) t = t.replace("${" + kv[i] + "}", kv[i + 1]);
		return t;
	}

	private static byte[] readPage(String name) {
		try {
			return Http.readAll(DietServer.resource("pages/" + name + ".html"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void html(Http.Req r, String name, String... kv) throws IOException {
		r.text(200, "text/html", page(name, kv));
	}

	static void message(Http.Req r, String title, String text, String links, String script) throws IOException {
		html(r, "message", "title", esc(title), "text", esc(text), "links", links, "script", script);
	}

	/** onclick="return app(fn, args)": calls DietBridge.fn(args) in the app, follows the link in a browser. */
	static String onclick(String fn, Object... args) {
		StringBuilder b = new StringBuilder("return app(").append(js(fn));
		for (Object a : args) b.append(", ").append(a instanceof Number || a instanceof Boolean ? String.valueOf(a) : js(String.valueOf(a)));
		return " onclick=\"" + esc(b.append(")").toString()) + "\"";
	}

	static String data(JsonElement e) {
		return new Gson().toJson(e);
	}

	static String link(String href, String text, String onclick) {
		return "<a href=\"" + esc(href) + "\"" + onclick + ">" + esc(text) + "</a>";
	}

	private static String boardNav() {
		StringBuilder b = new StringBuilder();
		for (DietServer.Board x : boards.values()) b.append(link(boardUrl(x), x.name, "")).append(" | ");
		return b.append(link("/community/bookmark.asp", "My bookmarks", "")).toString();
	}

	static String boardUrl(DietServer.Board b) {
		return "/community/" + b.code + "/list.asp?menuId=" + b.id;
	}

	private static String postRow(DietServer.Post p, boolean viaBridge) {
		String url = DietServer.postUrl(p);
		return "<li>" + link(url, p.title, viaBridge ? onclick("startActivityCommunityDetail", url) : "") + " <small>" + esc(p.nickname) + ", " + esc(p.date)
				+ ", comments: " + DietServer.commentCount(p.idx) + "</small></li>";
	}

	private static String commentRows(int contentIdx) {
		StringBuilder b = new StringBuilder();
		for (DietServer.Comment c : comments) {
			if (c.contentIdx != contentIdx) continue;
			b.append("<li>").append(link("#", c.nickname, onclick("addTalkZoneListNickName", c.nickname, String.valueOf(c.memberIdx))));
			if (!c.to.isEmpty()) b.append(" @").append(esc(c.to));
			b.append(": ").append(esc(c.text)).append(" <small>").append(esc(c.date)).append("</small></li>");
		}
		return b.length() == 0 ? "<li>No comments yet.</li>" : b.toString();
	}

	// ---------------------------------------------------------------- home

	private static void home(Http.Req r) throws IOException {
		List<DietServer.Training> top = new ArrayList<>(training.values());
		top.sort(DietServer.BY_HITS);
		StringBuilder tr = new StringBuilder();
		for (int i = 0; i < top.size() && i < 3; i++) {
			DietServer.Training t = top.get(i);
			tr.append("<li>").append(link("/training/view.asp?idx=" + t.idx, t.title, onclick("startActivityHomeTrainingViewer", String.valueOf(t.idx), t.youtube)))
					.append(" <small>").append(esc(t.time)).append("</small></li>");
		}
		List<DietServer.Post> recent = new ArrayList<>(posts.values());
		recent.removeIf(x -> x.board == 0);
		recent.sort((a, b) -> b.idx - a.idx);
		StringBuilder ps = new StringBuilder();
		for (int i = 0; i < recent.size() && i < 5; i++) ps.append(postRow(recent.get(i), true));
		DietServer.Member m = DietServer.memberCookie(r);
		String member = m == null ? "Not logged in. <button" + onclick("startActivityAccountAbout", 0) + ">Log in or join</button>"
				: "Logged in as " + esc(m.nickname) + " (grade " + m.grade + "). <button" + onclick("startActivityMemberInfo") + ">My page</button>";
		html(r, "home", "training", tr.toString(), "posts", ps.length() == 0 ? "<li>No posts yet.</li>" : ps.toString(), "member", member);
	}

	// ---------------------------------------------------------------- members

	private static void loggedIn(Http.Req r, DietServer.Member m, String title) throws IOException {
		r.setCookies.add("Dt_NickIdx=" + m.idx + "; Path=/");
		r.setCookies.add("Dt_Email=" + m.idx + "; Path=/");
		String script = "bridge('setAccountLoginSuccess');\nbridge('setProfileJsonNickName', " + js(String.valueOf(m.idx)) + ", " + js(m.nickname)
				+ ");\nbridge('setProfileJsonEmail', " + js(m.email) + ");";
		message(r, title, "Welcome, " + m.nickname + ".", link("/home/index.asp", "Home", ""), script);
	}

	private static void login(Http.Req r) throws IOException {
		DietServer.Member m = DietServer.memberByEmail(r.p("email"));
		if (m == null || !m.password.equals(r.p("password"))) {
			html(r, "login", "msg", "The email or the password is wrong.", "email", esc(r.p("email")));
			return;
		}
		loggedIn(r, m, "Logged in");
	}

	private static void join(Http.Req r) throws IOException {
		String email = r.p("email"), pw = r.p("password"), nick = r.p("nickname");
		String msg = null;
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) msg = "Enter a valid email.";
		else if (DietServer.memberByEmail(email) != null) msg = "That email has already joined.";
		else if (pw.length() < 4) msg = "The password needs 4 or more characters.";
		else if (!pw.equals(r.p("password2"))) msg = "The two passwords differ.";
		else if (nick.isEmpty()) msg = "Enter a nickname.";
		else if (DietServer.nicknameTaken(nick, null)) msg = "That nickname is taken.";
		if (msg != null) {
			html(r, "joinus", "msg", msg, "email", esc(email), "nickname", esc(nick));
			return;
		}
		loggedIn(r, members.get(DietServer.addMember(email, pw, nick)), "Joined");
	}

	private static void logout(Http.Req r) throws IOException {
		r.setCookies.add("Dt_NickIdx=; Path=/; Max-Age=0");
		r.setCookies.add("Dt_Email=; Path=/; Max-Age=0");
		message(r, "Logged out", "You are logged out.", link("/member/login.asp", "Log in", ""), "");
	}

	private static void pwSearch(Http.Req r) throws IOException {
		DietServer.Member m = DietServer.memberByEmail(r.p("email"));
		if (m == null || !m.nickname.equalsIgnoreCase(r.p("nickname"))) {
			html(r, "pwsearch", "msg", "No member has that email and nickname.");
			return;
		}
		SecureRandom rnd = new SecureRandom();
		StringBuilder pw = new StringBuilder();
		for (int i = 0; i < 8; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(31)));
		m.password = pw.toString();
		message(r, "Password reset", "Your temporary password is " + m.password + ". Change it after you log in.", link("/member/login.asp", "Log in", ""), "");
	}

	private static void infoEdit(Http.Req r, boolean post) throws IOException {
		DietServer.Member m = DietServer.memberCookie(r);
		if (m == null) {
			r.redirect(BASE + "/member/login.asp");
			return;
		}
		String msg = "";
		if (post) {
			String nick = r.p("nickname"), np = r.p("new_password");
			if (!m.password.equals(r.p("password"))) msg = "The password is wrong.";
			else if (nick.isEmpty()) msg = "Enter a nickname.";
			else if (DietServer.nicknameTaken(nick, m)) msg = "That nickname is taken.";
			else if (!np.isEmpty() && np.length() < 4) msg = "The new password needs 4 or more characters.";
			else {
				m.nickname = nick;
				m.resolution = r.p("resolution");
				if (!np.isEmpty()) m.password = np;
				msg = "Saved.";
			}
		}
		html(r, "infoedit", "msg", esc(msg), "nickname", esc(m.nickname), "resolution", esc(m.resolution));
	}

	private static void cancel(Http.Req r, boolean post) throws IOException {
		DietServer.Member m = DietServer.memberCookie(r);
		if (m == null) {
			r.redirect(BASE + "/member/login.asp");
			return;
		}
		if (!post) {
			html(r, "membership_cancel", "msg", "");
			return;
		}
		if (!m.password.equals(r.p("password")) || !r.p("agree").equals("Y")) {
			html(r, "membership_cancel", "msg", "Check the box and enter your password.");
			return;
		}
		members.remove(m.idx);
		r.setCookies.add("Dt_NickIdx=; Path=/; Max-Age=0");
		r.setCookies.add("Dt_Email=; Path=/; Max-Age=0");
		message(r, "Membership cancelled", "Your membership has been cancelled.", "", "bridge('setAccountMemberCancel');");
	}

	private static void memberPage(Http.Req r, DietServer.Member m) throws IOException {
		if (m == null) {
			message(r, "Member", "Log in to see member information.", link("/member/login.asp", "Log in", ""), "");
			return;
		}
		boolean own = DietServer.memberCookie(r) == m;
		String pic = m.image == null ? "No picture" : "<img src=\"" + esc(DietServer.thumbnail(m)) + "\" width=\"80\"" + onclick("startActivityMemberPicture", DietServer.thumbnail(m)) + ">";
		StringBuilder ps = new StringBuilder();
		for (DietServer.Post p : posts.values()) if (p.memberIdx == m.idx) ps.append(postRow(p, false));
		String buttons = own ? "<button" + onclick("startActivityAccountAbout", 0) + ">Edit my info</button> <button" + onclick("startActivityAccountAbout", 1)
				+ ">My activity</button>" : "";
		html(r, "member", "nickname", esc(m.nickname), "grade", String.valueOf(m.grade), "picture", pic, "resolution", esc(m.resolution),
				"boards", String.valueOf(m.boards), "replies", String.valueOf(m.replies), "attendance", String.valueOf(m.attendance),
				"posts", ps.length() == 0 ? "<li>No posts yet.</li>" : ps.toString(), "buttons", buttons, "title", js(m.nickname));
	}

	// ---------------------------------------------------------------- calorie pages

	private static void diary(Http.Req r) throws IOException {
		int type = r.pInt("type", 0);
		boolean food = r.path.contains("food");
		String word = r.p("word").toLowerCase(Locale.ROOT);
		StringBuilder rows = new StringBuilder();
		for (JsonObject o : (food ? foods : exercises).values()) {
			String title = o.get("title").getAsString();
			if (!title.toLowerCase(Locale.ROOT).contains(word)) continue;
			String info = food ? o.get("unit_num").getAsString() + " " + o.get("unit").getAsString() + " (" + DietServer.num(o.get("quantity").getAsDouble())
					+ " " + o.get("basic_unit").getAsString() + "), " + DietServer.num(o.get("kcal").getAsDouble()) + " kcal" : exerciseInfo(o);
			rows.append("<li>").append(link("#", title, onclick("startActivityRegisterCalorie", type, o.get("id").getAsInt()))).append(" <small>")
					.append(esc(info)).append("</small></li>");
		}
		html(r, "diary", "heading", food ? "Add a food" : "Add an exercise", "action", r.path, "type", String.valueOf(type), "kind", food ? "food" : "sports",
				"word", esc(r.p("word")), "rows", rows.length() == 0 ? "<li>Nothing found.</li>" : rows.toString(),
				"mine", food ? "mycalorie-food.asp" : "mycalorie-sports.asp");
	}

	private static String exerciseInfo(JsonObject o) {
		boolean time = o.get("time_or_num").getAsString().equals("T");
		JsonArray first = o.getAsJsonArray("intensity").get(0).getAsJsonArray();
		return time ? o.get("unit").getAsString() + " min, from " + DietServer.num(first.get(1).getAsDouble()) + " kcal a minute"
				: o.get("unit").getAsString() + " times a set, " + DietServer.num(first.get(1).getAsDouble()) + " kcal each";
	}

	private static void myCalorie(Http.Req r) throws IOException {
		boolean food = r.path.contains("food");
		html(r, "mycalorie", "type", String.valueOf(r.pInt("type", food ? 0 : 4)), "kind", food ? "0" : "1", "key", food ? "food" : "sport",
				"back", food ? "diary-food.asp" : "diary-sports.asp");
	}

	private static void dicSearch(Http.Req r) throws IOException {
		String kind = r.p("kind").equals("sports") ? "sports" : "food";
		String word = r.p("word").toLowerCase(Locale.ROOT);
		StringBuilder rows = new StringBuilder();
		for (JsonObject o : (kind.equals("food") ? foods : exercises).values()) {
			String title = o.get("title").getAsString();
			if (title.toLowerCase(Locale.ROOT).contains(word)) {
				rows.append("<li>").append(link("/dic/view.asp?kind=" + kind + "&idx=" + o.get("id").getAsInt(), title, "")).append("</li>");
			}
		}
		html(r, "dic_search", "word", esc(r.p("word")), "kind", kind, "foodSel", kind.equals("food") ? " selected" : "",
				"sportsSel", kind.equals("sports") ? " selected" : "", "rows", rows.length() == 0 ? "<li>Nothing found.</li>" : rows.toString());
	}

	private static void dicView(Http.Req r) throws IOException {
		boolean food = !r.p("kind").equals("sports");
		JsonObject o = (food ? foods : exercises).get(r.pInt("idx", -1));
		if (o == null) {
			message(r, "Calorie dictionary", "No such item.", link("/dic/search.asp", "Search", ""), "");
			return;
		}
		StringBuilder b = new StringBuilder();
		if (food) {
			double kcal = o.get("kcal").getAsDouble();
			row(b, "Serving", o.get("unit_num").getAsString() + " " + o.get("unit").getAsString() + " (" + DietServer.num(o.get("quantity").getAsDouble()) + " "
					+ o.get("basic_unit").getAsString() + ")");
			row(b, "Calories", DietServer.num(kcal) + " kcal");
			row(b, "Carbohydrate", DietServer.num(o.get("carb").getAsDouble()) + " g");
			row(b, "Protein", DietServer.num(o.get("prot").getAsDouble()) + " g");
			row(b, "Fat", DietServer.num(o.get("fat").getAsDouble()) + " g");
			JsonObject burn = DietServer.catalogue.getAsJsonObject("burn_per_minute");
			for (String k : burn.keySet()) row(b, "Minutes of " + k.toLowerCase(Locale.ROOT).replace('_', ' ') + " to burn it", String.valueOf(Math.round(kcal / burn.get(k).getAsDouble())));
		} else {
			row(b, "How", o.get("explain").getAsString());
			for (JsonElement l : o.getAsJsonArray("intensity")) {
				JsonArray a = l.getAsJsonArray();
				row(b, o.get("time_or_num").getAsString().equals("T") ? a.get(0).getAsString() : a.get(0).getAsString() + " times",
						DietServer.num(a.get(1).getAsDouble()) + (o.get("time_or_num").getAsString().equals("T") ? " kcal a minute" : " kcal each"));
			}
		}
		String meals = "<select id=\"meal\"><option value=\"0\">Breakfast</option><option value=\"1\">Lunch</option><option value=\"2\">Dinner</option>"
				+ "<option value=\"3\">Snack</option></select> ";
		html(r, "dic_view", "title", esc(o.get("title").getAsString()), "rows", b.toString(), "meals", food ? meals : "",
				"type", food ? "parseInt(document.getElementById('meal').value, 10)" : "4", "idx", String.valueOf(r.pInt("idx", -1)));
	}

	private static void row(StringBuilder b, String k, String v) {
		b.append("<tr><th>").append(esc(k)).append("</th><td>").append(esc(v)).append("</td></tr>");
	}

	// ---------------------------------------------------------------- home training

	private static void trainingView(Http.Req r) throws IOException {
		DietServer.Training t = training.get(r.pInt("idx", -1));
		if (t == null) {
			message(r, "Home training", "No such training.", "", "");
			return;
		}
		String cate = DietServer.trainingCategories.get(t.cate);
		String thumb = BASE + "/training/thumb/" + t.youtube + ".png";
		JsonObject d = DietServer.obj("idx", String.valueOf(t.idx), "cate", t.cate, "cateTitle", cate, "title", t.title, "date", t.date, "goods", t.goods,
				"explain", t.explain, "time", t.time, "intensity", t.intensity, "youtube", t.youtube, "thumb", thumb);
		html(r, "training_view", "title", esc(t.title), "cate", esc(cate), "date", esc(t.date), "goods", esc(t.goods), "explain", esc(t.explain),
				"time", esc(t.time), "intensity", esc(t.intensity), "thumb", esc(thumb), "play", onclick("playYouTube", t.youtube),
				"comments", commentRows(t.idx), "data", data(d));
	}

	// ---------------------------------------------------------------- community

	private static void communityRedirect(Http.Req r) throws IOException {
		DietServer.Post p = posts.get(r.pInt("idx", -1));
		if (p == null) message(r, "Community", "This post does not exist.", "", "");
		else r.redirect(DietServer.postUrl(p));
	}

	private static void boardList(Http.Req r, DietServer.Board b) throws IOException {
		boolean talk = b.id == 0;
		if (talk && r.pInt("idx", -1) != DietServer.talkzoneIdx) {
			r.redirect(BASE + "/community/" + b.code + "/list.asp?idx=" + DietServer.talkzoneIdx);
			return;
		}
		StringBuilder rows = new StringBuilder();
		if (talk) {
			rows.append(commentRows(DietServer.talkzoneIdx));
		} else {
			List<DietServer.Post> l = new ArrayList<>();
			for (DietServer.Post p : posts.values()) if (p.board == b.id) l.add(p);
			l.sort((x, y) -> y.idx - x.idx);
			for (DietServer.Post p : l) rows.append(postRow(p, false));
		}
		html(r, "board", "name", esc(b.name), "nav", boardNav(), "rows", rows.length() == 0 ? "<li>No posts yet.</li>" : rows.toString(),
				"data", data(DietServer.obj("name", b.name, "write", b.write ? 1 : 0, "talk", talk ? 1 : 0)));
	}

	private static void postView(Http.Req r, DietServer.Board b) throws IOException {
		DietServer.Post p = posts.get(r.pInt("idx", -1));
		if (p == null || p.board != b.id) {
			message(r, b.name, "This post does not exist.", link(boardUrl(b), b.name, ""), "");
			return;
		}
		if (p.idx == DietServer.talkzoneIdx) {
			r.redirect(BASE + "/community/" + b.code + "/list.asp?idx=" + p.idx);
			return;
		}
		StringBuilder body = new StringBuilder();
		JsonArray images = new JsonArray();
		int image = 0;
		String firstText = "";
		for (String row : p.contents.split("###DASIN_ROW_END###")) {
			if (row.equals("###DASIN###")) {
				String u = BASE + "/community/img/" + p.idx + "/" + (++image) + ".jpg";
				images.add(u);
				body.append("<p><img src=\"").append(esc(u)).append("\" width=\"100%\"").append(onclick("startActivityMemberPicture", u)).append("></p>");
			} else if (!row.isEmpty()) {
				if (firstText.isEmpty()) firstText = row.replace("###AS###", "").replace("###AE###", "");
				body.append("<p>").append(linkify(row)).append("</p>");
			}
		}
		String repre = p.repreImg > 0 && p.repreImg <= images.size() ? images.get(p.repreImg - 1).getAsString() : "";
		DietServer.Member me = DietServer.memberCookie(r);
		String author = members.containsKey(p.memberIdx)
				? link("/member/info.asp?idx=" + p.memberIdx, p.nickname, onclick("startActivityNonMemberInfo", BASE + "/member/info.asp?idx=" + p.memberIdx))
				: esc(p.nickname);
		JsonObject d = DietServer.obj("idx", String.valueOf(p.idx), "board", String.valueOf(b.id), "name", b.name, "title", p.title, "url", DietServer.postUrl(p),
				"summary", firstText, "image", repre, "images", images, "mine", me != null && me.idx == p.memberIdx ? 1 : 0);
		html(r, "post", "name", esc(b.name), "title", esc(p.title), "author", author, "date", esc(p.date), "body", body.toString(),
				"comments", commentRows(p.idx), "back", link(boardUrl(b), "Back to " + b.name, ""), "data", data(d));
	}

	/** Escapes a text row and turns its ###AS###url###AE### marks into links. */
	static String linkify(String row) {
		StringBuilder b = new StringBuilder();
		int at = 0;
		while (true) {
			int s = row.indexOf("###AS###", at), e = s < 0 ? -1 : row.indexOf("###AE###", s);
			if (e < 0) break;
			String u = row.substring(s + 8, e);
			b.append(esc(row.substring(at, s))).append(link(u, u, onclick("launchWebBrowser", u)));
			at = e + 8;
		}
		return b.append(esc(row.substring(at))).toString().replace("\n", "<br>");
	}

	private static void bookmarks(Http.Req r) throws IOException {
		StringBuilder rows = new StringBuilder();
		if (r.params.containsKey("ids")) {
			for (String id : r.p("ids").split(",")) {
				DietServer.Post p = id.matches("\\d+") ? posts.get(Integer.parseInt(id)) : null;
				if (p != null) rows.append(postRow(p, false));
			}
		}
		html(r, "bookmark", "rows", rows.length() == 0 ? "<li>No bookmarks.</li>" : rows.toString(), "nav", boardNav(),
				"loaded", r.params.containsKey("ids") ? "1" : "0");
	}
}
