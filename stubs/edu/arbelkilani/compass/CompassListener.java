// Stand-in for Compass-View's CompassListener (edu.arbelkilani.compass is not served on Maven
// Central): receives the orientation sensor's readings the Compass view gets.
package edu.arbelkilani.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public interface CompassListener {
    void onSensorChanged(SensorEvent event);

    void onAccuracyChanged(Sensor sensor, int accuracy);
}
