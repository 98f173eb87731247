/*
 * A single Robolectric test, run through JUnitCore from main, walks the app screen by screen. Each
 * screen is built by hand from the intent the previous one started, because Robolectric records
 * started activities rather than launching them. After every tap, settle pumps the main looper,
 * scrolls and real time for server answers, and show prints the visible texts plus any new dialog.
 * The static fields current and shownDialog carry the screen being drawn and the last dialog
 * printed between these helpers.
 */
package com.briletro.manis;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the program under Robolectric from the launcher that the manifest names,
 * against the API replacement on this machine, and prints what each screen shows as it goes on:
 * splash, onboarding, login, Google sign-in with a member of stubs/data.json (the start command's
 * account for the sign-in stand-ins), the screen after sign-in, the main screen.
 * Run: mvn -B -ntp -q test-compile exec:java -Dexec.mainClass=com.briletro.manis.Start
 */
public class Start {

    /** The member of stubs/data.json whose Google account signs in. */
    private static final int MEMBER_ID = 2;

    public static void main(String[] args) {
        // Set before JUnitCore starts the runner, so Robolectric uses plain Android jars instead
        // of preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Rule
        public ApiServerRule api = new ApiServerRule();

        @Test
        public void fromTheLauncher() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Granted up front so the screens' runtime permission checks pass without a prompt.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
            shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            JsonObject member = api.state().find("members", "id", MEMBER_ID);
            // The account is built from the member's google_id, screen_name and google_email, so
            // the sign-in that follows matches a member already in the data file.
            Auth.setSignInAccount(new GoogleSignInAccount(member.get("google_id").getAsString(),
                    member.get("screen_name").getAsString(), member.get("google_email").getAsString()));
            System.out.println("API replacement: " + api.server().baseUrl());
            System.out.println("Google account: " + member.get("screen_name").getAsString() + " <" + member.get("google_email").getAsString() + ">");

            Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Activity explanation = next(splash);
            // Two taps on next move through two more onboarding pages, each printed before sign-up
            // is tapped.
            for (int page = 0; page < 2; page++) {
                click(explanation, "exp_txt_next");
                show(explanation);
            }
            click(explanation, "exp_btn_signup");
            Activity login = next(explanation);
            click(login, "lg_btn_google");
            // The Google tap opens a dialog, which is printed and then confirmed through
            // dp_btn_on, labelled with its string resource.
            showDialog();
            click(ShadowDialog.getLatestDialog().findViewById(id("dp_btn_on")), app.getString(R.string.dp_btn_on));
            // startActivityForResult is recorded both in the for-result queue and in the plain
            // started queue. The second get drops the plain copy so that next(login) doesn't take
            // the sign-in screen for the next app screen.
            ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).getNextStartedActivity();
            System.out.println("\n(Google sign-in screen answers with the account above)");
            // The request intent itself is passed back as the result data with RESULT_OK,
            // completing the flow on the login screen.
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
            Activity afterSignIn = next(login);
            // When sign-in leads to the interest picker, three interests are chosen and confirmed;
            // any other screen ends the run once next has printed it.
            if (afterSignIn.getClass().getSimpleName().equals("InterestActivity")) {
                GridView grid = afterSignIn.findViewById(id("in_grid"));
                // The grid has no adapter until its data is set, so that is awaited before any
                // child is read.
                ApiServerRule.await(() -> grid.getAdapter() != null);
                for (int i = 0; i < 3; i++) {
                    System.out.println("\n> tap \"" + ((TextView) grid.getChildAt(i).findViewById(id("ii_txt_name"))).getText() + "\"");
                    grid.performItemClick(grid.getChildAt(i), i, i);
                }
                settle();
                show(afterSignIn);
                // The OK control is labelled in the output by whatever in_txt_count shows at that
                // moment.
                click(afterSignIn.findViewById(id("in_lin_ok")), ((TextView) afterSignIn.findViewById(id("in_txt_count"))).getText().toString());
                next(afterSignIn);
            }
        }

        private static Activity launch(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the screen is laid
            // out before it is printed.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // current is switched before settle so scrolls are driven on the new screen, not the
            // one it replaced.
            current = activity;
            settle();
            show(activity);
            return activity;
        }

        /** Waits until the screen starts the next one, and starts that. */
        private static Activity next(Activity from) throws ClassNotFoundException {
            // Polling inside the wait condition prints each dialog that appears during the wait,
            // once.
            ApiServerRule.await(() -> {
                showDialogOnce();
                return shadowOf(from).peekNextStartedActivity() != null;
            });
            return launch(shadowOf(from).getNextStartedActivity());
        }

        private static void click(Activity activity, String idName) {
            View view = activity.findViewById(id(idName));
            // The view must be a TextView, such as a Button, since its text becomes the printed
            // label.
            click(view, ((TextView) view).getText().toString());
        }

        private static void click(View view, String label) {
            System.out.println("\n> tap \"" + label + "\"");
            view.performClick();
            settle();
        }

        private static int id(String name) {
            Application app = RuntimeEnvironment.getApplication();
            return app.getResources().getIdentifier(name, "id", app.getPackageName());
        }

        /** The screen on show; its scrolls (a pager's page change) go on as drawing would move them. */
        private static Activity current;

        /** Lets the screen's server answers, posted work and scrolls arrive. */
        private static void settle() {
            // Each round advances the main looper's clock by 100 ms, drives scrolls and sleeps 50
            // ms of real time for server threads. Over 1.5 s of real time that is at most about 30
            // rounds, so simulated time can run up to about 3 s ahead.
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (current != null) {
                    computeScroll(current.getWindow().getDecorView());
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        private static void computeScroll(View view) {
            // Called on every view of the tree, parent before children, because without drawing
            // nothing else advances the scrollers.
            view.computeScroll();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    computeScroll(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        private static void show(Activity activity) {
            System.out.println("\n=== " + activity.getClass().getSimpleName() + " ===");
            print(activity.getWindow().getDecorView());
            showDialogOnce();
        }

        private static Dialog shownDialog;

        private static void showDialogOnce() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is printed only if it is new and still showing, so a dismissed or already
            // printed one is skipped.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                showDialog();
            }
        }

        private static void showDialog() {
            // Assumes a dialog exists. It is recorded as shown even when called directly, so
            // showDialogOnce won't print it again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            shownDialog = dialog;
            System.out.println("\n--- dialog ---");
            print(dialog.getWindow().getDecorView());
        }

        /** Prints the texts of the views that are shown on the screen, in layout order. */
        private static void print(View root) {
            List<String> lines = new ArrayList<>();
            collect(root, lines);
            for (String line : lines) {
                System.out.println("  " + line);
            }
        }

        private static void collect(View view, List<String> lines) {
            // A hidden view, or one entirely off screen, is skipped together with its whole
            // subtree.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView) {
                String text = ((TextView) view).getText().toString().trim();
                if (!text.isEmpty()) {
                    // Buttons are bracketed and line breaks joined, so a Button reading "Sign" and
                    // "up" on two lines prints as [Sign / up].
                    lines.add((view instanceof android.widget.Button ? "[" + text + "]" : text).replace("\n", " / "));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), lines);
                }
            }
        }
    }
}
