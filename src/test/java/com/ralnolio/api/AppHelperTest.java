/*
 * Tests AppHelper against the backend and login that AppTestBase provides. The tests cover posting
 * through the gateway before and after login and with a changed server address. They check the
 * date formatters under a fixed GMT+8 zone and the text and URL helpers. They check that
 * deleteFiles removes cached files but spares database, serialized-object and voice folders.
 * Through reflection they compare the QR mask-penalty helpers with zxing's private MaskUtil
 * methods and check insertionSort by string length. AppConfig.serverUrl and AppConfig.currentUser
 * are static and are changed here.
 */
package com.ralnolio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.config.AppConfig;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.http.Header;
import org.junit.Test;

public class AppHelperTest extends AppTestBase {

    /** The answer a request through the gateway gets: "status" of its body, or "failed <code>". */
    private String answer(String path, RequestParams params) throws Exception {
        // Stays null when neither callback has fired, so answer returns null after the polling
        // loop times out.
        String[] got = new String[1];
        AppHelper.postRequest(path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                // Only the "status" field of the JSON body is returned; a failure becomes "failed"
                // plus the HTTP status.
                got[0] = JSON.parseObject(body).getString("status");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                got[0] = "failed " + statusCode;
            }
        });
        // Each tick sleeps the real thread so the request can progress, then idles the Robolectric
        // main looper so posted callbacks run. The loop gives up after 250 ticks, about 5 seconds.
        for (int tick = 0; tick < 250 && got[0] == null; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return got[0];
    }

    @Test
    public void requestsGoToTheServerWithTheLoginsSession() throws Exception {
        // Before the login the server does not know the app's session.
        assertEquals("99", answer("/pmsg/test/gethasnoreadpmsgers", new RequestParams()));

        // loginToTabs is inherited; after it the same path answers "0" instead of "99".
        loginToTabs();
        assertEquals("0", answer("/pmsg/test/gethasnoreadpmsgers", new RequestParams()));
        // Without parameters too.
        assertEquals("0", answer("/pmsg/test/gethasnoreadpmsgers", null));

        // The path is joined to the server address the app is given.
        AppConfig.serverUrl = backend.url() + "/elsewhere";
        // The path is appended after "/elsewhere", which the backend does not serve, so onFailure
        // receives 404.
        assertEquals("failed 404", answer("/pmsg/test/gethasnoreadpmsgers", null));
    }

    @Test
    public void theFormattersReadSecondsExceptTwo() {
        TimeZone zone = TimeZone.getDefault();
        // The formatters read the default zone, so it is fixed here and restored in finally for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            // 1420070400 is 2015-01-01 00:00 UTC, which is 08:00 in GMT+8.
            long seconds = 1420070400L; // 2015-01-01 08:00 in GMT+8
            assertEquals("08:00", AppHelper.formatTime(seconds));
            assertEquals(8, AppHelper.getHourOfDay(seconds));
            assertEquals("2015.01.01", AppHelper.formatDotDate(seconds));
            assertEquals("2015/01_01", AppHelper.formatDate(seconds));
            assertEquals("2015-01-01 08:00", AppHelper.formatDateTime(seconds));
            assertEquals("01月01日 08:00", AppHelper.formatMonthDayTime(seconds));
            // formatDashDate and formatWithPattern take milliseconds; every other formatter here
            // takes seconds.
            assertEquals("2015-01-01", AppHelper.formatDashDate(seconds * 1000));
            assertEquals("2015-01-01", AppHelper.formatWithPattern(seconds * 1000, "yyyy-MM-dd"));
            assertEquals(seconds, AppHelper.parseMinuteTimestamp("2015-01-01 08:00"));
            assertEquals(seconds + 30, AppHelper.parseSecondTimestamp("2015-01-01 08:00:30"));
            // Midnight in GMT+8 is 1420070400 − 28800 = 1420041600 seconds, times 1000 for
            // milliseconds.
            assertEquals((seconds - 8 * 3600) * 1000, AppHelper.parseChineseDate("2015年01月01日"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // The gaps are 10, 300, 7200 and 259200 seconds. They show as 1 minute, 5 minutes, 2 hours
        // and 3 days, so even a 10-second gap reads as one minute. These calls do not depend on
        // the zone, so they run after it is restored.
        assertEquals("1分钟前", AppHelper.formatTimeAgo(1000, "990"));
        assertEquals("5分钟前", AppHelper.formatTimeAgo(1300, "1000"));
        assertEquals("2小时前", AppHelper.formatTimeAgo(8200, "1000"));
        assertEquals("3天前", AppHelper.formatTimeAgo(3 * 86400 + 1000, "1000"));
    }

    @Test
    public void theTextAndAddressHelpers() throws Exception {
        // An 11-digit number starting 138 is accepted; the prefix 128 and a 10-digit length are
        // both rejected.
        assertTrue(AppHelper.isMobileNumber("13800000001"));
        assertFalse(AppHelper.isMobileNumber("12800000001"));
        assertFalse(AppHelper.isMobileNumber("1380000000"));
        assertEquals("abc", AppHelper.removeWhitespace(" a b\tc\n"));
        // Only lowercase "null" counts as empty for these two helpers, while isBlank also treats
        // "NULL" as blank.
        assertEquals("", AppHelper.removeWhitespace("null"));
        assertFalse(AppHelper.isNotEmptyString("null"));
        assertTrue(AppHelper.isNotEmptyString("NULL"));
        assertTrue(AppHelper.isBlank("NULL"));

        AppConfig.currentUser = null;
        // With no current user the key comes back unchanged; after login the user's id is
        // appended.
        assertEquals("myYeji", AppHelper.appendUserId("myYeji"));
        loginToTabs();
        assertEquals("myYeji" + AppConfig.currentUser.userid, AppHelper.appendUserId("myYeji"));

        AppConfig.serverUrl = "http://server";
        assertEquals("http://server/upload/s1001.jpg", AppHelper.buildImageUrl("/upload/1001.jpg::300::400"));
        assertEquals("http://pic.host/s7.jpg", AppHelper.buildImageUrl("pic.host/7.jpg"));
        assertEquals("http://server/upload/1001.jpg", AppHelper.resolveUrl("/upload/1001.jpg::300"));
        assertEquals("https://cdn/7.jpg", AppHelper.resolveUrl("https://cdn/7.jpg"));
        assertEquals("", AppHelper.resolveUrl(null));
    }

    @Test
    public void clearingTheCacheKeepsTheDatabasesAndSavedObjects() throws Exception {
        File root = Files.createTempDirectory("cache").toFile();
        File picture = new File(root, "pics/a/1001.jpg");
        File empty = new File(root, "empty");
        File database = new File(root, "databases/1001_msg.db");
        File saved = new File(root, "serializable/user.obj");
        File voice = new File(root, ".yuyuevoice/1.amr");
        for (File file : new File[] { picture, database, saved, voice }) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] { 1 });
        }
        empty.mkdirs();

        // With false the root itself remains. Pictures, the emptied "pics" folder and empty
        // folders go, while the databases, serializable and .yuyuevoice contents stay.
        AppHelper.deleteFiles(root.getPath(), false);
        assertFalse(picture.exists());
        assertFalse(new File(root, "pics").exists());
        assertFalse(empty.exists());
        assertTrue(database.exists());
        assertTrue(saved.exists());
        assertTrue(voice.exists());
        assertTrue(root.exists());
    }

    private static int rule(String name, ByteMatrix matrix) throws Exception {
        // MaskUtil's penalty methods are not public, so each is looked up by name and made
        // accessible before being called statically.
        Method method = Class.forName("com.google.zxing.qrcode.encoder.MaskUtil")
                .getDeclaredMethod(name, ByteMatrix.class);
        method.setAccessible(true);
        return (Integer) method.invoke(null, matrix);
    }

    // The QR mask penalties agree with zxing's own rules on real codes.
    @Test
    public void theMaskPenaltiesFollowTheQrRules() throws Exception {
        // Three texts of different lengths give QR codes of different sizes at level H.
        for (String text : new String[] { "Mjo6MTAwMg==", "3::9001::9001", "http://example.com/a-longer-address" }) {
            ByteMatrix matrix = Encoder.encode(text, ErrorCorrectionLevel.H).getMatrix();
            assertEquals(rule("applyMaskPenaltyRule1", matrix), AppHelper.calcRule1Penalty(matrix));
            assertEquals(rule("applyMaskPenaltyRule2", matrix), AppHelper.penaltyForBlocks(matrix));
            assertEquals(rule("applyMaskPenaltyRule4", matrix), AppHelper.penaltyForBalance(matrix));
        }
        // One finder-like run 1:1:3:1:1 with four light cells after it.
        ByteMatrix line = new ByteMatrix(11, 1);
        // The run 1 0 1 1 1 0 1 followed by four light cells matches the finder-like pattern once,
        // which zxing weighs at 40.
        byte[] cells = { 1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0 };
        for (int x = 0; x < cells.length; x++) {
            line.set(x, 0, cells[x]);
        }
        assertEquals(40, AppHelper.penaltyForPatterns(line));

        Method bit = Class.forName("com.google.zxing.qrcode.encoder.MaskUtil")
                .getDeclaredMethod("getDataMaskBit", int.class, int.class, int.class);
        bit.setAccessible(true);
        // All eight mask patterns are compared over a 12 by 12 grid of coordinates.
        for (int pattern = 0; pattern < 8; pattern++) {
            for (int y = 0; y < 12; y++) {
                for (int x = 0; x < 12; x++) {
                    assertEquals(bit.invoke(null, pattern, x, y), AppHelper.isMaskBitSet(pattern, x, y));
                }
            }
        }

        Vector<String> words = new Vector<String>(Arrays.asList("cc", "a", "bbb", "b"));
        // The list is sorted in place by length. "a" and "b" have equal length and keep their
        // input order in the expected result.
        AppHelper.insertionSort(words, (a, b) -> ((String) a).length() - ((String) b).length());
        assertEquals(Arrays.asList("a", "b", "cc", "bbb"), words);
    }
}
