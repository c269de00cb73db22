// Stand-in for Compass-View's Compass (edu.arbelkilani.compass is not served on Maven Central): a
// compass dial drawn in code. While attached to a window it listens to the device's orientation
// sensor, whose first value is the azimuth in degrees (0 = north, clockwise); the needle turns
// against it so its red end keeps pointing north, and each reading is handed on to the listener.
// A device without the sensor leaves the needle pointing up.
package edu.arbelkilani.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

public class Compass extends View implements SensorEventListener {

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();
    private CompassListener listener;
    private float azimuth;

    public Compass(Context context) {
        this(context, null);
    }

    /**
     * Here the AttributeSet goes only to View and none of it is read, so any styling set in XML
     * through the library's own compass attributes has no effect in this stub, unlike the
     * library's Compass, which reads such attributes to style its dial.
     */
    public Compass(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setColor(0xFFF5F5F5);
        rimPaint.setColor(0xFF424242);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        northPaint.setColor(0xFFD32F2F);
        southPaint.setColor(0xFF757575);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = sensors != null ? sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION) : null;
        if (orientation != null) {
            sensors.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        azimuth = event.values[0];
        invalidate();
        if (listener != null) {
            listener.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (listener != null) {
            listener.onAccuracyChanged(sensor, accuracy);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - rimPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, dialPaint);
        canvas.drawCircle(cx, cy, radius, rimPaint);

        float length = radius * 0.8f;
        float half = radius * 0.12f;
        canvas.save();
        canvas.rotate(-azimuth, cx, cy);
        needle.reset();
        needle.moveTo(cx, cy - length);
        needle.lineTo(cx + half, cy);
        needle.lineTo(cx - half, cy);
        needle.close();
        canvas.drawPath(needle, northPaint);
        needle.reset();
        needle.moveTo(cx, cy + length);
        needle.lineTo(cx + half, cy);
        needle.lineTo(cx - half, cy);
        needle.close();
        canvas.drawPath(needle, southPaint);
        canvas.restore();
    }
}
