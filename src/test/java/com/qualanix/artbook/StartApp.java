package com.qualanix.artbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.InitializationProvider;

import com.facebook.internal.FacebookInitProvider;
import com.qualanix.artbook.ui.ArtThumbItemRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.cdn.CdnServer;
import stubs.graphql.GraphQLServer;

/**
 * Not a test: the README's start command runs it (mvn -B test -Dtest=StartApp). It starts the
 * stand-in CDN and GraphQL servers on this machine, points the app at them, launches the manifest's
 * launcher activity under Robolectric and runs the main looper, accepting the terms and allowing
 * notifications on the way, until the main menu shows its catalogue. Each screen reached is saved
 * as target/screens/N-Activity.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so getRoot and getUrl are the only place the
        // real addresses can be read.
        CdnServer cdn = CdnServer.start(0, new File(CdnServer.DEFAULT_ROOT));
        GraphQLServer graphQL = GraphQLServer.start(0);
        // These properties are set before any provider or activity is created, so code that reads
        // them at start sees these addresses.
        System.setProperty("artbook.cdnRoot", cdn.getRoot());
        System.setProperty("artbook.graphqlServer", graphQL.getUrl());
        System.out.println("CDN stand-in at " + cdn.getRoot() + ", GraphQL stand-in at " + graphQL.getUrl());
        // On a device the manifest's providers start with the app; Robolectric leaves them out.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // mkdirs returns false when the folder already exists, and a screenshot with the same name
        // is then overwritten.
        SCREENS.mkdirs();

        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        // One minute covers the whole run, shared by all screens. When it runs out, the loop ends
        // on the current screen and the servers are stopped.
        long end = System.currentTimeMillis() + 60000;
        while (intent != null && System.currentTimeMillis() < end) {
            // Each screen is built from the class named in the intent the previous screen started.
            // asSubclass throws ClassCastException if that class is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // The intent is cleared so that only what this screen starts decides whether the loop
            // goes on.
            intent = null;
            // at least one look at what the screen started, so that a permission asked for in
            // onCreate is answered even when the screen already shows its content
            do {
                // idleFor moves the paused main looper's clock on by 50 ms and runs what was
                // posted. The real sleep gives background threads time to finish downloads and
                // server replies.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                intent = shadowOf(activity).getNextStartedActivity();
                // A permission request is answered here rather than treated as the next screen,
                // and clearing the intent keeps the wait on this activity.
                if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    // the system's permission dialog: the user allows
                    String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    System.out.println("Allowing " + String.join(", ", permissions));
                    shadowOf(app).grantPermissions(permissions);
                    intent = null;
                }
            } while (intent == null && !hasContent(activity) && System.currentTimeMillis() < end);
            // A screen is saved only when it did not hand over to another one. A screen that
            // starts another straight away gets no picture.
            if (intent == null) {
                // The extra half second lets animations and late images settle before the view is
                // drawn.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                save(activity, ++screen);
                View accept = activity.findViewById(R.id.upgradeButton);
                // Only the terms screen's button is tapped. On any other screen the intent stays
                // null and the run ends there, which is how it stops at the main menu.
                if (activity instanceof GDRPActivity && accept != null) {
                    System.out.println("Tapping \"" + ((TextView) accept).getText() + "\"");
                    accept.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
        cdn.stop();
        graphQL.stop();
    }

    /** The terms screen, or the main menu once its splash is gone and its thumbnails have loaded. */
    static boolean hasContent(Activity activity) {
        // Any screen but the main menu counts as ready once it has the accept button. A screen
        // without one is waited on until it starts another or the deadline passes.
        if (!(activity instanceof MainMenuActivity)) {
            return activity.findViewById(R.id.upgradeButton) != null;
        }
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // The menu is ready when the splash is gone, at least one thumbnail is shown and no shown
        // thumbnail still spins. An empty catalogue never counts as ready.
        return activity.findViewById(R.id.logoView).getVisibility() == View.GONE && views.stream().anyMatch(v -> v instanceof ArtThumbItemRootView)
                && views.stream().noneMatch(v -> v instanceof ArtThumbItemRootView && ((ArtThumbItemRootView) v).loadingProgressBar.getVisibility() == View.VISIBLE);
    }

    /**
     * Views are visited depth first, parent before children. Views that are not shown are left
     * out, and so are their children, since isShown checks every ancestor.
     */
    static void collect(View view, List<View> out) {
        if (view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The decor view must already be laid out, because createBitmap throws
     * IllegalArgumentException for a zero width or height.
     */
    static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(SCREENS, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + ", saved as " + png);
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            // Empty texts are skipped. Thumbnails have no text, so their ID is printed instead.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            } else if (view instanceof ArtThumbItemRootView) {
                System.out.println("  [picture " + ((ArtThumbItemRootView) view).getID() + "]");
            }
        }
    }
}
