/*
 * Carries one API call's outcome: status code, message, raw response text and the parsed object,
 * all filled through setters.
 */
package cn.com.peltetix.wejoy.http;

/**
 * 接口请求结果: code为0(HttpUtil.SUCCESS)时成功, text是服务器返回的内容, obj是解析后的对象
 */
public class ResponseResult {

	/**
	 * Starts at -1, so a result whose code is never set reports failure from issuccess.
	 */
	private int code = -1;

	private String msg;

	private String text;

	private Object obj;

	public ResponseResult() {
	}

	public ResponseResult(int code) {
		this.code = code;
	}

	public boolean issuccess() {
		return code == HttpUtil.SUCCESS;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
