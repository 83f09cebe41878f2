/*
 * Exercises QR scanning under Robolectric. cameraSees() renders text as a PNG and names it in the
 * wejoy.qr system property. The scanner activity is then built from the intent the screen started,
 * and its result is fed back with receiveResult. The add-friends screen searches the scanned text
 * itself. The discover tab first requires a signed-in user, then opens add-friends, which runs the
 * search.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.peltetix.wejoy.activity.AddFriendsActivity;
import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 26, scanning a QR code: the add-friends screen and the discover tab open the scanner (the zbar
 * stand-in reads the image file the property wejoy.qr names), whose text the add-friends user search
 * looks up.
 */
public class ScanQrTest extends AppTestBase {

	/**
	 * Runs after every test so a QR path from one test cannot reach the next; without the
	 * property, the scanner built here comes back cancelled.
	 */
	@After
	public void noCamera() {
		System.clearProperty("wejoy.qr");
	}

	/** Points the stand-in camera at a QR image of the text. */
	void cameraSees(String text) throws Exception {
		// ZXing encodes the text into a 200x200 matrix, where true marks a dark module.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// Dark modules become black pixels (0) and light ones white (0xffffff), giving a
				// plain black-on-white image.
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File png = tmp.newFile("qr.png");
		ImageIO.write(img, "png", png);
		// The scanner looks up this property for the image to decode, so it must be set before the
		// scanner activity is built.
		System.setProperty("wejoy.qr", png.getPath());
	}

	@Test
	public void addFriendsScansAUserCodeAndFindsThatUser() throws Exception {
		signIn("{\"id\":1,\"fullname\":\"小约\"}");
		answer("userInfoSearch", "[{\"userId\":2,\"fullname\":\"扫到的人\"}]");
		Activity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		add.findViewById(R.id.layout_address_discuss).performClick();
		// Robolectric records started activities instead of launching them, so the test takes the
		// intent and builds the scanner itself.
		Intent scan = shadowOf(add).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		// a cancelled scan does nothing
		ShadowActivity capture = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		// With no image named, nothing is decoded and the scanner reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, capture.getResultCode());
		shadowOf(add).receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
		assertNull(server.last("userInfoSearch"));

		// the user code that MyCodeActivity shows
		cameraSees("100001");
		add.findViewById(R.id.layout_address_discuss).performClick();
		scan = shadowOf(add).getNextStartedActivity();
		Activity camera = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// With a readable image, the scanner decodes during setup and finishes at once with
		// RESULT_OK and the text in its result intent.
		assertTrue(camera.isFinishing());
		capture = shadowOf(camera);
		assertEquals(Activity.RESULT_OK, capture.getResultCode());
		shadowOf(add).receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
		// The search answer arrives asynchronously, so the test waits for the found name to appear
		// in the view tree.
		waitFor(() -> texts(add.getWindow().getDecorView()).contains("扫到的人"));
		assertEquals("100001", server.last("userInfoSearch").fields.get("keyword"));
	}

	@Test
	public void theDiscoverTabScansOnlyForASignedInUserAndSearchesTheCode() throws Exception {
		answer("appointmentCategoryList", "[]");
		answer("userInfoSearch", "[{\"userId\":2,\"fullname\":\"扫到的人\"}]");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_discovery).performClick();
		// Switching tabs posts work to the main looper; idling runs it so the code button exists
		// before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.code).performClick();
		// When signed out, the code button leads to the login screen instead of the scanner.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		signIn("{\"id\":1,\"fullname\":\"小约\"}");
		main.findViewById(R.id.code).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// no readable code in front of the camera: the scanner comes back cancelled, and nothing opens
		ShadowActivity capture = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		assertEquals(Activity.RESULT_CANCELED, capture.getResultCode());
		shadowOf(main).receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
		assertNull(shadowOf(main).getNextStartedActivity());

		cameraSees("100001");
		main.findViewById(R.id.code).performClick();
		scan = shadowOf(main).getNextStartedActivity();
		capture = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		shadowOf(main).receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
		// After a successful scan, the discover tab does not search itself; it starts add-friends
		// with an intent carrying the code, and that screen sends the search.
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(AddFriendsActivity.class.getName(), search.getComponent().getClassName());
		Activity add = Robolectric.buildActivity(AddFriendsActivity.class, search).setup().get();
		waitFor(() -> texts(add.getWindow().getDecorView()).contains("扫到的人"));
		assertEquals("100001", server.last("userInfoSearch").fields.get("keyword"));
	}
}
