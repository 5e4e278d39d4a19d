/*
 * Stand-in for the app's backend server: its data. Everything the server knows is kept here in
 * memory: the seed (stubs/stub/backend/seed.json, content only the server owns) and whatever the
 * app sends while the server runs.
 */
package stub.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The server's data. Route handlers run one at a time while holding this object's lock (see
 * Backend); a test reading the store while the server runs should synchronize on it too.
 */
public final class Store {

	/** Users by userid (JSON records with the fields the app reads, e.g. userid, username, name). */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();

	/** Sessions by the value of the session cookie. */
	public final Map<String, Session> sessions = new HashMap<String, Session>();

	/** Stored files by their path on the server, without the leading "/" (e.g. "pic/1001.jpg"). */
	public final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();

	/** The seed as read from seed.json. */
	public final JSONObject seed;

	/** Per-area collections by name; each array of the seed starts its collection of that name. */
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	private long lastId = 1000;

	Store(File seedFile) {
		try {
			seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()),
					StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("seed not readable: " + seedFile.getAbsolutePath(), e);
		}
		for (Map.Entry<String, Object> entry : seed.entrySet()) {
			if (entry.getValue() instanceof JSONArray) {
				for (Object row : (JSONArray) entry.getValue()) {
					table(entry.getKey()).add((JSONObject) row);
				}
			}
		}
	}

	/** The collection of that name (created empty on first use). */
	public List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** A new id, unique in this store (ids, file names). */
	public long nextId() {
		return ++lastId;
	}

	/** One client's session: found again through its cookie; user is set by a login route. */
	public static final class Session {
		public final String id;
		/** The logged-in user (a record of users), null until a login. */
		public JSONObject user;

		Session(String id) {
			this.id = id;
		}
	}

	/** A file the server holds: an upload's bytes with the name and type it came with. */
	public static final class StoredFile {
		public final String name;
		public final String contentType;
		public final byte[] bytes;

		public StoredFile(String name, String contentType, byte[] bytes) {
			this.name = name;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}
}
