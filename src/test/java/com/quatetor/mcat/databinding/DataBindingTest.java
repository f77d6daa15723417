/*
 * Robolectric tests that inflate app layouts through DataBindingUtil and check the generated
 * bindings: view fields point at the inflated views, click variables reach the views, and includes
 * and view stubs get their own binding objects. Each test gets a fresh activity, inflater and
 * detached parent.
 */
package com.quatetor.mcat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * DataBindingUtil finds each screen's binding through the app's mapper, as the screens call it:
 * an activity, a fragment, a list item, an include and a view stub. The app (AppHolder) has set up
 * Fresco for the drawee views.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private Activity activity;
    private LayoutInflater inflater;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView and
        // findViewById work on it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        inflater = LayoutInflater.from(activity);
        // The inflations below pass this parent with attach false, so layout params come from it
        // but the views are not added.
        parent = new FrameLayout(activity);
    }

    @Test
    public void activityBindingTakesTheContentViewAndDispatchesClicks() {
        ActivityHomeBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_home);
        // A one-element array lets the lambda record the clicked view, since a lambda cannot
        // assign a captured local.
        View[] clicked = new View[1];
        binding.setClick(v -> clicked[0] = v);
        // Pushes the click variable into the views now; without it the listener is set only on a
        // later frame and performClick would find none.
        binding.executePendingBindings();

        assertSame(binding.contentFl, activity.findViewById(R.id.content_fl));
        binding.homeLl.performClick();
        assertSame(binding.homeLl, clicked[0]);
        assertEquals(R.id.homeLl, clicked[0].getId());
    }

    @Test
    public void fragmentBindingHoldsItsViews() {
        HomeFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, parent, false);
        View[] clicked = new View[1];
        binding.setClickListener(v -> clicked[0] = v);
        binding.executePendingBindings();

        assertNotNull(binding.viewPager);
        assertNotNull(binding.slidingTabLayout);
        binding.firstImage.performClick();
        assertSame(binding.firstImage, clicked[0]);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void listItemHandsItsPositionToTheClickHandler() {
        LiveRoomManager2Binding binding = DataBindingUtil.inflate(inflater, R.layout.live_room_manager2, parent, false);
        int[] position = {-1};
        // The handler gets the position variable set below, so a click must report 4 rather than
        // the starting -1.
        binding.setClickHandler((view, pos) -> position[0] = pos);
        binding.setPosition(4);
        binding.executePendingBindings();

        binding.buttonPush.performClick();
        assertEquals(4, position[0]);
        assertNotNull(binding.avatarImage);
    }

    @Test
    public void includedLayoutComesBoundAsItsOwnBinding() {
        FragmentMainBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, parent, false);

        assertNotNull(binding.mainAnchor);
        assertTrue(binding.mainAnchor instanceof ViewMainAnchorBindingImpl);
        // getBinding on the include's root returns the same object, so the include's binding is
        // registered on its own view.
        assertSame(binding.mainAnchor, DataBindingUtil.getBinding(binding.mainAnchor.getRoot()));
    }

    @Test
    public void viewStubWaitsUninflated() {
        BuffetFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.buffet_fragment, parent, false);

        assertNotNull(binding.viewStub.getViewStub());
        // The stub proxy holds the ViewStub and reports it uninflated until something inflates it.
        assertFalse(binding.viewStub.isInflated());
    }
}
