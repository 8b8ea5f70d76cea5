/*
 * Reports proximity sensor readings to native code as a boolean that is true when the first value
 * is exactly 0.
 */
package com.e1c.mobile;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class ProximitySensorListener implements SensorEventListener {
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor that = event.sensor;
        // Events from any other sensor type that reach this listener are ignored.
        if (that.getType() != Sensor.TYPE_PROXIMITY)
            return;
        App.NativeOnProximityStateChanged(event.values[0] == 0.0f);
    }
}
