/*
 * Callback reporting a clicked view together with its integer position.
 */
package com.garsalin.foryou.DMInterface;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
