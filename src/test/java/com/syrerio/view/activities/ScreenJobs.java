/*
 * Starts one SpeakerStandIn per described speaker on its own loopback address. It then brings the
 * app onto the network with its services bound and waits until each leading speaker's group is
 * known. Tests drive screens with tap, shows and toggle and finish with stop. The view helpers
 * walk the tree depth first, matching a visible TextView by text or any view by content
 * description. Each interaction runs the main looper so the app's posted work takes effect.
 */
package com.syrerio.view.activities;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.SpeakerNetwork;
import com.syrerio.stubs.speaker.SpeakerStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Jobs run from the screens: speaker stand-ins on loopback that the app's own controller finds,
 * and taps on what a screen shows (a text, or a button's description), as a user does.
 */
public final class ScreenJobs {
    /**
     * Keyed by speaker name in insertion order, so stop visits speakers in the order they started.
     */
    public final Map<String, SpeakerStandIn> speakers = new LinkedHashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each speaker as {name, model id, mode M, S or F[, group of a slave]}; the phone joins their
     * network and knows their groups.
     */
    public ScreenJobs(String[]... list) throws Exception {
        for (String[] entry : list) {
            // The index passed to Loopback.address starts at 2 and grows by one per speaker, so
            // the third speaker gets 4.
            SpeakerStandIn speaker = new SpeakerStandIn(entry[0], Loopback.address(2 + speakers.size()), entry[1]);
            speaker.state.mode = entry[2];
            // A slave names its master's group in the fourth element. Any other speaker is
            // labelled with its own name.
            speaker.state.label = entry.length > 3 ? entry[3] : entry[0];
            speaker.state.settings.put("mramode", "APMS");
            speakers.put(entry[0], speaker);
            speaker.start();
        }
        AppHost.joinWifi(app);
        AppHost.bindServices(app);
        for (String[] entry : list) {
            // Only mode M entries are awaited by their own name, because a slave's label is its
            // master's group.
            if (entry[2].equals("M")) AppHost.awaitGroup(app, entry[0]);
        }
    }

    public SpeakerStandIn speaker(String name) {
        return speakers.get(name);
    }

    /** The phone leaves the network first (the app's controller stops discovery), then the speakers stop. */
    public void stop() {
        SpeakerNetwork.leaveWifi(app);
        for (SpeakerStandIn speaker : speakers.values()) speaker.stop();
    }

    /** Taps the shown view with this text or description (or the row holding it), then lets the app work. */
    public static void tap(Activity screen, String text) throws Exception {
        // The search starts at the window's decor view, so the whole view tree of the window is
        // searched.
        tap(screen.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) throws Exception {
        // A one-element array lets the lambda hand back the chosen view, since a lambda may only
        // capture effectively final locals.
        View[] target = new View[1];
        SpeakerNetwork.await(() -> {
            // Each poll first advances the main looper by 100 ms, so pending layout and posted
            // work can bring the text on screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<View> shown = new ArrayList<>();
            find(root, text, shown);
            for (View view : shown) {
                // Climbs from the match to the nearest ancestor with a click listener, so tapping
                // a label clicks the row that handles it. A match with no clickable ancestor is
                // skipped and the next one tried.
                while (view != null && !view.hasOnClickListeners()) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                if (view != null) {
                    target[0] = view;
                    return true;
                }
            }
            return false;
        });
        // The click runs once, outside the wait, after the target is fixed. AppHost.idle then lets
        // the app react.
        target[0].performClick();
        AppHost.idle(1000);
    }

    /** Waits until the view shows the text. */
    public static void shows(View root, String text) throws Exception {
        SpeakerNetwork.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return find(root, text) != null;
        });
    }

    /** Flips the switch in the row labelled text. */
    public static void toggle(Activity screen, String text) throws Exception {
        // The row is the matched label's parent, and the first CompoundButton found under it depth
        // first is clicked. The label must be shown and its row must hold a switch, or this throws
        // NullPointerException.
        find((View) find(screen.getWindow().getDecorView(), text).getParent(), CompoundButton.class).performClick();
        AppHost.idle(1000);
    }

    public static View find(View view, String text) {
        List<View> shown = new ArrayList<>();
        find(view, text, shown);
        // Returns the first visible match in depth-first order, or null when there is none.
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static void find(View view, String text, List<View> shown) {
        // An invisible or gone view cuts off its whole subtree, so text inside hidden containers
        // never matches.
        if (view.getVisibility() != View.VISIBLE) return;
        // contentEquals compares characters with any CharSequence, styled text included. A parent
        // is added before its children, so results are in pre-order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(view.getContentDescription())) {
            shown.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, shown);
        }
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Unlike the text search, this ignores visibility and returns the first match in
        // depth-first order, or null.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
