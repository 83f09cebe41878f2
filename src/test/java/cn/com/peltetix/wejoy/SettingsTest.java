/*
 * Covers the settings screen and the screens it opens, each test starting from settings(USER) in
 * AccountTestBase. The invisibility and feedback tests check the fields posted to the test server
 * and how the UI and the stored user state react to success and failure. The cache and alert tests
 * work on the Easemob chat store, the universal image loader disk cache and the shadowed
 * notification and vibrator services. Those tests read results from the services rather than the
 * UI.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.peltetix.wejoy.activity.FeedBackActivity;
import cn.com.peltetix.wejoy.activity.MessageSettingsActivity;
import cn.com.peltetix.wejoy.activity.SetingInvisibleActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 25: settings: invisibility, feedback, cache, message alerts. */
public class SettingsTest extends AccountTestBase {

	@Test
	public void becomeInvisibleToStrangers() throws Exception {
		SettingsActivity settings = settings(USER);
		// With infoStatus 0 the invisibility label is empty; it is filled in only after the
		// invisibility screen returns.
		assertEquals("", text(settings, R.id.invisible_text));
		click(settings, R.id.layout_invisible);
		// The intent is peeked, not consumed, so next() can still take it; the test keeps it to
		// hand the result back later.
		Intent open = shadowOf(settings).peekNextStartedActivityForResult().intent;
		SetingInvisibleActivity invisible = next(settings, SetingInvisibleActivity.class);
		// Online is preselected because the signed-in user's infoStatus is 0.
		assertTrue(((RadioButton) invisible.findViewById(R.id.setting_rb_online)).isChecked());

		error("settingUserInfoStatus", 0, "设置成功");
		// Choosing invisible to strangers posts infoStatus 1; on success, the radio selection, the
		// stored user info and the activity result all change.
		click(invisible, R.id.setting_layout_yinshen_stranger);
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.last("settingUserInfoStatus").fields.get("infoStatus"));
		assertTrue(((RadioButton) invisible.findViewById(R.id.setting_rb_yinshen_stranger)).isChecked());
		assertFalse(((RadioButton) invisible.findViewById(R.id.setting_rb_online)).isChecked());
		assertEquals(1, UserStateUtil.getInstace().getUserInfo().getInfoStatus());
		// No result data is passed, so the label settings shows must come from the stored user
		// info updated above.
		shadowOf(settings).receiveResult(open, shadowOf(invisible).getResultCode(), null);
		assertEquals("对陌生人隐身", text(settings, R.id.invisible_text));
	}

	@Test
	public void refusedStatusChangesNothing() throws Exception {
		SettingsActivity settings = settings(USER);
		click(settings, R.id.layout_invisible);
		SetingInvisibleActivity invisible = next(settings, SetingInvisibleActivity.class);
		// A nonzero status is a refusal: the toast shows its message, online stays selected, the
		// stored status stays 0 and no OK result is set.
		error("settingUserInfoStatus", 5, "操作失败");
		click(invisible, R.id.setting_layout_yinshen_all);
		waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(((RadioButton) invisible.findViewById(R.id.setting_rb_online)).isChecked());
		assertFalse(((RadioButton) invisible.findViewById(R.id.setting_rb_yinshen_all)).isChecked());
		assertEquals(0, UserStateUtil.getInstace().getUserInfo().getInfoStatus());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(invisible).getResultCode());
	}

	@Test
	public void sendFeedback() throws Exception {
		SettingsActivity settings = settings(USER);
		click(settings, R.id.layout_feedback);
		FeedBackActivity feedback = next(settings, FeedBackActivity.class);
		assertEquals("意见反馈", feedback.getSupportActionBar().getTitle());
		EditText input = feedback.findViewById(R.id.et_input);
		assertEquals("若意见被采纳有礼品送哦", input.getHint().toString());

		// menu_option1 is the send action; an empty input is rejected first.
		shadowOf(feedback).clickMenuItem(R.id.menu_option1);
		assertEquals("写点儿什么吧", ShadowToast.getTextOfLatestToast());
		input.setText("首页太慢了");
		shadowOf(feedback).clickMenuItem(R.id.menu_option1);
		// The five-character text is under the minimum length, so it is refused without a request.
		assertEquals("最少15个字哦", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addFeedback"));

		// On a server error the screen shows a generic network message instead of the server's
		// text, and stays open so the user can resend.
		error("addFeedback", 7, "系统繁忙");
		input.setText("首页打开太慢了，希望能快一点，谢谢");
		shadowOf(feedback).clickMenuItem(R.id.menu_option1);
		waitFor(() -> "当前网络不给力,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());

		// An empty answer counts as success: the screen thanks the user and finishes.
		answer("addFeedback", "");
		shadowOf(feedback).clickMenuItem(R.id.menu_option1);
		waitFor(() -> feedback.isFinishing());
		assertEquals("感谢对我们努力的支持,我们会努力改进", ShadowToast.getTextOfLatestToast());
		// Feedback from settings is posted with objectType 2, objectId 0 and the text exactly as
		// typed.
		assertEquals("2", server.last("addFeedback").fields.get("objectType"));
		assertEquals("0", server.last("addFeedback").fields.get("objectId"));
		assertEquals("首页打开太慢了，希望能快一点，谢谢", server.last("addFeedback").fields.get("content"));
	}

	@Test
	public void clearImageCacheAndChatHistory() throws Exception {
		SettingsActivity settings = settings(USER);
		// Importing one received text message leaves exactly one conversation to clear.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("a8");
		message.setTo(EMChatManager.getInstance().getCurrentUser());
		message.addBody(new TextMessageBody("你好"));
		EMChatManager.getInstance().importMessage(message, true);
		assertEquals(1, EMChatManager.getInstance().getAllConversations().size());
		String url = "http://img.example/face/8.png";
		// Saving three bytes under a URL gives the image cache a file whose removal can be
		// checked.
		ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);

		click(settings, R.id.layout_Settings);
		// The cache option opens a dialog that offers chat history and image cache separately.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("清除应用缓存"));
		click(dialog.getWindow().getDecorView(), "聊天记录");
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		assertEquals(0, EMChatManager.getInstance().getAllConversations().size());
		// Clearing chat history empties the conversations but keeps the image file, so the two
		// options act independently.
		assertTrue(ImageLoader.getInstance().getDiskCache().get(url).exists());

		click(settings, R.id.layout_Settings);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片缓存");
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		// The image cache option removes the saved file.
		assertFalse(ImageLoader.getInstance().getDiskCache().get(url).exists());
	}

	@Test
	public void turnOffMessageAlerts() throws Exception {
		SettingsActivity settings = settings(USER);
		click(settings, R.id.layout_message);
		MessageSettingsActivity alerts = next(settings, MessageSettingsActivity.class);
		CheckBox notify = alerts.findViewById(R.id.cb_notify);
		CheckBox vibrate = alerts.findViewById(R.id.cb_vibrate);
		// Both alerts start on; one click each turns them off.
		assertTrue(notify.isChecked());
		assertTrue(vibrate.isChecked());
		notify.performClick();
		vibrate.performClick();

		// a message arriving in the background neither shows nor vibrates
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("a8");
		message.addBody(new TextMessageBody("你好"));
		HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
		Context app = RuntimeEnvironment.getApplication();
		// The shadowed notification manager counts the posted notifications; zero shows the notify
		// switch was honoured.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// Clicking again turns both back on, so the same message now posts one notification and
		// starts vibration.
		notify.performClick();
		vibrate.performClick();
		HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
