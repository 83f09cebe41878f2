/*
 * Caches strings as files in one directory, one file per key, with an expiry time on the first
 * line. Instances are shared per absolute directory path through a static map, so all callers of
 * one directory get the same object and its synchronized write and getAsString calls run one at a
 * time. Expired entries are removed lazily, only when they are read.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存: 每个key存成缓存目录下的一个文件, 可设置保存时间(秒), 过期后读取返回null并删除
 */
public class ACache {

	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

	private final File cacheDir;

	public static ACache get(Context ctx) {
		return get(new File(ctx.getCacheDir(), "ACache"));
	}

	public static synchronized ACache get(File cacheDir) {
		ACache cache = mInstanceMap.get(cacheDir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(cacheDir);
			mInstanceMap.put(cacheDir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	private File getFile(String key) {
		// The file name is the key's String hashCode in decimal, so the name is all digits,
		// possibly with a leading minus sign.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * 保存数据, 不过期
	 */
	public void put(String key, String value) {
		write(key, value, 0);
	}

	/**
	 * 保存数据, saveTime秒后过期
	 */
	public void put(String key, String value, int saveTime) {
		// Multiplying by 1000L keeps the math in long: 30 days is 2,592,000 s, and that many
		// milliseconds overflow int. A saveTime of 0 stores the current time, so the entry reads
		// as expired right away, unlike the two-argument put.
		write(key, value, System.currentTimeMillis() + saveTime * 1000L);
	}

	/**
	 * 文件第一行为过期时间(毫秒, 0表示不过期), 其后为内容
	 */
	private synchronized void write(String key, String value, long deadline) {
		// mkdirs creates the directory on the first write; the stream is closed in finally even
		// when writing fails.
		cacheDir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getFile(key));
			out.write((deadline + "\n" + value).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取数据, 没有或已过期时返回null
	 */
	public synchronized String getAsString(String key) {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		String content;
		try {
			content = FileUtil.readTextFile(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		int pos = content.indexOf('\n');
		// The text before the first newline is the deadline; e.g. content "0\nhello" gives
		// deadline 0, never expires, and returns hello.
		long deadline = Long.parseLong(content.substring(0, pos));
		if (deadline != 0 && System.currentTimeMillis() > deadline) {
			file.delete();
			return null;
		}
		return content.substring(pos + 1);
	}
}
