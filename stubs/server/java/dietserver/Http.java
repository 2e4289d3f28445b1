// Stand-in for the app's server: request parsing (query, form, multipart, cookies) and replies.
package dietserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {

	static final class Part {
		final String fileName;
		final String contentType;
		final byte[] data;

		Part(String fileName, String contentType, byte[] data) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	static final class Req {
		final HttpExchange ex;
		final String method;
		final String path;
		final Map<String, String> params = new LinkedHashMap<>();
		final Map<String, Part> files = new LinkedHashMap<>();
		final Map<String, String> cookies = new LinkedHashMap<>();
		final List<String> setCookies = new ArrayList<>();

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			// push registrations post unencoded Base64 values, so their '+' must stay as it is
			boolean raw = path.startsWith("/gcm/");
			parseForm(ex.getRequestURI().getRawQuery(), params, raw);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(ex.getRequestBody());
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim(), params, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), params, raw);
			}
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			if (cookie != null) {
				for (String c : cookie.split(";")) {
					int eq = c.indexOf('=');
					if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
				}
			}
		}

		String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		int pInt(String name, int def) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		void send(int status, String type, byte[] data) throws IOException {
			for (String c : setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.getResponseHeaders().set("Cache-Control", "no-cache");
			ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			OutputStream out = ex.getResponseBody();
			out.write(data);
			out.close();
		}

		void text(int status, String type, String s) throws IOException {
			send(status, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		void redirect(String location) throws IOException {
			ex.getResponseHeaders().set("Location", location);
			send(302, "text/plain", new byte[0]);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Form text as read in ISO-8859-1 (one char per byte); values are percent-decoded as UTF-8. */
	static void parseForm(String s, Map<String, String> into, boolean raw) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k, false), decode(v, raw));
		}
	}

	static String decode(String s, boolean raw) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (!raw && b[i] == '+') {
				out.write(' ');
			} else if (!raw && b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
				out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
				i += 2;
			} else {
				out.write(b[i]);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(byte c) {
		return Character.digit((char) c, 16);
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Part> files) {
		if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2;
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2;
			byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = headerAttr(head, "name");
			String fileName = headerAttr(head, "filename");
			if (name != null) {
				if (fileName != null) {
					String ct = "application/octet-stream";
					for (String line : head.split("\r\n")) {
						if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
					}
					files.put(name, new Part(fileName, ct, data));
				} else {
					fields.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerAttr(String head, String attr) {
		int i = head.indexOf(" " + attr + "=\"");
		if (i < 0) i = head.indexOf(";" + attr + "=\"");
		if (i < 0) return null;
		int s = i + attr.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** A JavaScript string literal that is safe inside a script element; wrap it in esc() for an attribute. */
	static String js(String s) {
		if (s == null) s = "";
		StringBuilder b = new StringBuilder("'");
		for (char c : s.toCharArray()) {
			if (c == '\\' || c == '\'') b.append('\\').append(c);
			else if (c == '\n') b.append("\\n");
			else if (c == '<') b.append("\\x3c");
			else if (c != '\r') b.append(c);
		}
		return b.append('\'').toString();
	}
}
