/*
 * Receives the camera position that OnCameraChangeStub decodes from a binder transaction.
 */
package app.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraChangeListener {
    void onCameraChanged(CameraPosition cameraPosition);
}
