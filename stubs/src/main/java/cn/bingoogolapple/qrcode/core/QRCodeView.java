// Stand-in for BGA QRCodeView: the camera is a device, so the picture "in front of the camera" is
// the image file that the system property stubs.camera.image names. Each startSpot /
// startSpotAndShowRect while the camera is on decodes that picture once, when the next preview
// frame arrives on the main looper (FRAME_MS later), and reports a code found through the
// Delegate; no property, no readable file or no code in it means the camera sees nothing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public static final String CAMERA_IMAGE_PROPERTY = "stubs.camera.image";
    private static final long FRAME_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
            String result = cameraOn && path != null ? processImage(path) : null;
            if (result != null && delegate != null) delegate.onScanQRCodeSuccess(result);
        }
    };

    protected abstract String processImage(String path);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        handler.removeCallbacks(spot);
        cameraOn = false;
    }

    public void startSpot() {
        handler.removeCallbacks(spot);
        handler.postDelayed(spot, FRAME_MS);
    }

    public void startSpotAndShowRect() {
        showScanRect();
        startSpot();
    }

    // The stand-in draws no preview or scan box and has no torch.
    public void showScanRect() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
