package com.dradario.namemaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradario.namemaster.activity.HomeActivity;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsOnTheEmptyViewWithItsAddProfileButton() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dradario.namemaster");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MultiStateView states = home.findViewById(R.id.multiStateView);
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.addProfile).getVisibility());
    }
}
