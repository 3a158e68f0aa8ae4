/*
 * Drives the app under Robolectric as a user would. launch builds and starts an activity, follow
 * launches whatever that activity started next, and login types credentials on LoginActivity and
 * follows to the result. settle runs after every launch and interaction, so main-looper work
 * queued meanwhile, including callbacks posted from other threads, has run before a caller
 * inspects the screen. texts and screenshot read the visible view tree for output.
 */
package com.minerix.commercialvehicle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The host's part: launches the app's activities under Robolectric and lets the app settle. */
public final class AppHost {
    private AppHost() {
    }

    /** Runs the main looper until the app has been quiet (no main-looper work) for a while. */
    public static void settle() {
        // quietSince moves forward whenever the looper had work, so a return needs 1.5 s with
        // none; the whole call is capped at 20 s of real time.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            // Checked before idle() drains the queue, so work found in this round counts as
            // activity.
            boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            try {
                // The real sleep lets other threads, such as network callbacks, post work back to
                // the main looper between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A person answers the app's permission requests with yes; each test is a fresh process. */
    public static void grantAll() {
        // Initialises the utilcode library with the test application before the app's code uses
        // it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.BLUETOOTH");
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        grantAll();
        // With a null intent, Robolectric builds a default launch intent for the class.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start and resume and makes it visible.
        c.setup();
        settle();
        return c.get();
    }

    /** Starts the activity that the given one started last, or null. */
    public static Activity follow(Activity from) {
        // The activity's own record is checked first, then the application's, because a start can
        // go through the application context.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An intent without an explicit component cannot be turned into a class, so it ends the
        // chain.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as a person does on LoginActivity and returns the screen it leads to. */
    public static Activity login(String group, String phone, String password) {
        // Each input layout contains a field with the same id, loginInputEt, so every field is
        // looked up inside its own layout.
        Activity login = launch(com.minerix.commercialvehicle.controller.login.LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.inputLayoutGroup).findViewById(R.id.loginInputEt)).setText(group);
        ((TextView) login.findViewById(R.id.inputLayoutPhone).findViewById(R.id.loginInputEt)).setText(phone);
        ((TextView) login.findViewById(R.id.inputLayoutPw).findViewById(R.id.loginInputEt)).setText(password);
        // Lets work posted by the text changes run before the click.
        settle();
        login.findViewById(R.id.btnLogin).performClick();
        // Waits for the login request and its handling before checking what was started.
        settle();
        // Null when the click started no activity.
        return follow(login);
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the order is depth-first, each parent before its children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Falls back to 1080 by 1920 when the decor view has not been laid out, since createBitmap
        // needs positive sizes.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens/ or any other parent folder as needed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
