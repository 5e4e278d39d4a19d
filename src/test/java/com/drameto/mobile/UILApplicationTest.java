/*
 * Starts the app under Robolectric and checks, in one test, what UILApplication.onCreate leaves
 * behind: a preference store, an initialised image loader, a colour map built from a string array,
 * the app database with its tables, and the crash handler.
 */
package com.drameto.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.crash.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Application starts as the app does: the manifest names UILApplication. */
@RunWith(RobolectricTestRunner.class)
public class UILApplicationTest {

    @Test
    public void onCreateSetsUpTheSharedServices() {
        UILApplication app = UILApplication.getInstance();
        // putPreference writes to the preferences file named "midou", and reading it back through
        // the platform proves where the value lands.
        app.putPreference("username", "13800000000");
        assertEquals("13800000000", app.getSharedPreferences("midou", 0).getString("username", null));
        assertTrue(ImageLoader.getInstance().isInited());

        String[] styles = app.getResources().getStringArray(R.array.fashion_style);
        // Each fashion_style entry gives one map entry, so the counts match; an entry splits on
        // ';', its first field is the key and its third the colour.
        assertEquals(styles.length, AppConfig.colorMap.size());
        String[] first = styles[0].split(";");
        assertEquals(first[2], AppConfig.colorMap.get(first[0]).color);

        // Opened read-only so the check cannot create the database itself; all five named tables
        // must already exist.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("art.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN "
                + "('tfx','qz_details','dongtai','dtmfq','qz')", null);
        assertEquals(5, c.getCount());
        c.close();
        db.close();

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
