/*
 * Flips a camera's torch by asking for the opposite of the last state the camera service reported
 * for that id. The static map keeps those reports across calls and screens.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches a camera's torch to the other state. The camera service reports every torch change to
 * the registered callback, so the state is known whoever switched it last.
 */
public final class TorchCompat {
    /**
     * An id that was never reported gives null, which counts as off, so the first switch turns the
     * torch on.
     */
    private static final Map<String, Boolean> torchOn = new HashMap<>();
    private static final CameraManager.TorchCallback torchState = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            torchOn.put(cameraId, enabled);
        }
    };

    public static void switchTorch(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        // Registering the same callback again replaces it.
        cameraManager.registerTorchCallback(torchState, null);
        cameraManager.setTorchMode(cameraId, !Boolean.TRUE.equals(torchOn.get(cameraId)));
    }
}
