/*
 * Drives MainActivity under Robolectric through the home screen, the banner pager, category
 * navigation, drawer actions and back handling. Each test builds a fresh set-up activity and lets
 * the main looper run through Looper.run. shown finds the visible fragment by its tag Fragment,
 * select fires a navigation item and then runs the looper, and homeCard finds a card holder in the
 * shown fragment's list. Most checks read the toolbar title and the shown fragment's arguments,
 * which is how the tests tell which category opened.
 */
package com.lorrovo.videostatus;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmebex.autolooppager.AutoLoopPager;
import com.rupins.drawercardbehaviour.CardDrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private CardDrawerLayout drawer;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the home fragment is in
        // place before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        Looper.run(activity);
    }

    private android.app.Fragment shown() {
        return activity.getFragmentManager().findFragmentByTag("Fragment");
    }

    /**
     * Fires the menu item's action without touching the drawer's views; running the looper
     * afterwards lets the resulting fragment transaction and any drawer animation finish.
     */
    private void select(int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        Looper.run(activity);
    }

    private RecyclerView.ViewHolder homeCard(int id, int position) {
        return ((RecyclerView) shown().getView().findViewById(id)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeScreenShowsBannerAndCategoriesAndAsksForStorage() throws Exception {
        assertEquals("Video Status", activity.toolbar.getTitle());
        HomeFragment home = (HomeFragment) shown();
        View pager = home.getView().findViewById(R.id.autoPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("Ram", home.al_banner.get(0).getTitle());
        // The app's own data is expected to hold one banner, titled Ram.
        assertEquals(1, home.loopPagerAdapter.getCount());
        RecyclerView recycler = home.getView().findViewById(R.id.recycler);
        // Eleven category cards are expected.
        assertEquals(11, recycler.getAdapter().getItemCount());
        final RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        assertEquals("Good Morning", ((TextView) first.itemView.findViewById(R.id.tv_cat)).getText());
        // The card image arrives later, so the test repeats Looper.run with short sleeps, up to
        // fifty rounds, until the image view has a drawable.
        Looper.runUntil(activity, () -> ((ImageView) first.itemView.findViewById(R.id.iv_cat)).getDrawable() != null);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Storage access is requested at start with request code 101, write permission first and
        // then read.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void bannerTurnsByItselfAndStartsOverAfterTheLast() {
        HomeFragment home = (HomeFragment) shown();
        ArrayList<model> banners = new ArrayList<>();
        for (int img : new int[]{R.mipmap.gg, R.mipmap.aa, R.mipmap.bb}) {
            banners.add(new model("Banner", img, "ram"));
        }
        AutoLoopPager pager = home.getView().findViewById(R.id.autoPager);
        // A three-page adapter replaces the single app banner so that turning can be seen; only
        // the pager's own timer moves it.
        pager.setAdapter(home.new LoopPagerAdapter(banners, activity));
        // Each three-second idle fires one turn: page 0 goes to 1, then to 2, then back to 0
        // because (2 + 1) % 3 is 0.
        for (int expected : new int[]{1, 2, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(expected, pager.getCurrentItem());
        }
    }

    @Test
    public void aCategoryOpensFromCardBannerAndDrawerOnceTheAdHasAnswered() {
        homeCard(R.id.recycler, 3).itemView.findViewById(R.id.cardview).performClick();
        // A dialog is showing right after the tap; once the looper has run it is gone and
        // VideoFragment is shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Looper.run(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown() instanceof VideoFragment);
        assertEquals("Birthday", activity.toolbar.getTitle());
        // Card 3 is expected to be Birthday, with the playlist argument birthday.
        assertEquals("birthday", shown().getArguments().getString("playlist"));

        activity.onBackPressed();
        Looper.run(activity);
        ((HomeFragment) shown()).getView().findViewById(R.id.autoPager).findViewById(R.id.cardview).performClick();
        Looper.run(activity);
        assertEquals("Ram", activity.toolbar.getTitle());
        assertEquals(R.mipmap.gg, shown().getArguments().getInt("img"));

        select(R.id._12);
        assertEquals("Hanuman", activity.toolbar.getTitle());
        assertEquals("hanuman", shown().getArguments().getString("playlist"));
        select(R.id._1);
        assertEquals("ram", shown().getArguments().getString("playlist"));

        // the category already shown is not opened again
        android.app.Fragment before = shown();
        // Selecting the category already shown while the drawer is open still closes the drawer.
        drawer.openDrawer(Gravity.START);
        select(R.id._1);
        assertSame(before, shown());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerTogglesSharesRatesAndShowsMore() {
        // The toggle has no id here, so every ImageButton in the toolbar is clicked, and after
        // that the drawer is expected to be open.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        Looper.run(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        select(R.id.nav_share);
        // Share starts a chooser that wraps the share intent, and the shared text ends with the
        // app's store details link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorrovo.videostatus"));

        select(R.id.nav_rate);
        assertEquals("market://details?id=com.lorrovo.videostatus", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric will not start an activity that nothing can handle,
        // so the second rate attempt falls back to the toast; it is turned off again so later
        // selects can start activities.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(R.id.nav_rate);
        assertEquals("Google play store not found", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        select(R.id.nav_more);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        // Each drawer action closes the drawer after it runs.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void backClosesDrawerThenReturnsHomeThenAsksForARating() {
        select(R.id._3);
        drawer.openDrawer(Gravity.START);
        Looper.run(activity);
        // With a video category shown, the first back only closes the open drawer and leaves that
        // fragment in place.
        activity.onBackPressed();
        Looper.run(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(shown() instanceof VideoFragment);

        // The second back returns to home and restores the home title.
        activity.onBackPressed();
        Looper.run(activity);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("Video Status", activity.toolbar.getTitle());

        // Back on home asks for a rating, and the positive button opens the store while the
        // activity keeps running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate This App", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looper.run(activity);
        assertEquals("market://details?id=com.lorrovo.videostatus", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // The negative button on the next prompt finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Looper.run(activity);
        assertTrue(activity.isFinishing());
    }
}
