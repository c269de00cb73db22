/*
 * Shows a compass screen whose needle image turns against the device heading reported by the
 * orientation sensor. onCreate builds the header, the optional banner and two ImageViews, then
 * calls init to size them from the stored screen height and stack them in the container. Listening
 * runs only between onResume and onPause. Each reading animates the needle from the angle kept in
 * currentDegree to the new one, then stores that end angle for the next reading.
 */
package com.fendelin.hebrewcalendar.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;

public class CompassActivity extends FragmentActivity implements SensorEventListener {

    private static final float COMPASS_CONTAINER_HEIGHT = 0.65f;
    private static final float COMPASS_DIMENSIONS = 0.55f;

    private static final String SCREEN_NAME = "City compass";

    private SimpleHeader simpleHeader;

    private ImageView compass;
    private ImageView compassHint;

    private FrameLayout compassContainer;

    /**
     * Angle in degrees where the last rotation ended, already negated; it is the start angle of
     * the next animation, so the needle turns on from where it stopped rather than from zero.
     */
    private float currentDegree = 0f;

    private SensorManager mSensorManager;

    private int compassContainerHeight;
    private int compassDimensions;

    @Override
    public void onCreate(final Bundle savedInstance) {
        HebrewCalendar.sendScreen(SCREEN_NAME);

        super.onCreate(savedInstance);

        setContentView(R.layout.activity_compass);
        Answers.getInstance().logCustom(new CustomEvent("Compass"));
        simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
        compassContainer = (FrameLayout) findViewById(R.id.compass_container);

        // Both views are made in code and only get size and image in init, which must run after
        // compassContainer is found.
        compass = new ImageView(getBaseContext());
        compassHint = new ImageView(getBaseContext());

        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.compass));

        // A failure while adding the banner is only logged, so the compass still opens without it.
        try {
            final FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(AppUtil.adsManager.getBanner());
        } catch (final Exception e) {
            e.printStackTrace();
        }

        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                CompassActivity.this.finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });

        compass.setScaleType(ImageView.ScaleType.FIT_XY);
        compassHint.setScaleType(ImageView.ScaleType.FIT_XY);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Runs last because it needs the container and both ImageViews set above.
        init(HebrewCalendar.width, HebrewCalendar.height);
    }

    /**
     * Builds a rotation about the view's centre, from currentDegree to the negated heading;
     * fill-after keeps the final angle after the animation ends instead of snapping back.
     */
    private RotateAnimation createRa(final float _degree, final int duration) {
        final float degree = -_degree;
        final RotateAnimation ra = new RotateAnimation(currentDegree, degree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(duration);
        ra.setFillAfter(true);

        return ra;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {

        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees; rounding to whole degrees
        // drops fractional jitter. Example: 89.6 becomes 90, so the animation turns from
        // currentDegree to -90.
        final float degree = Math.round(event.values[0]);

        compass.startAnimation(createRa(degree, 210));
        // startAnimation replaces any animation already running on the view, so this 300 ms
        // rotation is the one left on the needle.
        compass.startAnimation(createRa(degree, 300));

        // Stores the end angle of this animation. Example: heading 90 stores -90, and a next
        // heading of 100 animates from -90 to -100.
        currentDegree = -degree;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    /**
     * Sizes follow screen height only. Example: height 1920 gives a container of 1248 px, a square
     * compass of 686 px, and a hint 68 px wide and 480 px tall.
     */
    private void init(final int width, final int height) {
        compassContainerHeight = (int) (height * COMPASS_CONTAINER_HEIGHT);
        compassDimensions = (int) (compassContainerHeight * COMPASS_DIMENSIONS);

        final FrameLayout.LayoutParams compassParams = UserInterfaceUtil.getFrameParams(compassDimensions, compassDimensions, null);
        compassParams.gravity = Gravity.CENTER;

        final FrameLayout.LayoutParams hintParams = UserInterfaceUtil.getFrameParams((int) (compassDimensions * 0.1f), (int) (compassDimensions * 0.7f), null);
        hintParams.gravity = Gravity.CENTER;

        compass.setLayoutParams(compassParams);
        compassHint.setLayoutParams(hintParams);

        compass.setImageResource(R.drawable.compass);
        compassHint.setImageResource(R.drawable.compass_hint);

        // The hint is added after the compass, so it is drawn on top; only the compass view is
        // ever animated, so the hint stays fixed.
        compassContainer.addView(compass);
        compassContainer.addView(compassHint);
    }

    @Override
    public void onResume() {
        // Registered here and removed in onPause, so readings arrive only while the screen is in
        // the foreground.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        super.onResume();
    }

    @Override
    public void onPause() {
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        // Cleared after unregistering; it is not recreated, so no sensor call may follow
        // onDestroy.
        mSensorManager = null;
        super.onDestroy();
    }
}
