/*
 * Tests the crop screens, which open with an intent carrying a picture file's path and,
 * optionally, CropParams. Pictures are real JPEGs written under external storage, with Robolectric
 * decode hints so their sizes read true. The tests rotate, confirm or cancel through the screen's
 * buttons. They then check the activity result and the saved file's size, or the refusal dialog
 * shown for pictures below the minimum. One test blocks the usual upload folder to force the
 * fallback folder.
 */
package com.drameto.mobile.ui.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import com.drameto.mobile.R;

/**
 * Cropping a picture as the profile, customer, post and works screens ask for it (an intent with
 * the picture's "path" and its "cropParams").
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void aPictureIsTurnedAndCroppedIntoAFile() throws Exception {
        // With these params the saved crop of this 800x600 picture is 600x600 (checked below): a
        // square window as tall as the picture.
        CropImageActivity crop = open(CropImageActivity.class, picture(800, 600), new CropParams(12, 12, 10, 10, 640, 640));
        // The drawable starts 800 wide. Rotating right swaps it to 600x800, and rotating left
        // restores 800.
        assertEquals(800, shown(crop).getIntrinsicWidth());
        crop.findViewById(R.id.btnRotateRight).performClick();
        assertEquals(600, shown(crop).getIntrinsicWidth());
        assertEquals(800, shown(crop).getIntrinsicHeight());
        crop.findViewById(R.id.btnRotateLeft).performClick();
        assertEquals(800, shown(crop).getIntrinsicWidth());

        crop.findViewById(R.id.btnConfirm).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result intent's "path" names the saved crop, inside fxq/upload on external storage.
        File saved = new File(shadowOf(crop).getResultIntent().getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "fxq/upload"), saved.getParentFile());
        assertEquals(600, size(saved).outWidth); // the 1:1 window spans the picture's height
        assertEquals(600, size(saved).outHeight);
    }

    @Test
    public void aPictureBelowTheMinimumIsRefusedWithTheMinimum() throws Exception {
        // 120 is narrower than the 160 minimum, so a refusal dialog opens at once and its title
        // states the minimum.
        CropImageActivity crop = open(CropImageActivity.class, picture(120, 300), new CropParams(1, 1, 160, 160, 1600, 1600));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请符合系统要求(宽度大于160，高度大于160)", shadowOf(refusal).getTitle().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click queued on the main looper, so the activity is finishing
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cancelLeavesWithoutAPicture() throws Exception {
        // Passing null for the params still opens the screen. Cancel sets RESULT_CANCELED.
        CropImageActivity crop = open(CropImageActivity.class, picture(400, 400), null);
        crop.findViewById(R.id.btnCancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void withoutTheUploadFolderThePictureGoesToTheSpareFolder() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A plain file named fxq blocks the fxq/upload folder from being created, so saving must
        // fall back.
        new FileOutputStream(new File(root, "fxq")).close(); // a file where the folder should be
        // The fallback folder is the static uploadDir, read by reflection and created so the save
        // can succeed there.
        File spare = ReflectionHelpers.getStaticField(CropImageActivity.class, "uploadDir");
        spare.mkdirs();
        CropImageActivity crop = open(CropImageActivity.class, picture(400, 400), null);
        crop.findViewById(R.id.btnConfirm).performClick();
        File saved = new File(shadowOf(crop).getResultIntent().getStringExtra("path"));
        assertEquals(spare, saved.getParentFile());
        assertTrue(saved.exists());
    }

    @Test
    public void worksAreCroppedToTheirOwnFormat() throws Exception {
        // the works screen sends only the path: 14:8, at least 140x80, scaled down to 1400x800
        ZuoPinCropImageActivity crop = open(ZuoPinCropImageActivity.class, picture(1400, 800), null);
        // The loaded bitmap is 700 wide, half the 1400 of the file.
        assertEquals(700, crop.sourceBitmap.getWidth());
        crop.findViewById(R.id.rotate_right_button).performClick();
        crop.findViewById(R.id.rotate_left_button).performClick();
        crop.findViewById(R.id.confirm_button).performClick();
        File saved = new File(shadowOf(crop).getResultIntent().getStringExtra("path"));
        assertEquals(700, size(saved).outWidth); // the 14:8 window spans the whole picture
        // The delta of 1 accepts 399 to 401.
        assertEquals(400, size(saved).outHeight, 1); // less a rounding pixel

        // 100x60 is below the 140x80 minimum, so the refusal dialog shows. Cancel still closes the
        // screen.
        ZuoPinCropImageActivity small = open(ZuoPinCropImageActivity.class, picture(100, 60), null);
        assertEquals("请符合系统要求(宽度大于140，高度大于80)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        small.findViewById(R.id.cancel_button).performClick();
        assertTrue(small.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type, File picture, CropParams params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("path", picture.getPath());
        // The "cropParams" extra is put even when params is null.
        intent.putExtra("cropParams", params);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Drawable shown(CropImageActivity crop) {
        CropImageView view = (CropImageView) crop.findViewById(R.id.cropImageView);
        // The cropper's first child is read as an ImageView; its drawable is what is shown.
        return ((ImageView) ((ViewGroup) view).getChildAt(0)).getDrawable();
    }

    private static BitmapFactory.Options size(File picture) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight from the file, without decoding its
        // pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), size);
        return size;
    }

    /** A picture of that size on the phone's storage. */
    private static File picture(int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Robolectric's decoder doesn't read real image sizes. This hint makes decoding this path
        // report the given width and height.
        ShadowBitmapFactory.provideWidthAndHeightHints(file.getPath(), width, height);
        return file;
    }
}
