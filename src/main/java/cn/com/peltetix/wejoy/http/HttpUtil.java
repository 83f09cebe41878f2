/*
 * Sends form-encoded or file-carrying POST requests and turns the reply into a ResponseResult.
 * doHttpRequest prefixes relative paths with the API host and checks connectivity. It then calls
 * initParams to merge query-string pairs into the parameters and add time, platform, version, user
 * id, position and an MD5 sign, and opens the connection through getURLConnection. The server's
 * status arrives in the msg and code response headers; the body is read, unzipped if gzipped, and
 * stored as text only when code equals SUCCESS. Failures come back as code 1000 or 1010 with a
 * message instead of being thrown.
 */
package cn.com.peltetix.wejoy.http;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.utils.AppUtils;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

/**
 * @ClassName: HttpUtil
 * @Description: http访问工具
 */
public class HttpUtil {

	public static final String TAG = HttpUtil.class.getSimpleName();

	/**
	 * The read timeout applies to every request; the connect timeout is 15 s for plain forms and
	 * 30 s when files are attached, unless PARAMS_CONNECT_TIMEOUT overrides it.
	 */
	private static final int DEFAULT_READ_TIMEOUT = 10 * 1000;

	private static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;

	private static final int FILE_CONNECT_TIMEOUT = 30 * 1000;

	/**
	 * 300000 ms, that is, five minutes.
	 */
	public static final int FIVE_MIU_CONNECT_TIMEOUT = 5 * 60 * 1000;

	/**
	 * Local result codes: 1000 means missing headers, a non-numeric code or an exception, and 1010
	 * means no network, no connection or a non-200 HTTP status.
	 */
	public static final int HTTP_CODE_1000 = 1000;

	public static final int HTTP_CODE_1010 = 1010;

	public static final int HTTP_CODE_1011 = 1011;

	public static String HTTP_MSG_1011 = "无效签名信息";

	public static final String HTTP_MSG_1010 = "无法连接网络或连接服务器异常.";

	// 请求 成功 标记
	public static final int SUCCESS = 0;
	/**
	 * A caller puts a connect timeout in milliseconds under this key; getURLConnection removes it
	 * so it is never sent as a parameter.
	 */
	public static final String PARAMS_CONNECT_TIMEOUT = "PARAMS_CONNECT_TIMEOUT";

	public static String HTTP_HEAD = "SIGN";

	public static String CHAR_TYPE = "UTF-8";

	private static HttpUtil instance = new HttpUtil();

	public static HttpUtil getInstance() {
		return instance;
	}

