/*
 * Shows a camera preview on a surface and tries to read a QR code from each preview frame, writing
 * any decoded text into the result text view. The surface callbacks own the camera. surfaceCreated
 * opens it, attaches the holder, registers this activity as the frame callback and starts the
 * preview. surfaceDestroyed detaches the callback before stopping and releasing the camera, so
 * frames only arrive between those two calls.
 */
package com.valbero.Zxing.Demo;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valbero.activity.BaseActivity;
import com.valbero.activity.R;

/**
 * 扫一扫：从相机预览中识别二维码并显示其内容
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	/**
	 * Null whenever no camera is held; it is set in surfaceCreated and cleared in
	 * surfaceDestroyed.
	 */
	private Camera camera;
	private TextView tv_result;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initTopView("扫一扫", View.VISIBLE, View.GONE, "<", "");
		tv_result = (TextView) findViewById(R.id.textView1);
		((SurfaceView) findViewById(R.id.surfaceView1)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			showToast("无法打开相机");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// Clearing the callback first stops further onPreviewFrame calls from reaching a
			// camera that is about to be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame is read as luminance: the crop starts at 0,0 and covers the full preview
		// width and height, with no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			tv_result.setText(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			// 这一帧中没有二维码
		}
	}
}
