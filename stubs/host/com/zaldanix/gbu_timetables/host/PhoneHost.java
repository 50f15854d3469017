// Stand-in for the phone: starts the app as the launcher does (the manifest's launcher intent, its
// Application) under Robolectric, with StubServer serving stubs/data and the Firebase stand-in
// reading stubs/data/firebase.json. It lets the app settle, saves the screen as target/screen.png
// and prints the texts shown. Run with the README's start command.
package com.zaldanix.gbu_timetables.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneHost {
  @Test
  public void start() throws Exception {
    Phone.boot();
    StubServer.serve(new File("stubs/data"));
    System.setProperty("firebase.database.file", "stubs/data/firebase.json");
    Context context = ApplicationProvider.getApplicationContext();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(main, launch).setup().get();

    // Settle: run the main looper until the download was stored (its toast) and the pictures came.
    for (int i = 0; i < 100 && !"Data saved successfully!".equals(ShadowToast.getTextOfLatestToast()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }

    View screen = activity.getWindow().getDecorView();
    screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    screen.layout(0, 0, 1080, 1920);
    Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    printTexts(screen);
    // What the download stored, read from the app's database file as adb's sqlite3 would.
    try (SQLiteDatabase stored = SQLiteDatabase.openDatabase(context.getDatabasePath("app-database").getPath(), null,
        SQLiteDatabase.OPEN_READONLY);
        Cursor rows = stored.rawQuery("SELECT school, SectionName, TT_Day, TT_Period, subject_name, TeacherName FROM timetable_data", null)) {
      while (rows.moveToNext()) {
        System.out.println("Stored row: " + String.join(" | ", rows.getString(0), rows.getString(1), "day " + rows.getString(2),
            "period " + rows.getString(3), rows.getString(4), rows.getString(5)));
      }
    }
    System.out.println("Screen saved as target/screen.png");
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("Text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
