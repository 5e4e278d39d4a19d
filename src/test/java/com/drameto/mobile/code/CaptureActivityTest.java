/*
 * Drives the scan screen end to end with Robolectric's camera: the test fires the preview surface
 * callbacks by hand so the app opens its camera, then paints a QR code into an NV21 preview frame
 * and feeds it to the app's preview callback. Payloads are Base64 text of fields joined by '::'; a
 * leading 2 opens a profile and a 3 binds the user to a salon through the backend. Other tests
 * cover refused codes, a failed request, a code drawn by CreateCodeActivity, and the inactivity
 * timer that closes the screen.
 */
package com.drameto.mobile.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;
import com.drameto.mobile.ui.me.setting.BindActivity;
import com.drameto.mobile.ui.message.activity.ChatTestBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnolio.api.AppHelper;
import com.ralnolio.camera.CameraManager;

import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scan screen with Robolectric's camera: the test holds a picture in front of it, as a frame
 * of the camera's preview, and the app's own camera code and decoder read it.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CaptureActivityTest extends ChatTestBase {

    /**
     * CameraManager.get() is null when a test never opened the scanner; closing the driver after
     * each test frees the camera, and the refusal tests also call this between their two scans.
     */
    @After
    public void releaseTheCamera() {
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
    }

    /** Opens the scan screen from the 我 tab's scan button. */
    private CaptureActivity openScanner() throws Exception {
        // tab and nextScreen come from the base class; the scan button sits in the header's right
        // slot, and the left title the capture screen receives must be the tab's own.
        Activity me = tab("me");
        me.findViewById(R.id.header).findViewById(R.id.btn_right).performClick();
        CaptureActivity capture = (CaptureActivity) nextScreen();
        assertEquals("我", capture.getIntent().getStringExtra("lefttitle"));
        return capture;
    }

    /** The system creates the preview surface; the app opens the camera on it. */
    private static Camera surfaceCreated(CaptureActivity capture) {
        // Robolectric gives no real surface, so the fake holder's registered callbacks are called
        // by hand, as the system would when the preview surface appears; this is what makes the
        // app open its camera.
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from CameraManager's private field "camera"; null there means the
        // surface callbacks did not reach the open.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertNotNull("the app opened no camera", camera);
        return camera;
    }

    /** A QR code of that text, as black (true) and white modules, size x size. */
    private static boolean[][] qr(String text, int size) throws Exception {
        // QRCodeWriter scales the code, quiet zone included, to fill size x size pixels;
        // BitMatrix.get takes x then y, so the array ends up indexed row first.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        boolean[][] picture = new boolean[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                picture[y][x] = matrix.get(x, y);
            }
        }
        return picture;
    }

    /**
     * The preview frame (NV21, the camera's landscape size) of a portrait view holding that
     * picture in its middle: the phone is upright, so its camera sees the picture turned a
     * quarter.
     */
    private static byte[] frame(boolean[][] picture, int width, int height) {
        // The upright view is height wide and width tall.
        int top = (width - picture.length) / 2;
        // Centring offsets in the upright view: for a 640 x 480 preview and a 140-pixel picture,
        // top is (640-140)/2 = 250 and left is (480-140)/2 = 170.
        int left = (height - picture[0].length) / 2;
        // NV21 holds a width*height luminance plane followed by an interleaved chroma plane of
        // half that size, so the buffer is 1.5 times the pixel count; filling with 128 makes the
        // chroma neutral, leaving a grey-scale frame.
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Frame pixel (i, j) lands at upright row i and column height-1-j, a quarter turn;
                // subtracting top and left gives picture coordinates. With the numbers above, i =
                // 250 and j = 309 give row 0 and column 479-309-170 = 0, the picture's top-left
                // pixel.
                int row = i - top;
                int column = height - 1 - j - left;
                // Everything outside the picture stays white, which gives the code a margin around
                // it.
                boolean black = row >= 0 && row < picture.length && column >= 0 && column < picture[0].length
                        && picture[row][column];
                // Only the luminance plane is written: 16 and 235 are the video-range black and
                // white levels.
                nv21[j * width + i] = (byte) (black ? 16 : 235);
            }
        }
        return nv21;
    }

    /** Holds that picture before the camera: one preview frame. */
    private void show(Camera camera, boolean[][] picture) {
        // The frame is built at the preview size the camera reports, so the buffer's layout agrees
        // with what the app's camera code set.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // invokePreviewCallback hands the bytes to the preview callback the app's camera code
        // registered, as one camera frame.
        shadowOf(camera).invokePreviewCallback(frame(picture, size.width, size.height));
    }

    /** The scanner reads a code of that text; answers the scan screen. */
    private CaptureActivity scan(String text) throws Exception {
        CaptureActivity capture = openScanner();
        show(surfaceCreated(capture), qr(text, 140));
        return capture;
    }

    private static String code(String content) throws Exception {
        // Payloads are Base64 text of the content's UTF-8 bytes; Base64.DEFAULT adds a line break
        // at the end, which the app's reader accepts here.
        return Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT);
    }

    /** The screen the app opens next, without building it. */
    private Intent started() throws Exception {
        // A one-element array lets the lambda keep what it found; getNextStartedActivity takes the
        // intent off the queue, so it must be kept rather than fetched again.
        Intent[] found = new Intent[1];
        waitFor("a screen", () -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void scanningSomeonesCodeOpensTheirProfile() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        // Tony's user id goes in a kind-2 code; after starting the profile, the scan screen must
        // finish itself.
        CaptureActivity capture = scan(code("2::" + tony.userid));
        Intent profile = started();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(tony.userid, profile.getStringExtra("userid"));
        assertTrue(capture.isFinishing());
    }

    // One's own code opens one's own details.
    @Test
    public void scanningOnesOwnCodeOpensOnesDetails() throws Exception {
        logIn();
        scan(code("2::" + me()));
        Intent profile = started();
        assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me(), profile.getStringExtra("userid"));
    }

    // Codes that are not the app's.
    @Test
    public void codesOfOtherKindsAreRefused() throws Exception {
        logIn();
        // A plain URL and a Base64 payload of an unknown kind each get their own refusal toast, so
        // the two scans tell the two rejections apart.
        CaptureActivity capture = scan("http://example.com/page?a=1");
        waitFor("the refusal", capture::isFinishing);
        assertEquals("非星禾产品的二维码", ShadowToast.getTextOfLatestToast());
        // The first scan's camera is closed before the second scan opens a new screen and camera.
        releaseTheCamera();

        capture = scan(code("shop::9001"));
        CaptureActivity second = capture;
        waitFor("the refusal", second::isFinishing);
        assertEquals("不是星禾产品二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanningTheSalonsCodeBindsTheUserToIt() throws Exception {
        logIn();
        // firstLoad is cleared first, so the later assertion proves the binding set it again.
        CustomerListActivity.firstLoad = false;
        CaptureActivity capture = scan(code("3::9001::9001"));
        waitFor("the binding", capture::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Both fields after the kind, 9001 and 9001, end up on the current user as shop and bind
        // id, and the server's copy of the user gets the same shop.
        assertEquals("9001", AppConfig.currentUser.bindshop);
        assertEquals("9001", AppConfig.currentUser.bindid);
        assertTrue(CustomerListActivity.firstLoad);
        ShadowActivity result = shadowOf(capture);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertTrue(result.getResultIntent().getBooleanExtra("isSuccess", false));
        // The store is read under its own lock, like the other synchronized uses of it in these
        // tests.
        synchronized (backend.store) {
            JSONObject user = backend.store.users.get(me());
            assertEquals("9001", user.getString("bindshop"));
        }
    }

    // BindActivity scans (request 101) and shows what it is bound to.
    @Test
    public void theBindingScreenConfirmsTheScannedSalon() throws Exception {
        // The backend's user record is bound to shop 9001 before login, so the binding screen
        // finds an already bound account; bindtime is in Unix seconds.
        JSONObject user = knownUser("13800000001", "secret1");
        user.put("bindshop", "9001");
        user.put("bindid", "9001");
        user.put("bindtime", String.valueOf(System.currentTimeMillis() / 1000));
        tabs = (com.drameto.mobile.ui.TabMainActivity) login("13800000001", "secret1");
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        bind.findViewById(R.id.bind_code_textView).performClick();
        // Robolectric does not start the requested screen, so the request is taken from the shadow
        // and the capture screen is built from its intent, with the same extras.
        ShadowActivity.IntentForResult request = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        show(surfaceCreated(capture), qr(code("3::9001::9001"), 140));
        waitFor("the binding", capture::isFinishing);

        // The capture screen's result code and intent go back to BindActivity under the original
        // request, as the system would deliver them; the confirmation then names the salon the
        // backend knows for 9001.
        shadowOf(bind).receiveResult(request.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        assertEquals("您确定与丽人美发（人民路店）",
                ((TextView) bind.findViewById(R.id.bind_confirm_text)).getText().toString());
        assertEquals("BOSS账号进行绑定吗？",
                ((TextView) bind.findViewById(R.id.bind_confirm_question_text)).getText().toString());
    }

    // A code the server does not know, or a code without its account.
    @Test
    public void aSalonCodeTheServerRefusesIsNotBound() throws Exception {
        logIn();
        // The third field, 42, does not match 9001; the backend refuses it, the screen closes with
        // the expired-code toast, and the user stays unbound.
        CaptureActivity capture = scan(code("3::9001::42"));
        waitFor("the refusal", capture::isFinishing);
        assertEquals("二维码已失效，请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse("9001".equals(AppConfig.currentUser.bindshop));
        releaseTheCamera();

        // A kind-3 code without its third field also closes the screen, and the stored user gets
        // no bindshop.
        CaptureActivity second = scan(code("3::9001"));
        waitFor("the screen closing", second::isFinishing);
        assertNull(backend.store.users.get(me()).getString("bindshop"));
    }

    // The request failing keeps the scan screen open.
    @Test
    public void aFailedBindRequestKeepsTheScreenOpen() throws Exception {
        logIn();
        String server = AppConfig.serverUrl;
        // Appending a path the backend has no route for makes the bind request fail; the real URL
        // is put back once the failure toast shows.
        AppConfig.serverUrl = server + "/unreachable";
        CaptureActivity capture = scan(code("3::9001::9001"));
        // Waits on the toast rather than on isFinishing, since on failure the screen must stay
        // open.
        waitFor("the failure", () -> "请求失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.serverUrl = server;
        assertFalse(capture.isFinishing());
    }

    @Test
    public void theCodeTheAppShowsIsReadByItsScanner() throws Exception {
        Peer tony = new Peer("13900000002", "Tony老师");
        logIn();
        // CreateCodeActivity draws the kind-2 code for Tony's id, the same payload a scan of
        // someone's code expects.
        Intent show = new Intent(app, CreateCodeActivity.class).putExtra("id", tony.userid).putExtra("type", "2");
        CreateCodeActivity create = Robolectric.buildActivity(CreateCodeActivity.class, show).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) create.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());

        // The camera sees the screen from a little away: half its size, dark modules on white.
        boolean[][] seen = new boolean[150][150];
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                // Sampling every second pixel turns the 300-pixel bitmap into 150 x 150; >>> 24
                // takes the alpha byte without sign, so a pixel above half opacity counts as a
                // dark module.
                seen[y][x] = (shown.getPixel(x * 2, y * 2) >>> 24) > 0x80;
            }
        }
        CaptureActivity capture = openScanner();
        show(surfaceCreated(capture), seen);
        Intent profile = started();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(tony.userid, profile.getStringExtra("userid"));
    }

    @Test
    public void theScanScreenClosesItselfAfterFiveIdleMinutes() throws Exception {
        logIn();
        CaptureActivity capture = openScanner();
        // The timer and its pending task are private and are read by reflection; the task is due
        // five minutes out, so a little under 300 seconds remain when it is read.
        AppHelper timer = ReflectionHelpers.getField(capture, "inactivityTimer");
        ScheduledFuture<?> pending = ReflectionHelpers.getField(timer, "pendingTask");
        assertTrue(pending.getDelay(TimeUnit.SECONDS) > 290);
        assertTrue(pending.getDelay(TimeUnit.SECONDS) <= 300);

        // Five minutes pass: the timer's task runs.
        ((RunnableFuture<?>) pending).run();
        // The ScheduledFuture is also a RunnableFuture, so running it executes the timer's task at
        // once instead of waiting; that alone finishes the screen. screen comes from the base
        // class, and destroying it must also end the task and shut the scheduler down.
        assertTrue(capture.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(pending.isDone());
        assertTrue(((java.util.concurrent.ExecutorService) ReflectionHelpers.getField(timer, "scheduler")).isShutdown());
    }

    // A scan restarts the five minutes.
    @Test
    public void aScanRestartsTheIdleTime() throws Exception {
        logIn();
        CaptureActivity capture = openScanner();
        AppHelper timer = ReflectionHelpers.getField(capture, "inactivityTimer");
        // The pending task is read before and after a scan: the scan cancels the first one and
        // schedules a fresh one that has not run yet.
        ScheduledFuture<?> first = ReflectionHelpers.getField(timer, "pendingTask");
        show(surfaceCreated(capture), qr(code("3::9001::9001"), 140));
        waitFor("the binding", capture::isFinishing);
        ScheduledFuture<?> second = ReflectionHelpers.getField(timer, "pendingTask");
        assertTrue(first.isCancelled());
        assertFalse(second.isDone());
    }
}
