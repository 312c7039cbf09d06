/*
 * Starts AndroidLauncher under Robolectric in every test and checks from outside what it does. It
 * shows a welcome dialog and takes its orientation from config.ini. It hands an AoCGame to libGDX
 * and reads assets from an expansion file. It shows a crash dialog for crashes on a worker thread
 * and on the main thread, opens a returned link, and raises the main thread's priority. Tests
 * share Gdx.app, CFG.game and the default uncaught handler, which is why that handler is kept and
 * restored.
 */
package age.of.civilizations2.jakowski.lukasz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Running this class under Robolectric is the app's start: each test starts AndroidLauncher as
 * Android does.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void keepDefaultHandler() {
        // AndroidLauncher installs its own default handler on start, so the one in force before is
        // saved here and restored after each test.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private static AndroidLauncher start() {
        // setup() runs create, start, postCreate, resume and visible in order, as Android brings
        // up an activity.
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static void writeConfig(String text) throws Exception {
        // config.ini sits in the app's private files; MODE_PRIVATE replaces any earlier content.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("config.ini", Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void startShowsWelcomeInLandscapeAndHandsTheGameToLibgdx() {
        AndroidLauncher activity = start();

        assertEquals("Привет", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        // On Android, libGDX's Application is the AndroidApplication activity itself.
        assertSame(activity, Gdx.app);
        assertTrue(((AndroidApplication) Gdx.app).getApplicationListener() instanceof AoCGame);
    }

    @Test
    public void configChoosesPortraitAndASkippedLineLeavesLandscape() throws Exception {
        writeConfig("LANDSCAPE=false;\n");
        // This exact form selects portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, start().getRequestedOrientation());

        // With spaces around = and no semicolon the line is skipped, so the default landscape
        // stays.
        writeConfig("LANDSCAPE = false\n");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, start().getRequestedOrientation());
    }

    @Test
    public void expansionFileIsReadIntoTheAssets() throws Exception {
        // The expansion file lives on external storage, which is set as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Android's naming for a main expansion file under Android/obb/<package>.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName + "/main.4." + packageName + ".obb");
        obb.getParentFile().mkdirs();
        byte[] text = "from the expansion".getBytes(StandardCharsets.UTF_8);
        // Expansion files hold their entries uncompressed, as libGDX reads them.
        ZipEntry entry = new ZipEntry("data/hello.txt");
        // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream throws
        // ZipException.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(text.length);
        CRC32 crc = new CRC32();
        crc.update(text);
        entry.setCrc(crc.getValue());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(entry);
            zip.write(text);
        }

        // Started only after the file is complete, so the launcher finds it.
        start();

        // The internal path now reads from the expansion file's entry.
        assertEquals("from the expansion", Gdx.files.internal("data/hello.txt").readString());
    }

    @Test
    public void crashDialogCopiesTheLogAndExitHandsOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        // Set before start, so the launcher's handler sees it as the previous one and hands the
        // throwable on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        AndroidLauncher activity = start();

        // A crash on another thread, such as libGDX's GL thread, posts the dialog to the UI thread.
        Thread glThread = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("broken turn")));
        glThread.start();
        glThread.join();
        // The crashing thread only posts the dialog; idling the main looper runs that post.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Application Crash!", shadowOf(dialog).getTitle().toString());

        // Neutral copies the log and leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String log = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The log names the device model and system version and holds the throwable's text.
        assertTrue(log.contains("Device Model: "));
        assertTrue(log.contains("System Version: "));
        assertTrue(log.contains("IllegalStateException: broken turn"));
        assertEquals("Log copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Positive closes the dialog, finishes the activity, kills the process and hands the
        // throwable on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(handedOn[0]);
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void crashOnTheMainThreadRunsItsLooperAgainForTheDialog() throws Exception {
        // In this mode the main looper has a thread of its own, as on a device.
        Handler main = new Handler(Looper.getMainLooper());
        // In this mode the activity must start on the main looper's thread, so start runs there
        // and the test waits on the FutureTask.
        FutureTask<AndroidLauncher> starting = new FutureTask<>(AndroidLauncherTest::start);
        main.post(starting);
        AndroidLauncher activity = starting.get();
        CountDownLatch exitPressed = new CountDownLatch(1);
        IllegalStateException crash = new IllegalStateException("broken turn");
        main.post(() -> {
            // Posted twice so that it runs after the message that shows the dialog.
            main.post(() -> main.post(() -> {
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                exitPressed.countDown();
            }));
            // On a device the crash has ended the main looper before the handler runs. Here the
            // throw ends it the same way if the handler returns.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            throw crash;
        });

        // The dialog can only be clicked if the main looper handles messages after the one that
        // threw; ten seconds bound the wait.
        assertTrue(exitPressed.await(10, TimeUnit.SECONDS));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okResultWithUriOpensItAndCancelledOneOpensNothing() {
        AndroidLauncher activity = start();
        Uri link = Uri.parse("https://example.org/page");

        // A cancelled result starts nothing, even with a URI.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().setData(link));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An OK result starts an ACTION_VIEW activity on the same URI.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(link));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getData());
    }

    @Test
    public void resumeRaisesTheMainThreadToDisplayPriority() {
        start();

        // Read on the thread that ran start, and with it the activity's resume.
        assertEquals(Process.THREAD_PRIORITY_URGENT_DISPLAY, Process.getThreadPriority(Process.myTid()));
    }

    @Test
    public void createMakesTheGameModel() {
        start();
        // Cleared so that only this call to create can make the assertion pass.
        CFG.game = null;

        // libGDX's GL thread would call this once it has a surface, which it never gets here.
        ((AndroidApplication) Gdx.app).getApplicationListener().create();

        assertNotNull(CFG.game);
    }
}
