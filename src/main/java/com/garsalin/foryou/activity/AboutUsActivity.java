/*
 * Shows the app name with its version on the next line in one text view, and puts an Up arrow in
 * the action bar. Up and Back both close the screen with the same slide-out animation pair.
 */
package com.garsalin.foryou.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsalin.foryou.R;
import com.garsalin.foryou.devmaster.DMUtil;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Assumes the theme gives this activity an action bar. The arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvAboutUs = findViewById(R.id.tvAboutUs);
        // Example: with app name For You and version name 1.0 the text is For You, a line break,
        // then Version 1.0, as InfoScreensTest expects.
        tvAboutUs.setText(getString(R.string.app_name) + "\nVersion " + DMUtil.versionName(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen the same way as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so this pair replaces the
        // default exit transition.
        overridePendingTransition(R.anim.left_to_right_bacfaceout, R.anim.left_to_right_backfacein);
    }
}
