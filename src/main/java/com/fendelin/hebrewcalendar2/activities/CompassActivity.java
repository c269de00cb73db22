package com.fendelin.hebrewcalendar2.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.GlobalLocationManager;

import edu.arbelkilani.compass.Compass;
import edu.arbelkilani.compass.CompassListener;

import java.text.DecimalFormat;
import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.location.LocationManagement;

public class CompassActivity extends FragmentActivity {
	/**
	 * Measured in degrees. The heading counts as on target when the size of the bearing-minus-heading
	 * difference from triggerVibrationIfWithinThreshold is below this value.
	 */
	private final static float VIBRATION_THRESHOLD = 1;
	private boolean isLocationWarningShown;
	/**
	 * Warning shown while the current location is unknown
	 */
	private Snackbar locationSnackbar;
	private ImageView headingIcon; // Reference to the ImageView for coloring
	/**
	 * The compass view
	 */
	Compass compass;
	/**
	 * The view for directions (text version)
	 */
	TextView degreesTextView;
	/**
	 * The rotated image view object
	 */
	ImageView needleImageView;
	/**
	 * The current rotation of the needle image
	 */
	float mCurrentDegree;
	/**
	 * used for vibration
	 */
	private Vibrator vibrator;

	TextToSpeech tts;

	double degreesValue;

	@SuppressWarnings({"deprecation", "ConstantConditions"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass2);

		// Initialize the heading icon ImageView
		headingIcon = (ImageView) findViewById(R.id.heading);
		isLocationWarningShown = false; // Initialize state tracker

		// Asks for a last known location when none is held, because the bearing check needs one.
		if (GlobalLocationManager.getInstance().getCurrentLocation() == null) {
			new LocationManagement(this).getLastKnownLocation();
		}
		SimpleHeader header = findViewById(R.id.header);
		header.setTitle(getResources().getString(R.string.compass));
		header.setBackButtonContent(getResources().getString(R.string.back));
		header.setBackButtonListener(new ISimpleHeader() {
			@Override
			public void onBackButtonClicked() {
				finish();
			}

			@Override
			public void onRightButtonClicked() {
			}
		});
		// used for vibration
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// get the compass view
		compass = findViewById(R.id.compass_1);
		degreesTextView = findViewById(R.id.degrees);
		// get the view object for the image to be rotated
		needleImageView = findViewById(R.id.image_compass);
		// Screens narrower than 360dp drop the instructions, the note and the header title.
		if (getResources().getConfiguration().screenWidthDp < 360) {
			int[] idList = new int[] {R.id.instructions, R.id.please_note};
			for (int viewId : idList) {
				View view = findViewById(viewId);
				view.setVisibility(View.GONE);
			}
			header.hideTitle();
		}
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) compass.getLayoutParams();
		float margin = Util.convertDpToPixel(210, this);
		// Centres a 210dp-wide compass. For example, with width 1080px at density 3, the margin is
		// 630px and the left margin is 225px.
		params.leftMargin = (int) ((width - margin) / 2.f);

