/*
 * Drives MainActivity through its navigation drawer under Robolectric, with a fresh activity built
 * by start before each test. select taps a drawer item and returns whatever fragment then sits in
 * R.id.mainfrm. opened takes the intent that the last tap started, checks its target and extras,
 * and builds the StoryActivity it names. The tests check that characters are grouped under letter
 * rows, that stories are listed, that tapped rows open the right detail, and that with no network
 * neither item replaces the home fragment.
 */
package com.lorrovo.videostatus;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private MainActivity main;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the drawer and the home
        // fragment exist before any test taps.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looper.run(main);
    }

    /**
     * performIdentifierAction with flags 0 runs the item's handler as a tap would. The fragment
     * returned may be the one that was already there if the handler declined to switch, which the
     * offline test relies on.
     */
    private Fragment select(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        Looper.run(main);
        return main.getFragmentManager().findFragmentById(R.id.mainfrm);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue of started activities, so
     * each tap is read once. A missing "Id" extra reads as 0 and fails the check. The
     * StoryActivity is built from this same intent, so it reads the same extras.
     */
    private StoryActivity opened(int id, String type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("Id", 0));
        assertEquals(type, intent.getStringExtra("type"));
        return Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
    }

    @Test
    public void charactersAreListedUnderTheirLettersAndOpen() {
        Fragment fragment = select(R.id.nav_character);
        assertTrue(fragment instanceof CharacterFragment);
        assertEquals("Character", main.getSupportActionBar().getTitle());
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // The 5 adapter items are letter groups, not characters. Position 2 is the "D" group,
        // which holds 3 name rows; row 1 is Duryodhana, shown with a leading bullet that the
        // detail title lacks.
        assertEquals(5, recycler.getAdapter().getItemCount());
        View letterD = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("D", text(letterD, R.id.txtHeader));
        ViewGroup names = letterD.findViewById(R.id.lltItems);
        assertEquals(3, names.getChildCount());
        assertEquals("\u25CF Duryodhana", text(names.getChildAt(1), R.id.txtName));

        // Tapping the name row, not the group, is what starts StoryActivity, with id 6 and type
        // "CHARACTER".
        names.getChildAt(1).performClick();
        Looper.run(main);
        StoryActivity story = opened(6, "CHARACTER");
        assertEquals("Duryodhana", text(story.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Eldest of the Kaurava brothers.", text(story.getWindow().getDecorView(), R.id.tvDescription));
    }

    @Test
    public void storiesAreListedAndOpen() {
        Fragment fragment = select(R.id.nav_story);
        assertTrue(fragment instanceof StoryFragment);
        assertEquals("Story", main.getSupportActionBar().getTitle());
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // Each of the 4 items is one story; position 2 opens with id 3 and type "STORY".
        assertEquals(4, recycler.getAdapter().getItemCount());
        View third = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("The Song on the Battlefield", text(third, R.id.txtName));

        third.performClick();
        Looper.run(main);
        StoryActivity story = opened(3, "STORY");
        assertEquals("The Song on the Battlefield", text(story.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Before the battle Krishna counsels Arjuna on duty.", text(story.getWindow().getDecorView(), R.id.tvDescription));
    }

    @Test
    public void offlineCharacterAndStoryShowTheAlertAndStay() {
        // The home fragment is captured before going offline, so assertSame can show that neither
        // drawer item replaced it.
        Fragment home = main.getFragmentManager().findFragmentById(R.id.mainfrm);
        // A null active network makes the connectivity manager report that no network is active.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.nav_character, R.id.nav_story}) {
            // Clearing the latest dialog on each pass means the check on the second item cannot
            // pass on the dialog left by the first.
            ShadowDialog.reset();
            assertSame(home, select(id));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The title stays that of the home screen because the switch never happened.
            assertEquals("Video Status", main.getSupportActionBar().getTitle());
        }
    }
}
