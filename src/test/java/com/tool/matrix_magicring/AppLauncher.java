/*
 * Starts one activity of the app inside the Robolectric sandbox, prints its view tree and saves a
 * PNG of what is on top. launch creates the manifest's providers, picks the activity from
 * app.activity or the manifest's launcher entry, and builds it. show pumps the main looper, dumps
 * the activity's decor view, and returns a showing dialog's decor view in its place. With
 * app.consent set, launch clicks the dialog's button and runs show again on the activity that
 * click started.
 */
package com.tool.matrix_magicring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Not a test suite: the body that RunApp runs inside the Robolectric sandbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Fails by exception: an AssertionError when no activity can be chosen, a
     * ClassNotFoundException for an unknown class name, or whatever the activity throws while
     * starting.
     */
    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        ManifestProviders.installAll();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        String chosen = System.getProperty("app.activity", "");
        // ri is needed only when no activity is named, so a manifest without a launcher entry
        // still works when -Dapp.activity is set.
        if (chosen.isEmpty() && ri == null) throw new AssertionError("no launcher activity in manifest");
        String name = chosen.isEmpty() ? ri.activityInfo.name : chosen;
        System.out.println((chosen.isEmpty() ? "Launcher activity: " : "Activity: ") + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        main.setClassName(app, name);
        // setup() moves the activity through create, start and resume, so its layout exists before
        // the tree is dumped.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        ShadowLooper.idleMainLooper();
        View root = show(activity);
        // -Dapp.consent=accept|decline answers the dialog showing, as the user would, and follows to the next screen
        String consent = System.getProperty("app.consent", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any consent value other than accept presses the negative button; getButton exists only
        // on AlertDialog, which is why the instanceof check is there.
        if (!consent.isEmpty() && dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Answer: " + consent);
            ((AlertDialog) dialog).getButton(consent.equals("accept")
                    ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Pops the next intent recorded by startActivity during the click; it is null when the
            // answer opened nothing, and root then stays what the first show returned.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            System.out.println("Finishing: " + activity.isFinishing());
            if (next != null) {
                System.out.println("Next activity: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity shown = Robolectric.buildActivity(nextCls, next).setup().get();
                // the screen settles: answers from the stand-ins and the work they start reach the main thread
                for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                    ShadowLooper.idleMainLooper();
                }
                root = show(shown);
            }
        }
        String out = System.getProperty("app.screenshot", "target/screenshot.png");
        // A view that has not been laid out reports zero size, and the fallback is used then: a
        // 0x0 root gives a 320x470 PNG.
        int w = root.getWidth() > 0 ? root.getWidth() : 320;
        int h = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot " + w + "x" + h + " -> " + out);
    }

    /** Prints the activity's view tree, and the dialog's if one shows; returns what is on top. */
    private static View show(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("View tree:");
        dump(root, "  ");
        // The latest dialog is the last one created in the sandbox and is not necessarily tied to
        // this activity; only a dialog that is showing replaces the root.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog showing:");
            dump(dialog.getWindow().getDecorView(), "  ");
            root = dialog.getWindow().getDecorView();
        }
        return root;
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource entry, such as ones set in
            // code; the numeric id is printed instead.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
        }
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