		// we set up a listener
		compass.setListener(new CompassListener() {

			/**
			 * Gets called whenever the phone gets rotated (i.e. sensor value changes).
			 */
			@Override
			public void onSensorChanged(SensorEvent event) {

				// the degree in float
				float degree = Math.round(event.values[0]);

				// create a rotation animation (reverse turn compass degree)
				RotateAnimation ra = new RotateAnimation(
						mCurrentDegree,
						-degree,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF,
						0.5f);

				// how long the animation will take place
				ra.setDuration(210);

				// keep the final rotation after the animation ends
				ra.setFillAfter(true);
				needleImageView.startAnimation(ra);
				updateTextDirection(degree);
				// The next animation starts from this angle, so the needle turns on from where it
				// stopped instead of jumping. It is stored negated to match the reverse rotation.
				mCurrentDegree = -degree;

				// Check if within the vibration threshold
				triggerVibrationIfWithinThreshold(degree);
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		});

		// The holder is filled only after the constructor returns. That is why onInit reads the
		// engine from it and checks it for null.
		final TextToSpeech[] engineHolder = new TextToSpeech[1]; // Use an effectively final array
		tts = engineHolder[0] = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				TextToSpeech engine = engineHolder[0]; // Access the engine safely
				if (status == TextToSpeech.SUCCESS && engine != null) {
					Locale appLocale = getResources().getConfiguration().locale;
					int result;

					// Only the language part of the tag is compared, so a locale with a region, such
					// as "fr-FR", takes the French branch.
					if (appLocale.toLanguageTag().split("-")[0].equals("he")) {
						result = engine.setLanguage(new Locale("he"));
					} else if (appLocale.toLanguageTag().split("-")[0].equals("fr")) {
						result = engine.setLanguage(Locale.FRENCH);
					} else {
						result = engine.setLanguage(Locale.US);
					}

					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "Language " + appLocale + " is not supported! Falling back to English.");
						result = engine.setLanguage(Locale.US);
					}

