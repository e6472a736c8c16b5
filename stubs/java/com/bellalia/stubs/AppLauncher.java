/*
 * The README's start command: the stub data server and the app under Robolectric as its host.
 * It does the system's part (due alarms, started services), prints the rows each of the four
 * lists shows and the settings, and saves each screen as a PNG under target/screens. Not a test:
 * surefire runs it only when it is named with -Dtest=AppLauncher.
 */
package com.bellalia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.copasudamericana2014.MainActivity;
import com.bellalia.copasudamericana2014.R;
import com.bellalia.copasudamericana2014.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// The app's background tasks run to their end where they are started.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				task.run();
			}
		});
		// The device's clock shows the real time, as a phone's would.
		ShadowSystemClock.advanceBy(Duration.ofMillis(Instant.now().toEpochMilli() - ShadowSystemClock.currentTimeMillis()));
		StubDataServer.start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
			ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
			AndroidSystem.deliverDueAlarms();
			AndroidSystem.runStartedServices();

			ListView list = (ListView) activity.findViewById(R.id.list);
			int[] choices = { R.id.btnPartidos, R.id.btnCalendario, R.id.btnGoleadores, R.id.btnNoticias };
			for (int id : choices) {
				Button choice = (Button) activity.findViewById(id);
				choice.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("== " + choice.getText());
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					System.out.println("   " + describe(list.getAdapter().getView(i, null, list)));
				save(activity, choice.getText().toString());
			}

			shadowOf(activity).clickMenuItem(R.id.action_settings);
			Intent settings = shadowOf(activity).getNextStartedActivity();
			Activity prefs = Robolectric.buildActivity(SettingsActivity.class, settings).setup().visible().get();
			System.out.println("== " + prefs.getTitle());
			ListView prefsList = (ListView) prefs.findViewById(android.R.id.list);
			for (int i = 0; i < prefsList.getAdapter().getCount(); i++)
				System.out.println("   " + describe(prefsList.getAdapter().getView(i, null, prefsList)));
			save(prefs, "Ajustes");
		} finally {
			StubDataServer.stop();
		}
	}

	/** The texts of a row, with its shown images by resource name. */
	private static String describe(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof ViewGroup) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = describe(((ViewGroup) view).getChildAt(i));
				if (child.length() > 0)
					row.append(row.length() > 0 ? " | " : "").append(child);
			}
			return row.toString();
		}
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			return image > 0 ? "[" + view.getResources().getResourceEntryName(image) + "]" : "";
		}
		return view.getId() == com.bellalia.copasudamericana2014.R.id.leidaNews ? "[no leida]" : "";
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   (" + dir + "/" + name + ".png)");
	}
}
