/*
 * Covers reading codes with the scanner that opens from Main's scan tab. openScanner follows the
 * tab's started intent into CaptureActivity, builds it and passes it the preview surface. show
 * renders a code with ZXing into a grayscale camera frame and delivers it through the camera
 * shadow's preview callback. A known barcode opens the product, a URL opens the web view, and an
 * unknown code opens the upload screen; a failed search shows a toast and leaves the scanner
 * running. closeScanner runs after each test and also in the middle of one.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.CaptureActivity;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.UploadProductImageActivity;
import com.selvivia.android.market.ui.WebViewActivity;
import com.selvivia.android.market.ui.widget.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ShopServer;

/** Scanning a code from Main's scan tab: the camera through Robolectric's camera shadow. */
public class ScanTest extends AppTestBase {

    private CaptureActivity capture;
    private ActivityController<CaptureActivity> controller;

    /** The camera manager is a process-wide singleton: the scanner must let the camera go. */
    @After
    public void closeScanner() {
        // controller is null when no scanner was opened or it was already closed, which lets this
        // run twice in one test.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        // Restarts the stub server, which a test stops and may fail to restart before an assert
        // fails.
        ShopServer.start();
    }

    /** Opens the scanner from Main's scan tab, as the user does. */
    private CaptureActivity openScanner() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        DeviceSteps.chooseStore();
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor("Main's own loads, whose failures would toast over the scan's", () -> true);
        main.findViewById(R.id.tab_scan).performClick();
        // The scan tab only starts an intent, so the activity is built here from that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        capture = controller.get();
        // show reaches the camera through CameraManager.get().getCamera(), so this surface
        // callback must run before any frame is shown.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        return capture;
    }

    /** Shows the code to the camera: a 640x480 NV21 preview frame with the code drawn dark on light. */
    private void show(String text, BarcodeFormat format) throws WriterException {
        // QR codes are 400x400 and 1D codes 400x160. With the offset below, a QR code covers x
        // 120–519 and y 40–439 of the 640x480 frame.
        BitMatrix m = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 160);
        // NV21 is a 640*480 = 307200-byte luminance plane followed by a chroma plane half that
        // size, 460800 bytes in all. Every dark pixel index stays below 307200, so only luminance
        // is drawn.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) frame[(y + 40) * 640 + x + 120] = 10;
        shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(frame);
    }

    private Intent started() {
        // Peeks instead of taking, so next() can still claim the started intent afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void scanningAKnownBarcodeOpensTheProduct() throws Exception {
        openScanner();
        show("6920000000011", BarcodeFormat.CODE_128); // the catalogue's codes carry no EAN check digit
        waitFor("product search", () -> capture.isFinishing());
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("product shown", () -> texts(detail).contains("红富士苹果"));
    }

    @Test
    public void scanResultsUrlUnknownCodeAndFailure() throws Exception {
        openScanner();
        show("http://api.shop.example/about.html", BarcodeFormat.QR_CODE);
        waitFor("web page", () -> started() != null);
        // The scanned URL reaches the web view in the "urlStr" extra.
        assertEquals("http://api.shop.example/about.html", next(WebViewActivity.class).getIntent().getStringExtra("urlStr"));
        // Closes the first scanner so the second openScanner builds a fresh one.
        closeScanner();

        openScanner();
        ShopServer.stop();
        show("6901234567892", BarcodeFormat.EAN_13);
        // With the server down the product search fails, and the toast says no matching product
        // was found.
        DeviceSteps.waitToast("未搜索到相关商品！");
        ShopServer.start();
        assertTrue(!capture.isFinishing());
        // the scanner goes on: the next code shown is read
        show("6901234567892", BarcodeFormat.EAN_13);
        waitFor("upload screen", () -> started() != null);
        // The search for the unknown code reaches the upload screen, which gets the code in the
        // "upc" extra.
        assertEquals("6901234567892", next(UploadProductImageActivity.class).getIntent().getStringExtra("upc"));
    }
}
