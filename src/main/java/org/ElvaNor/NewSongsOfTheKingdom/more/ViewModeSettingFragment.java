/*
 * Dialog fragment with three radio options for download quality, stored in MusicDataConfig as an
 * int: 0 for low, 1 for medium, 2 for high. onCreateView checks the option for the stored value.
 * Each later check writes its value back.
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

import skin.support.theme.ThemeUtils;

import app.util.DisplayUtil;

public class ViewModeSettingFragment extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        View view = inflater.inflate(R.layout.view_mode_setting, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Tints the back arrow with the theme's primary color and closes the dialog on tap;
        // skipped when the layout has no toolbar.
        if (toolbar != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_blue);
            drawable.setColorFilter(ThemeUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        }

        RadioGroup modeGroup = view.findViewById(R.id.radio_group_layout);
        // Attached before the check below, so opening the dialog writes the stored value back
        // unchanged through onModeChecked.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChecked(group, checkedId));

        int quality = getConfig().getDownloadQuality();
        // A stored value outside 0 to 2 leaves all three buttons unchecked and writes nothing.
        switch (quality) {
            case 0: {
                modeGroup.check(R.id.rb_low);
                break;
            }

            case 2: {
                modeGroup.check(R.id.rb_high);
                break;
            }

            case 1: {
                modeGroup.check(R.id.rb_medium);
                break;
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tablets get a fixed dialog width of 280 dp.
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

    private void onModeChecked(RadioGroup group, int checkedId) {
        // The value is written on every check with no change test, and nothing else is notified.
        switch (checkedId) {
            case R.id.rb_low: {
                getConfig().setDownloadQuality(0);
                break;
            }

            case R.id.rb_high: {
                getConfig().setDownloadQuality(2);
                break;
            }

            case R.id.rb_medium: {
                getConfig().setDownloadQuality(1);
                break;
            }
        }
    }
}
