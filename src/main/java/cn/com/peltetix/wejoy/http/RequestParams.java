/*
 * Collects request parameters in two insertion-ordered maps, with plain values kept as strings and
 * uploads kept as FileWrapper. It renders them three ways: a readable log string, a URL-encoded
 * form body, or a multipart entity that carries both maps. Callers fill it with the put overloads
 * and then ask for the body form they send.
 */
package cn.com.peltetix.wejoy.http;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 请求参数: 普通参数以字符串保存, 文件参数放在fileParams中, 有文件时以multipart方式提交
 */
public class RequestParams {

	/**
	 * Charset from HttpUtil.CHAR_TYPE, used by the multipart builder and its text parts, the same
	 * encoding getUrlEncodeParams uses.
	 */
	private static final Charset CHARSET = Charset.forName(HttpUtil.CHAR_TYPE);

	/**
	 * LinkedHashMap keeps the order in which keys were first put, so body fields come out in call
	 * order; putting a key again replaces its value but keeps its first position.
	 */
	protected LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

	public LinkedHashMap<String, FileWrapper> fileParams = new LinkedHashMap<String, FileWrapper>();

	/**
	 * 添加参数, 值为null时不添加
	 */
	public void put(String key, Object value) {
		// Overloads are chosen by static type: a File or InputStream passed as Object lands here
		// and is stored as its String.valueOf text, not uploaded.
		if (key != null && value != null) {
			urlParams.put(key, String.valueOf(value));
		}
	}

	/**
	 * 添加上传文件
	 */
	public void put(String key, File file) {
		if (key != null && file != null) {
			// The upload name is the file's own name; a second put under the same key replaces the
			// earlier file or stream.
			fileParams.put(key, new FileWrapper(file, null, file.getName()));
		}
	}

	/**
	 * 添加上传的数据流, fileName为上传的文件名
	 */
	public void put(String key, InputStream stream, String fileName) {
		if (key != null && stream != null) {
			fileParams.put(key, new FileWrapper(null, stream, fileName));
		}
	}

	public String get(String key) {
		return urlParams.get(key);
	}

	public String remove(String key) {
		// Removes the key from both maps, but only the plain value is returned, so removing an
		// upload gives null.
		fileParams.remove(key);
		return urlParams.remove(key);
	}

	/**
	 * 未编码的参数串, 用于日志
	 */
	public String getUrlParams() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(e.getKey()).append("=").append(e.getValue());
		}
		for (String key : fileParams.keySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			// Uploads appear only as key=FILE after all plain pairs, e.g. a=1 plus file f gives
			// a=1&f=FILE.
			sb.append(key).append("=FILE");
		}
		return sb.toString();
	}

	/**
	 * application/x-www-form-urlencoded 格式的请求体
	 */
	public String getUrlEncodeParams() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(e.getKey(), HttpUtil.CHAR_TYPE)).append("=")
						.append(URLEncoder.encode(e.getValue(), HttpUtil.CHAR_TYPE));
			}
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset fails on the first encode, so an empty string is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * multipart/form-data 格式的请求体, 包含普通参数与文件
	 */
	public HttpEntity getEntity() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// Browser-compatible multipart mode; text parts are typed text/plain in CHARSET so their
		// values are encoded with the same charset.
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(CHARSET);
		ContentType textType = ContentType.create("text/plain", CHARSET);
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue(), textType);
		}
		for (Map.Entry<String, FileWrapper> e : fileParams.entrySet()) {
			FileWrapper f = e.getValue();
			// A wrapper holds either a file or a stream; the file is used when set, and both go
			// out as application/octet-stream under the stored file name.
			if (f.file != null) {
				builder.addBinaryBody(e.getKey(), f.file, ContentType.DEFAULT_BINARY, f.fileName);
			} else {
				builder.addBinaryBody(e.getKey(), f.inputStream, ContentType.DEFAULT_BINARY, f.fileName);
			}
		}
		return builder.build();
	}

	/**
	 * The put overloads set exactly one of file or inputStream; fileName is the upload name sent
	 * in the part.
	 */
	public static class FileWrapper {
		public File file;
		public InputStream inputStream;
		public String fileName;

		public FileWrapper(File file, InputStream inputStream, String fileName) {
			this.file = file;
			this.inputStream = inputStream;
			this.fileName = fileName;
		}
	}
}
