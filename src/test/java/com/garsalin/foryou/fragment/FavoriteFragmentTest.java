/*
 * Robolectric tests of the Favorite drawer item. With nothing saved, it shows only the empty
 * label. Favourites marked from ViewVideo's favorite action appear as tiles in the order they were
 * marked. Removing a tile also removes its entry from the MAIN array of the TEMP preference, so
 * the grid and the stored list stay the same length.
 */
package com.garsalin.foryou.fragment;

import android.content.Intent;
import android.view.View;

import com.garsalin.foryou.AppTestBase;
import com.garsalin.foryou.R;
import com.garsalin.foryou.activity.HomeActivity;
import com.garsalin.foryou.activity.ViewVideo;
import com.garsalin.foryou.devmaster.DMUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteFragmentTest extends AppTestBase {

    private static View emptyLabel(HomeActivity home) {
        return home.findViewById(R.id.tvNoAnyFavorite);
    }

    @Test
    public void noFavouritesShowsTheEmptyLabel() throws Exception {
        HomeActivity home = home().get();
        pick(home, R.id.nav_favorite);
        assertEquals("Favorite", home.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, emptyLabel(home).getVisibility());
        assertEquals(0, grid(home).getChildCount());
    }

    @Test
    public void savedFavouritesFillTheGridOpenTheirClipAndRemoveKeepsTempInStep() throws Exception {
        // Each clip is marked from its own ViewVideo screen before HomeActivity is built, so the
        // Favorite grid has to read them from storage.
        for (String clip : new String[]{"love/love1", "song/song2"}) {
            ViewVideo video = Robolectric.buildActivity(ViewVideo.class, clipIntent(clip)).setup().get();
            action(video, R.id.ic_favorite);
        }
        HomeActivity home = home().get();
        pick(home, R.id.nav_favorite);
        assertEquals(Arrays.asList("love1.", "song2."), tileNames(home));
        assertEquals(View.GONE, emptyLabel(home).getVisibility());

        click(grid(home).getChildAt(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), open.getComponent().getClassName());
        assertEquals(clipIntent("song/song2").getStringExtra("V_URL"), open.getStringExtra("V_URL"));

        // After settle, the removed love1 must be gone from both the grid and TEMP's MAIN array,
        // leaving song2 alone in each.
        click(grid(home).getChildAt(0).findViewById(R.id.tvRemoveFavorite));
        settle();
        assertEquals(Arrays.asList("song2."), tileNames(home));
        JSONArray main = new JSONObject(DMUtil.getSharedPreferences(home, "TEMP")).getJSONArray("MAIN");
        assertEquals(1, main.length());
        assertEquals("song2.", main.getJSONObject(0).getString("V_NAME"));

        click(grid(home).getChildAt(0).findViewById(R.id.tvRemoveFavorite));
        settle();
        // Removing the last favourite brings the empty label back and leaves MAIN as an empty
        // array rather than dropping it.
        assertEquals(View.VISIBLE, emptyLabel(home).getVisibility());
        assertEquals(0, new JSONObject(DMUtil.getSharedPreferences(home, "TEMP")).getJSONArray("MAIN").length());
    }
}
