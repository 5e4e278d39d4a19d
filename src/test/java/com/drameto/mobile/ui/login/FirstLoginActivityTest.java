/*
 * Covers the profile screen shown to a user who logs in without a profile. One test fills every
 * field: an avatar picked from the album and cropped, a nickname typed into a dialog, sex turned
 * on a NumberPicker, and the area from AddressActivity's result. Saving then opens
 * TabMainActivity, and the backend's user record is checked. The other test taps save with fields
 * missing and reads the toast for each gap, in the order avatar, nickname, area. Each test
 * registers its own phone number first.
 */
package com.drameto.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.MeScreens;
import com.drameto.mobile.ui.me.activity.AddressActivity;
import com.drameto.mobile.utils.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first login of a user without a profile: avatar, nickname, sex and area, then the tabs. */
public class FirstLoginActivityTest extends AppTestBase {

    /**
     * Clears the static login state so that logging in goes through the first-login path.
     */
    @Before
    public void noUserYet() {
        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
    }

    @Test
    public void aNewUserFillsInTheProfileAndReachesTheTabs() throws Exception {
        post("/user/index/register", "username=13800000003&pwd=pw3&mtel=13800000003");
        // A freshly registered user has no profile, so login lands on FirstLoginActivity.
        FirstLoginActivity first = (FirstLoginActivity) login("13800000003", "pw3");

        // avatar: from the album, cropped, uploaded
        first.findViewById(R.id.avatar_layout).performClick();
        // CameraUtil keeps the picture source dialog in a static field. camera_phone is the album
        // option, as the REQUEST_ALBUM check confirms.
        CameraUtil.alertDialog.getWindow().findViewById(R.id.camera_phone).performClick();
        IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(CameraUtil.REQUEST_ALBUM, pick.requestCode);
        shadowOf(first).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(800, 600))));
        IntentForResult crop = shadowOf(first).getNextStartedActivityForResult();
        // Request code 7 starts the crop screen with the picked picture.
        assertEquals(7, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.btnConfirm).performClick();
        // The crop result goes back through receiveResult, which leads to the avatar upload.
        // photoUrl must then point at the backend's /pic/ path.
        shadowOf(first).receiveResult(crop.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        waitIdle(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(first.photoUrl.startsWith("http://" + backend.host() + "/pic/"));

        // nickname
        first.findViewById(R.id.nickname_layout).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.name_input)).setText("阿美");
        // In this dialog, dialog_title acts as confirm and dialog_message as cancel, as the second
        // test shows.
        nameDialog.findViewById(R.id.dialog_title).performClick();
        assertEquals("阿美", ((TextView) first.findViewById(R.id.nickname_text)).getText().toString());

        // sex: the picker starts on the shown sex, is turned to 女 and back, and is confirmed
        first.findViewById(R.id.sex_layout).performClick();
        NumberPicker sexPicker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.actualprice);
        // The picker is turned to 女 and back to 男. The confirmed 男 is stored by the backend as
        // "1".
        MeScreens.turn(sexPicker, "女");
        MeScreens.turn(sexPicker, "男");
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_determin_set).performClick();
        assertEquals("男", ((TextView) first.findViewById(R.id.sex_text)).getText().toString());

        // area: picked on the area screen (another area's), which answers "<province> <city>" unsaved
        Activity address = open(first, R.id.address_layout);
        assertEquals(AddressActivity.class, address.getClass());
        tapArea(address, "浙江");
        tapArea(address, "湖州");
        returnResult(first, address);
        // The area screen answers with the province and city joined by one space, and the text is
        // saved unchanged.
        String chosen = "浙江 湖州";
        assertEquals(chosen, ((TextView) first.findViewById(R.id.address_text)).getText().toString());

        new ActionBarHolder(first.findViewById(R.id.action_bar)).rightButton.performClick();
        assertEquals(TabMainActivity.class, next().getClass());
        // The backend record is looked up by the id of the user now logged in.
        JSONObject saved = backend.store.users.get(AppConfig.currentUser.userid);
        assertEquals("阿美", saved.getString("name"));
        assertEquals("1", saved.getString("sex"));
        assertEquals(chosen, saved.getString("area"));
        assertEquals(first.photoUrl, saved.getString("photo"));
        assertEquals("阿美", AppConfig.currentUser.name);
    }

    @Test
    public void theProfileIsCheckedFieldByField() throws Exception {
        post("/user/index/register", "username=13800000004&pwd=pw4&mtel=13800000004");
        FirstLoginActivity first = (FirstLoginActivity) login("13800000004", "pw4");
        ActionBarHolder bar = new ActionBarHolder(first.findViewById(R.id.action_bar));
        bar.rightButton.performClick();
        // With nothing set, the avatar is checked first.
        assertEquals("请设置您的头像", ShadowToast.getTextOfLatestToast());

        // a user whose photo the server already has: it is taken over, the nickname is next
        JSONObject user = backend.store.users.get(AppConfig.currentUser.userid);
        // The server-side user is given a photo and the user logs in again. The new screen takes
        // the photo over, so the nickname check is the one that fails next.
        user.put("photo", backend.url() + "/pic/avatar.png");
        first = (FirstLoginActivity) login("13800000004", "pw4");
        bar = new ActionBarHolder(first.findViewById(R.id.action_bar));
        bar.rightButton.performClick();
        assertEquals("请编辑您的昵称", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.nickname_layout).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.name_input)).setText("一二三四五六七八九十一二三四五六七");
        nameDialog.findViewById(R.id.dialog_title).performClick();
        assertEquals("昵称不能超过16个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        nameDialog.findViewById(R.id.dialog_message).performClick();
        assertTrue(!nameDialog.isShowing());

        first.findViewById(R.id.nickname_layout).performClick();
        nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.name_input)).setText("小李");
        nameDialog.findViewById(R.id.dialog_title).performClick();
        bar.rightButton.performClick();
        // With the avatar and nickname set, the area is the next gap reported.
        assertEquals("请选择您的地址", ShadowToast.getTextOfLatestToast());

        // The left button goes back to LoginActivity without saving.
        bar.leftButton.performClick();
        assertEquals(LoginActivity.class, next().getClass());
    }

    private static File picture(int width, int height) throws Exception {
        // A flat-coloured bitmap of the given size is written as a JPEG at quality 90 to
        // DCIM/photo.jpg on external storage. The name is fixed, so each call overwrites the
        // previous file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 90));
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