	/**
	 * Returns null only if the URL is malformed; otherwise it returns the connection even when the
	 * status is not 200 or writing failed, leaving the caller to check the status.
	 */
	private static URLConnection getURLConnection(final String urlstring,
			RequestParams requestData, boolean isNetError) {
		HttpURLConnection con = null;
		OutputStream outputStream = null;
		AppUtils.printLog(TAG, urlstring + " /requestData====>"
				+ requestData.getUrlParams());
		try {
			URL url = new URL(urlstring);
			con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(DEFAULT_READ_TIMEOUT);// 这里修改超时时间
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Accept-Encoding", "gzip");
			HttpEntity httpEntity = null;
			// Removed before the body is written so the server never receives it; a non-numeric
			// value makes parseInt throw, and the catch below handles it.
			String myTimeout = requestData.remove(PARAMS_CONNECT_TIMEOUT);
			// Without files, the body is the URL-encoded parameter string; with files, the entity
			// from getEntity supplies both the body and its own content-type header.
			if (requestData.fileParams.size() == 0) {
				if (myTimeout != null) {
					con.setConnectTimeout(Integer.parseInt(myTimeout));
				} else {
					con.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
				}
				con.setRequestProperty("content-type",
						"application/x-www-form-urlencoded; charset="
								+ CHAR_TYPE);
			} else {
				if (myTimeout != null) {
					con.setConnectTimeout(Integer.parseInt(myTimeout));
				} else {
					con.setConnectTimeout(FILE_CONNECT_TIMEOUT); // 上传文件连接超时
				}
				httpEntity = requestData.getEntity();
				con.setRequestProperty("content-type", httpEntity
						.getContentType().getValue());
			}
			outputStream = con.getOutputStream();
			if (httpEntity != null) {
				httpEntity.writeTo(outputStream);
			} else {
				outputStream.write(requestData.getUrlEncodeParams().getBytes());
			}
			// getResponseCode sends the request and waits for the status line.
			int responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return con;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the request stream is closed here; the connection stays open so the caller can
			// read the response.
			if (null != outputStream) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return con;
	}

	public static ResponseResult doHttpRequest(final String urlstring) {
		// The parameters start empty, but initParams still adds the default ones.
		return doHttpRequest(urlstring, new RequestParams());
	}

	/**
	 * 处理http请求
	 * 
	 * @param urlstring
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static ResponseResult doHttpRequest(
			final String urlstring, RequestParams requestData) {
		String temp;
		// Any path not starting with "http" is appended to the fixed API host, so "/user/info"
		// becomes the host followed by "/user/info".
		if (!urlstring.startsWith("http")) {
			temp = "http://api.example" + urlstring;
		} else {
			temp = urlstring;
		}
		final String url = temp;
		ResponseResult result = new ResponseResult();
		// When offline, no request is made and the result carries code 1010.
		if (!Utils.isHttpConnecting()) {
			result.setCode(HTTP_CODE_1010);
			result.setMsg(HTTP_MSG_1010);
		} else {
			// initParams adds to requestData in place and returns the URL with its query string
			// removed.
			String tUrl = initParams(url, requestData);
			InputStream inputStream = null;
			try {
				boolean isNetError = false;
				URLConnection con = getURLConnection(tUrl, requestData,
						isNetError);
				if (con != null && !isNetError) {
					// Asking again returns the status already received and does not send a second
					// request.
					int responseCode = ((HttpURLConnection) con)
							.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						String msg = con.getHeaderField("msg");
						String strEncode = CHAR_TYPE;
						if (msg != null) {
							msg = URLDecoder.decode(msg, strEncode);
							result.setMsg(msg);
						}
						String code = con.getHeaderField("code");
						AppUtils.printLog(TAG, url + "response info==>" + code
								+ "|" + msg);
						// Both headers are required; if either is missing, even an HTTP 200 reply
						// becomes code 1000.
						if (StringHelper.isEmpty(msg)
								|| StringHelper.isEmpty(code)) {
							result.setCode(HTTP_CODE_1000);
							result.setMsg("系统访问出错了");
							return result;
						}
						// A non-numeric code throws NumberFormatException, which the catch below
						// turns into code 1000.
						result.setCode(Integer.parseInt(code));
						// The body is read only for code 0; any other code returns with the header
						// message and no text.
						if (result.getCode() == SUCCESS) {
							inputStream = con.getInputStream();
							String gzip = con.getHeaderField("Content-Encoding");
							byte[] buf = new byte[4 * 1024];
							int length = -1;
							ByteArrayOutputStream outStream = new ByteArrayOutputStream();
							if ("gzip".equalsIgnoreCase(gzip)) {
								inputStream = new GZIPInputStream(inputStream);
							}
							while ((length = inputStream.read(buf)) != -1) {
								outStream.write(buf, 0, length);
							}
							String respString = new String(
									outStream.toByteArray(), strEncode);
							result.setText(respString);
							outStream.close();
							inputStream.close();
						}
					} else {
						result.setCode(HTTP_CODE_1010);
						result.setMsg("网络连接出错:"
								+ ((HttpURLConnection) con).getResponseCode());
						return result;
					}
				} else {
					result.setCode(HTTP_CODE_1010);
					result.setMsg(HTTP_MSG_1010);
					return result;
				}
				AppUtils.printLog(TAG,
						url + " ====>response text:" + result.getText());
			} catch (Exception e) {
				result.setCode(HTTP_CODE_1000);
				result.setMsg("网络请求失败,请稍后重试");
			} finally {
				// Closes the stream even if the read loop threw; on success it is already closed,
				// and the second close is harmless.
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * 初始化默认参数
	 * 
	 * @param urlstring
	 * @param requestData
	 */
	private static String initParams(final String urlstring,
			RequestParams requestData) {
		// A caller-supplied time is kept and used in the sign; otherwise it is seconds since the
		// epoch, not milliseconds. Because requestData is changed in place, reusing it keeps the
		// first time.
		String time = requestData.get("time");
		if (time == null) {
			time = (System.currentTimeMillis() / 1000) + "";
			requestData.put("time", time);
		}
		requestData.put("platform", "ANDROID");
		requestData.put("aVersionCode",
				AppUtils.getClientVersionName(MainApplication.getInstance()));
		// For example, "a?x=1&y=2" yields URL "a" plus parameters x=1 and y=2; the values are not
		// URL-decoded.
		int apos = urlstring.indexOf("?");
		String tUrl = "";
		if (apos != -1) {
			tUrl = urlstring.substring(0, apos);
			// 将URL中的查询参数并入请求参数
			String urlParm = urlstring.substring(apos);
			urlParm = urlParm.replaceFirst("\\?", "");
			urlParm = urlParm.trim();
			if (!StringHelper.isEmpty(urlParm)) {
				String[] parmArr = urlParm.split("&");
				if (parmArr != null) {
					for (String param : parmArr) {
						String[] pm = param.split("=");
						if (pm.length != 2) {
							// Merging stops at the first pair that does not split into exactly two
							// parts, so "x=1&flag&y=2" keeps only x, and "k=a=b" stops it at once.
							break;
						} else {
							requestData.put(pm[0].trim(), pm[1].trim());
						}
					}
				}
			}
		} else {
			tUrl = urlstring;
		}
		Integer userId = UserStateUtil.getInstace().getUserId();
		// With no logged-in user, an empty id is still sent and signed.
		String currentUserId = "";
		if (userId != null) {
			currentUserId = String.valueOf(userId);
		}

		requestData.put("currentUserId", currentUserId);
		requestData.put("appver",
				AppUtils.getClientVersionCode(MainApplication.getInstance()));
		// The sign covers only time, user id and a fixed suffix, not the other parameters.
		requestData.put("sign", MD5.encode(time + currentUserId + "<SIGN_SALT>"));
		requestData.put("position", UserStateUtil.getInstace()
				.getLocationTemp());
		return tUrl;
	}
}
