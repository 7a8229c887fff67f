/*
 * Checks that home first shows its empty state with the content hidden, and that the empty state's
 * add button starts the add-profile screen.
 */
package com.dradario.namemaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dradario.namemaster.activity.AddBasicinfoActivity;
import com.dradario.namemaster.activity.HomeActivity;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsOnTheEmptyViewWhoseButtonAddsAProfile() {
        HomeActivity home = AppDriver.startHome();
        MultiStateView states = home.findViewById(R.id.multiStateView);
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility());
        assertEquals(View.GONE, states.getView(MultiStateView.VIEW_STATE_CONTENT).getVisibility());
        View addProfile = home.findViewById(R.id.addProfile);
        assertEquals(View.VISIBLE, addProfile.getVisibility());
        addProfile.performClick();
        // Only the started intent is checked; the add screen itself is not built.
        assertEquals(AddBasicinfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
