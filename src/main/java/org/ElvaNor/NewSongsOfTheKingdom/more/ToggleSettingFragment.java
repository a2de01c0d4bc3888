/*
 * Dialog fragment with two radio options for listening quality, backed by the listen-quality flag
 * in the MusicDataConfig singleton. onCreateView checks the option that matches the stored flag.
 * Each later change writes the flag and resumes the player.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import helper.ActivityHelper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;

import musicplayer.client.MusicPlayerManager;

import skin.support.theme.ThemeUtils;

import app.util.DisplayUtil;

public class ToggleSettingFragment extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toggle_setting, container, false);
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // The back arrow is tinted with the theme's primary color and closes the dialog; layouts
        // without a toolbar skip this.
        if (toolbar != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_blue);
            drawable.setColorFilter(ThemeUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        }

        RadioGroup modeGroup = view.findViewById(R.id.radio_group_layout);
        // The listener is attached before the check below, so the initial check also calls
        // onToggleChecked, whose guard finds the stored value unchanged and does nothing.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> onToggleChecked(group, checkedId));

        // true selects high and false selects medium.
        boolean isChecked = getConfig().isListenQuality();

        if (isChecked) {
            modeGroup.check(R.id.rb_high);
        } else {
            modeGroup.check(R.id.rb_medium);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On tablets the dialog width is fixed at 280 dp.
        if (App.getInstance().isTablet() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(DisplayUtil.dpToPx(280.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    private void onBackClick(View v) {
        dismiss();
    }

    /**
     * The player is resumed only when the stored value actually changes.
     */
    private void onToggleChecked(RadioGroup group, int checkedId) {
        // Picking high while the flag is false sets it to true and calls
        // MusicPlayerManager.resume(); picking high again does nothing, and other ids are ignored.
        switch (checkedId) {
            case R.id.rb_medium: {
                if (getConfig().isListenQuality()) {
                    getConfig().setListenQuality(false);
                    MusicPlayerManager.resume();
                }

                break;
            }

            case R.id.rb_high: {
                if (!getConfig().isListenQuality()) {
                    getConfig().setListenQuality(true);
                    MusicPlayerManager.resume();
                }

                break;
            }
        }
    }

}
