// Stands in for the mall server's view of one API call: its parameters, body and session.
package mallserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** One API call being answered: parameters as the app sends them (query string, form body) and the JSON body. */
final class Call {
	final MallServer.Request request;
	final MallData data;
	final String base;

	Call(MallServer.Request request, MallData data) {
		this.request = request;
		this.data = data;
		this.base = request.base;
	}

	boolean has(String name) {
		String v = request.params.get(name);
		return v != null && !v.isEmpty();
	}

	String str(String name) {
		return str(name, "");
	}

	String str(String name, String def) {
		String v = request.params.get(name);
		return v == null || v.isEmpty() ? def : v;
	}

	long num(String name, long def) {
		try {
			return Long.parseLong(str(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Comma list of numbers, e.g. "1,2,3". */
	List<Long> ids(String name) {
		List<Long> out = new ArrayList<>();
		for (String s : str(name).split(",")) {
			try {
				if (!s.trim().isEmpty()) out.add(Long.parseLong(s.trim()));
			} catch (NumberFormatException e) {
			}
		}
		return out;
	}

	int cursor() {
		return (int) Math.min(Integer.MAX_VALUE, Math.max(0, num("cursor", 0)));
	}

	int count() {
		long n = num("count", 40);
		int count = (int) (n <= 0 ? 40 : Math.min(n, 200));
		return data.pageCap > 0 ? Math.min(count, data.pageCap) : count;
	}

	/** The POST body as a JSON object ({} when it is none). */
	JSONObject json() {
		try {
			String b = request.body.trim();
			return b.startsWith("{") ? new JSONObject(b) : new JSONObject();
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** The user of the call's sid; not_login (25) without one, session_illegal (26) for an unknown or ended one. */
	MallData.User user() {
		String sid = str("sid");
		if (sid.isEmpty()) throw new Fail(25, "请先登录");
		MallData.User u = data.sessionUser(sid);
		if (u == null) throw new Fail(26, "登录已失效，请重新登录");
		return u;
	}

	/** The user of the call's sid, or null. */
	MallData.User userOrNull() {
		return data.sessionUser(str("sid"));
	}
}
