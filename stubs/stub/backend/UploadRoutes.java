/*
 * Stand-in for the app's backend server: its upload endpoints. The cloud upload that
 * AppConfig.cloudUrl names (cloudv2.php, used through UploadUtil) and the upload endpoint of the
 * chat's cloud upload SDK (the com.a.* stand-in posts there). Stored files are served back by
 * Backend at their path.
 */
package stub.backend;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.alibaba.fastjson.JSONObject;

final class UploadRoutes {

	private UploadRoutes() {
	}

	static void register(final Backend backend) {
		// The multipart file (the app sends it as "pic") is kept as "pic/<id>.<ext>"; the answer
		// carries the host and that path, which the app joins to "http://"+server+"/"+url. The
		// path holds no "upload": AppHelper.buildImageUrl/resolveUrl put serverUrl in front of
		// any URL containing it.
		backend.route("/cloudv2.php", request -> {
			JSONObject answer = new JSONObject(true);
			if (request.files.isEmpty()) {
				answer.put("state", 1);
				answer.put("msg", "没有收到文件");
				return answer;
			}
			Store.StoredFile file = request.files.values().iterator().next();
			String name = file.name;
			int dot = name.lastIndexOf('.');
			String path = "pic/" + backend.store.nextId() + (dot >= 0 ? name.substring(dot) : "");
			backend.store.files.put(path, file);
			answer.put("state", 0);
			answer.put("msg", "");
			answer.put("server", backend.host());
			answer.put("url", path);
			return answer;
		});

		// The chat's upload SDK sends the fields "file", "token" and "key"; the file is kept as
		// "qiniu/<key>" and the answer names the key and the content's hash.
		backend.route("/qiniu/upload", request -> {
			Store.StoredFile file = request.files.get("file");
			String key = request.param("key");
			if (file == null || key == null) {
				JSONObject answer = new JSONObject(true);
				answer.put("error", "file or key missing");
				return answer;
			}
			backend.store.files.put("qiniu/" + key, file);
			// Which upload token brought which key (MessageRoutes finds a chat message's file by it).
			JSONObject upload = new JSONObject(true);
			upload.put("token", request.param("token"));
			upload.put("key", key);
			backend.store.table("uploads").add(upload);
			JSONObject answer = new JSONObject(true);
			answer.put("key", key);
			answer.put("hash", sha1(file.bytes));
			return answer;
		});
	}

	private static String sha1(byte[] bytes) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
