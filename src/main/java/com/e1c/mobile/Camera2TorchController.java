/*
 * Controls the torch through the camera2 CameraManager: availability reads the flash flag of
 * camera id "0", and switching uses the first id from getCameraIdList. Any exception is printed;
 * availability then answers false and the torch is left unchanged.
 */
package com.e1c.mobile;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class Camera2TorchController implements TorchController {

	@Override
	public boolean isTorchAvailable() {
		try {
			CameraManager cameraManager = ((CameraManager)App.sActivity.getSystemService("camera"));
			if (cameraManager != null) {
				// A missing flash flag makes the unboxing throw, which the catch turns into false.
				return cameraManager.getCameraCharacteristics("0").get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return false;
	}

	@Override
	public void setTorchEnabled(boolean paramBoolean)
	{
		CameraManager cameraManager = ((CameraManager)App.sActivity.getSystemService("camera"));
		if (cameraManager != null) {
			try {
				String cameraID = cameraManager.getCameraIdList()[0];
				cameraManager.setTorchMode(cameraID, paramBoolean);

			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}
}
