/*
 * The app's start under Robolectric, its host here (README: "Start"): the launcher intent opens
 * SplashActivity with the API server stand-in up; Splash hands over to HomeActivity, and this
 * prints what the Home screen shows once the Popular grid has filled from the server.
 */
package apiserver;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalin.foryou.R;
import com.garsalin.foryou.activity.HomeActivity;
import com.garsalin.foryou.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            ApiServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getShortClassName());

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            RecyclerView grid = home.findViewById(R.id.RVvideoList);
            ApiServer.await(() -> grid != null && grid.getChildCount() > 0);
            System.out.println("Toolbar title: " + home.getSupportActionBar().getTitle());
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView name = grid.getChildAt(i).findViewById(R.id.tvVideoName);
                System.out.println("Tile: " + name.getText());
            }
        } finally {
            ApiServer.stop();
        }
    }
}
