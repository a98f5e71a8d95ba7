/*
 * Tests the QR scanner screen. preview() starts CaptureActivity and fires its surface callbacks so
 * that it opens the camera. A blank preview frame leaves the result text empty, while a frame
 * carrying a generated QR code shows that code's text. With BusyCamera, Camera.open throws and the
 * screen must show a toast instead.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valbero.AppTestBase;
import com.valbero.Zxing.Demo.CaptureActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

public class CaptureTest extends AppTestBase
{
    @Implements(Camera.class)
    public static class BusyCamera
    {
        @Implementation
        protected static Camera open()
        {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void showsTheTextOfTheQrCodeInThePreview() throws Exception
    {
        CaptureActivity capture = preview();
        // The activity's private camera field is read to reach the shadow camera and its preview
        // size.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is sized for NV21: width × height luminance bytes plus half as many chroma
        // bytes (640×480 gives 460800). Luminance is all white and chroma is the neutral 128.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("", text(capture, R.id.textView1));

        BitMatrix code = new QRCodeWriter().encode("buygo:store:1", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < code.getHeight(); y++)
        {
            for (int x = 0; x < code.getWidth(); x++)
            {
                // The 300×300 code is drawn black on white into the top-left of the luminance
                // plane, with a row stride equal to the preview width. The preview must therefore
                // be at least 300 pixels each way.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("buygo:store:1", text(capture, R.id.textView1));
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraHeldElsewhereIsReported()
    {
        preview();
        assertEquals("无法打开相机", toast());
    }

    private static CaptureActivity preview()
    {
        CaptureActivity capture = launch(CaptureActivity.class);
        FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.surfaceView1))
                .getFakeSurfaceHolder();
        // Calls surfaceCreated on each registered callback, as a real surface would on creation,
        // so the activity opens the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
        {
            callback.surfaceCreated(holder);
        }
        return capture;
    }
}
