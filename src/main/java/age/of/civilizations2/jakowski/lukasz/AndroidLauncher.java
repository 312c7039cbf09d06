/*
 * Starts the game activity on Android. It first installs a process-wide crash handler, so a crash
 * while the game starts also reaches it. The handler shows the stack trace in a dialog that can
 * copy it and exit. The activity then shows a greeting dialog and reads an optional config.ini for
 * screen orientation. It starts the libGDX game with a link handler that also receives activity
 * results, and tries to attach an APK expansion file.
 */
package age.of.civilizations2.jakowski.lukasz;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFiles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidLauncher extends AndroidApplication {
    private static final String TAG = "AndroidLauncher";
    private AndroidLinkHandler androidLinkHandler;
    /**
     * The handler that was in place before, kept so Exit can pass the crash on to it.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Shared between the show listener and both button listeners, which look it up once the dialog
     * exists.
     */
    private AlertDialog dialog;

    private void setupCrashHandler() {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The trace goes to logcat first, so it is recorded even if the dialog never
                // appears.
                Log.e(TAG, "=== Application Crash ===", throwable);
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                String stackTrace = sw.toString();

                final String crashInfo = "=== Crash Information ===\n"
                        + "Device Model: " + Build.MODEL + "\n"
                        + "System Version: " + Build.VERSION.RELEASE + "\n"
                        + "Crash Details:\n" + stackTrace;
                // A crash can happen on any thread, so the dialog is built on the UI thread. The
                // process lives on until Exit is pressed.
                runOnUiThread(new Runnable() {
                    public void run() {
                        LinearLayout layout = new LinearLayout(AndroidLauncher.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        // Sizes are given in dp and turned into pixels; at density 2, 16 dp
                        // becomes 32 px.
                        int padding = (int) (16 * getResources().getDisplayMetrics().density);
                        layout.setPadding(padding, padding, padding, padding);

                        TextView messageText = new TextView(AndroidLauncher.this);
                        messageText.setText("We're sorry, the application has encountered a critical error and needs to exit.\n\nError log below:");
                        messageText.setTextSize(16);
                        layout.addView(messageText);

                        View space = new View(AndroidLauncher.this);
                        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (8 * getResources().getDisplayMetrics().density));
                        layout.addView(space, spaceParams);

                        ScrollView scrollView = new ScrollView(AndroidLauncher.this);
                        TextView logText = new TextView(AndroidLauncher.this);
                        logText.setText(crashInfo);
                        logText.setTextIsSelectable(true);
                        logText.setTextSize(12);
                        logText.setTypeface(android.graphics.Typeface.MONOSPACE);

                        scrollView.addView(logText);
                        // The log is capped at half the screen height, so a long trace scrolls
                        // inside the dialog.
                        scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                getResources().getDisplayMetrics().heightPixels / 2));
                        layout.addView(scrollView);

                        // The buttons get null listeners here and are wired in onShow; that way
                        // Copy Log does not close the dialog. Since it is not cancelable, back or
                        // an outside tap cannot dismiss it either.
                        dialog = new AlertDialog.Builder(AndroidLauncher.this)
                                .setTitle("Application Crash!")
                                .setView(layout)
                                .setPositiveButton("Exit", null)
                                .setNeutralButton("Copy Log", null)
                                .setCancelable(false)
                                .create();

                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                // getButton returns the dialog's buttons only once it has been
                                // created and shown, which is why wiring happens in the show
                                // listener.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                // All activities of the task are closed and the
                                                // crash is passed on before the process is killed.
                                                finishAffinity();
                                                if (defaultExceptionHandler != null) {
                                                    // The crash goes to the previous handler with the
                                                    // original thread and throwable, as if this handler
                                                    // had not caught it.
                                                    defaultExceptionHandler.uncaughtException(
                                                            thread,
                                                            throwable);
                                                }
                                                // Ends the process in case the previous handler
                                                // returns without doing so.
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                            }
                                        });

                                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // A failure to reach the clipboard is logged instead
                                                    // of raising a second crash from inside the crash
                                                    // dialog.
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("Crash Log", crashInfo);
                                                    if (clipboard != null) {
                                                        clipboard.setPrimaryClip(clip);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e(TAG, "Failed to copy log to clipboard", e);
                                                }
                                                android.widget.Toast.makeText(AndroidLauncher.this,
                                                        "Log copied to clipboard", android.widget.Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }
                });
                // A crash on the UI thread has ended its looper, so it is run again here to draw
                // the dialog and take its clicks.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Looper.loop();
                }
            }
        });
    }

    /**
     * Shown on every onCreate, including when the activity is recreated; it has no buttons and can
     * be closed with back or an outside tap.
     */
    private void showWelcomeDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Привет")
                .setMessage("\nПривет, я разработчик этого гибрид Sieg+Zetvl(Made In Ussr) ,я разрабатываю моды и порты, пожалуйста подпишитесь на мой канал https://channel.example и чат https://chat.example")
                .create()
                .show();
    }

    /**
     * Passes results of activities started for links on to the handler created in onCreate.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        androidLinkHandler.handleActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupCrashHandler();
        showWelcomeDialog();

        AndroidApplicationConfiguration androidApplicationConfiguration = new AndroidApplicationConfiguration();
        androidApplicationConfiguration.useImmersiveMode = true;
        // Landscape is the default when the file is missing or has no LANDSCAPE entry.
        boolean mForcedOrientationLandscape = true;

        // load config file (LANDSCAPE=true;), if exists
        try (BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput("config.ini")))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Semicolons are stripped before splitting on '=', so "LANDSCAPE=false;" gives
                // ["LANDSCAPE", "false"] and portrait; lines without exactly two parts are
                // skipped.
                line = line.replace(";", "");
                String[] parts = line.split("=");
                if (parts.length != 2) {
                    continue;
                }
                if (parts[0].equals("LANDSCAPE")) {
                    // Any value other than "true", ignoring case, gives false and so portrait.
                    mForcedOrientationLandscape = Boolean.parseBoolean(parts[1]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "Failed to read the configuration file and uses the default landscape mode", e);
        }
        // The USER variants let the sensor turn between both landscape or both portrait
        // directions.
        setRequestedOrientation(mForcedOrientationLandscape?
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);

        // Created before initialize so the game gets it and onActivityResult has a target.
        androidLinkHandler = new AndroidLinkHandler(this);
        initialize(new AoCGame(androidLinkHandler), androidApplicationConfiguration);

		// If no expansion file is found, the game runs on its bundled assets alone.
		try {
            // This kicks off reading the expansion file into the assets:
            ((AndroidFiles) Gdx.files).setAPKExpansion(4, 0);
		} catch (com.badlogic.gdx.utils.GdxRuntimeException exc) {
			// NOOP: APK expansion file not found, so there's nothing to do...
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Raise the main thread to display priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
    }
}
