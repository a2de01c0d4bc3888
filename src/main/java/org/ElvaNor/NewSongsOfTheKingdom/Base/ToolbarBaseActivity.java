/*
 * Sets a translucent status bar through ActivityHelper and, when a subclass returns a non-zero
 * title resource from getTitleRes, shows that title on the support action bar.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import helper.ActivityHelper;

public class ToolbarBaseActivity extends BaseActivity {

    public int getTitleRes() {
        return 0;
    }

    protected void setupToolbar(AppCompatActivity activity) {
        ActivityHelper.setTranslucentStatusBar(activity, 51, null);
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            // A zero title resource leaves the action bar's title settings unchanged.
            if (getTitleRes() != 0) {
                bar.setDisplayShowTitleEnabled(true);
                bar.setTitle(getTitleRes());
            }
        }
    }
}
