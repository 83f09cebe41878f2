/*
 * Lays a one-time guide over a screen on first run. setGuidImage finds the target view and, if
 * that view's parent is a FrameLayout, stacks three full-size ImageViews on it: a background, a
 * guide picture and a button picture. Their padding is chosen by pageId and by the screen size
 * held in the static width and height fields. Tapping the background removes all three and records
 * the guide as seen through UserStateUtil, the same instance whose isFirstRun gates the call.
 */
package cn.com.peltetix.wejoy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GuideUtil {
	/**
	 * Screen size in pixels, shared by every call. Callers set it through the setters; until then
	 * both stay 0, which selects the smaller padding set.
	 */
	private static int height;
	private static int width;

	public static int getHeight() {
		return height;
	}

	public static void setHeight(int height) {
		GuideUtil.height = height;
	}

	public static int getWidth() {
		return width;
	}

	public static void setWidth(int width) {
		GuideUtil.width = width;
	}

	public static void setGuidImage(Activity activity, int viewId,
			final Bitmap imageId, final int backgroundId, final Bitmap buttonId,
			final int pageId) {
		// Nothing is shown unless UserStateUtil reports a first run.
		if (UserStateUtil.getInstace().isFirstRun()) {
			View view = activity.getWindow().getDecorView()
					.findViewById(viewId);
			ViewParent viewParent = view.getParent();
			// The overlay needs a FrameLayout parent to stack views on top of the target; any
			// other parent leaves the screen untouched.
			if (viewParent instanceof FrameLayout) {
				final FrameLayout frameLayout = (FrameLayout) viewParent;
				// Three new views are built on each call, using the application context rather
				// than the activity.
				final ImageView guideImage = new ImageView(
						activity.getApplication());
				final ImageView buttonImage = new ImageView(
						activity.getApplication());
				final ImageView backgroundImage = new ImageView(
						activity.getApplication());
				// One params object, filling the parent in both directions, is shared by all three
				// views.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				backgroundImage.setLayoutParams(params);
				backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
				backgroundImage.setImageResource(backgroundId);

				// Only pageId 1, 2 or 3 adds an overlay; any other value adds nothing.
				if (pageId == 1) {
					guideImage.setLayoutParams(params);
					guideImage.setScaleType(ImageView.ScaleType.CENTER);
					guideImage.setImageBitmap(imageId);
					buttonImage.setLayoutParams(params);
					buttonImage.setImageBitmap(buttonId);
					// The check uses OR, so a width of 1080 or a height of 1920 alone picks the
					// large padding set. Padding is in pixels and moves each bitmap within its
					// full-screen view.
					if (getWidth() == 1080 || getHeight() == 1920) {
						buttonImage.setScaleType(ImageView.ScaleType.FIT_END);
						guideImage.setPadding(30, 1200, 30, 50);
						buttonImage.setPadding(460, 1100, 460, 25);
					} else {
						buttonImage.setScaleType(ImageView.ScaleType.CENTER);
						guideImage.setPadding(100, 800, 100, 50);
						buttonImage.setPadding(300, 1010, 300, 10);
					}

					// Only the background has a listener. The guide and button views are not
					// clickable, so taps pass through them to the background.
					backgroundImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							frameLayout.removeView(backgroundImage);
							frameLayout.removeView(guideImage);
							frameLayout.removeView(buttonImage);
							UserStateUtil.getInstace().setIsNotFirst();

						}
					});

					// Later children draw on top in a FrameLayout, so the button ends up above the
					// guide, which sits above the background.
					frameLayout.addView(backgroundImage);
					frameLayout.addView(guideImage);
					frameLayout.addView(buttonImage);
				} else if (pageId == 2) {
					guideImage.setLayoutParams(params);
					guideImage.setScaleType(ImageView.ScaleType.CENTER);
					guideImage.setImageBitmap(imageId);
					buttonImage.setLayoutParams(params);
					buttonImage.setImageBitmap(buttonId);
					if (getWidth() == 1080 || getHeight() == 1920) {
						buttonImage.setScaleType(ImageView.ScaleType.FIT_START);
						guideImage.setPadding(40, 100, 300, 1150);
						buttonImage.setPadding(40, 210, 880, 890);
					} else {
						buttonImage.setScaleType(ImageView.ScaleType.CENTER);
						guideImage.setPadding(60, 100, 130, 600);
						buttonImage.setPadding(15, 100, 580, 835);
					}

					backgroundImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							frameLayout.removeView(backgroundImage);
							frameLayout.removeView(guideImage);
							frameLayout.removeView(buttonImage);
							// On dismissal, page 2 also clears the message-guide flag and page 3
							// clears the square-guide flag, while page 1 clears only the first-run
							// flag.
							UserStateUtil.getInstace().setIsNotMessageGuide();
							UserStateUtil.getInstace().setIsNotFirst();

						}
					});

					frameLayout.addView(backgroundImage);
					frameLayout.addView(guideImage);
					frameLayout.addView(buttonImage);
				} else if (pageId == 3) {
					guideImage.setLayoutParams(params);
					guideImage.setScaleType(ImageView.ScaleType.CENTER);
					guideImage.setImageBitmap(imageId);
					buttonImage.setLayoutParams(params);
					buttonImage.setImageBitmap(buttonId);
					if (getWidth() == 1080 || getHeight() == 1920) {
						buttonImage.setScaleType(ImageView.ScaleType.FIT_END);
						guideImage.setPadding(200, 1200, 50, 130);
						buttonImage.setPadding(500, 1382, 5, 20);
					} else {
						buttonImage.setScaleType(ImageView.ScaleType.CENTER);
						guideImage.setPadding(200, 800, 50, 130);
						buttonImage.setPadding(300, 919, 5, 0);
					}
					backgroundImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							frameLayout.removeView(backgroundImage);
							frameLayout.removeView(guideImage);
							frameLayout.removeView(buttonImage);
							UserStateUtil.getInstace().setIsNotSquareGuide();
							UserStateUtil.getInstace().setIsNotFirst();

						}
					});

					frameLayout.addView(backgroundImage);
					frameLayout.addView(guideImage);
					frameLayout.addView(buttonImage);
				}
			}

		}
	}

}