					// If US English also fails, the failure is only logged and speak calls go to
					// an engine without a usable language.
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "Neither Hebrew, French, nor English are supported on this device!");
					}
				} else if (status != TextToSpeech.SUCCESS) {
					Log.e("TTS", "Initialization of TextToSpeech failed!");
				}
			}
		});

		compass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String direction = "";
				// The bands are (lower, upper], except that north also takes exactly 0.
				if ((degreesValue > 340) && (degreesValue <= 360) || (degreesValue >= 0) && (degreesValue <= 20)) {
					direction = getString(R.string.facing_north);
				} else if ((degreesValue > 20) && (degreesValue <= 70)) {
					direction = getString(R.string.facing_northeast);
				} else if ((degreesValue > 70) && (degreesValue <= 110)) {
					direction = getString(R.string.facing_east);
				} else if ((degreesValue > 110) && (degreesValue <= 160)) {
					direction = getString(R.string.facing_southeast);
				} else if ((degreesValue > 160) && (degreesValue <= 200)) {
					direction = getString(R.string.facing_south);
				} else if ((degreesValue > 200) && (degreesValue <= 250)) {
					direction = getString(R.string.facing_southwest);
				} else if ((degreesValue > 250) && (degreesValue <= 290)) {
					direction = getString(R.string.facing_west);
				} else if ((degreesValue > 290) && (degreesValue <= 340)) {
					direction = getString(R.string.facing_northwest);
				} else {
					// Unexpected value
					direction = getString(R.string.error);
				}
				if (tts != null) {
					// QUEUE_ADD makes repeated taps queue their announcements instead of cutting
					// off the one in progress.
					tts.speak(direction, TextToSpeech.QUEUE_ADD, null);
				}
			}
		});

	}


	private void speak(String text) {
		if (tts != null) {
			tts.speak(text, TextToSpeech.QUEUE_ADD, null);
		}
	}

	/**
	 * Also stores degreesValue, which the compass click handler reads. A value of exactly 0 shows
	 * N.
	 */
	private void updateTextDirection(double degrees) {
		degreesValue = degrees;
		DecimalFormat format = new DecimalFormat("###.#");
		String direction = ""; // Declare the variable for direction

		// Determine the cardinal direction
		if ((degrees > 340) && (degrees <= 360) || (degrees >= 0) && (degrees <= 20)) {
			direction = "N";
		} else if ((degrees > 20) && (degrees <= 70)) {
			direction = "NE";
		} else if ((degrees > 70) && (degrees <= 110)) {
			direction = "E";
		} else if ((degrees > 110) && (degrees <= 160)) {
			direction = "SE";
		} else if ((degrees > 160) && (degrees <= 200)) {
			direction = "S";
		} else if ((degrees > 200) && (degrees <= 250)) {
			direction = "SW";
		} else if ((degrees > 250) && (degrees <= 290)) {
			direction = "W";
		} else if ((degrees > 290) && (degrees <= 340)) {
			direction = "NW";
		}

		// Display the formatted result
		String text = getString(R.string.heading_text, format.format(degreesValue), direction);
		degreesTextView.setText(text);
	}

	private void triggerVibrationIfWithinThreshold(float heading) {
		// Get the current location
		Location currentLocation = GlobalLocationManager.getInstance().getCurrentLocation();

		// Ensure the current location is not null
		if (currentLocation == null) {
			Log.w("CompassActivity", "Current location is null.");

			// Show a warning
			if (locationSnackbar == null) {
				// Created only once while the location is missing. LENGTH_INDEFINITE keeps it
				// visible until a location arrives and it is dismissed below.
				locationSnackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.compass_location_required), Snackbar.LENGTH_INDEFINITE);
				locationSnackbar.show();
			}

			// Exit the method to avoid errors
			return;
		}

		// Dismiss the warning if location is acquired
		if (locationSnackbar != null && locationSnackbar.isShown()) {
			locationSnackbar.dismiss();
			locationSnackbar = null;
		}

		// Reset the warning tracker
		isLocationWarningShown = false;

		double targetLatitude = 31.778308;
		double targetLongitude = 35.236025;

		// Calculate bearing to Jerusalem
		double bearing = calculateBearing(currentLocation.getLatitude(), currentLocation.getLongitude(), targetLatitude, targetLongitude);

		// Calculate the difference between the bearing and current heading
		double direction = ((bearing - heading + 540) % 360) - 180;

		// Log for debugging
		Log.d("CompassActivity", "Bearing: " + bearing + ", Direction: " + direction);

		// Change icon color based on threshold
		if (headingIcon != null) {
			if (Math.abs(direction) < VIBRATION_THRESHOLD) {
				headingIcon.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN); // Red tint
			} else {
				headingIcon.setColorFilter(0xFFD9B878, android.graphics.PorterDuff.Mode.SRC_IN);
			}
		}

		// Trigger vibration if within the threshold and the activity is in the foreground
		if (Math.abs(direction) < VIBRATION_THRESHOLD && hasWindowFocus()) {
			if (vibrator != null && vibrator.hasVibrator()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// API 26 and later need VibrationEffect; older versions use the plain duration
					// call. Both vibrate for 300 ms.
					vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
				} else {
					vibrator.vibrate(300);
				}
			}
		}
	}

	/**
	 * Initial great-circle bearing from start to end, in degrees clockwise from north, within [0,
	 * 360).
	 */
	private double calculateBearing(double startLat, double startLon, double endLat, double endLon) {
		double lat1 = Math.toRadians(startLat);
		double lon1 = Math.toRadians(startLon);
		double lat2 = Math.toRadians(endLat);
		double lon2 = Math.toRadians(endLon);

		double dLon = lon2 - lon1;

		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

		double bearing = Math.toDegrees(Math.atan2(y, x));
		// atan2 yields -180..180, so -90 becomes 270.
		bearing = (bearing + 360) % 360; // Normalize to 0-360

		return bearing;
	}

	/**
	 * Called when the Activity gets closed
	 */
	@Override
	protected void onDestroy() {
		if (locationSnackbar != null) {
			// Dismiss the Snackbar if still active
			if (locationSnackbar.isShown()) {
				locationSnackbar.dismiss();
			}
			locationSnackbar = null;
		}

		// Stop vibration when the activity is destroyed
		if (vibrator != null && vibrator.hasVibrator()) {
			vibrator.cancel(); // Stop vibration explicitly
			Log.d("CompassActivity", "Vibration stopped onDestroy.");
		}

		if (tts != null) {
			tts.stop();
			tts.shutdown();
			// Cleared so the click handler's null check skips speaking after shutdown.
			tts = null; // Release the TTS instance
		}

		super.onDestroy();
	}
}
