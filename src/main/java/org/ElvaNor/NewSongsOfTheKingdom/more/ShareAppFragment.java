/*
 * Shows a dialog fragment that offers to share the app. The back icon dismisses it. The share
 * button sends a fixed text with a link through the share flow in IntentUtils and logs the share.
 * On tablets onStart gives the dialog window a fixed size. On other devices onDestroyView resets
 * the status bar.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.m0;

import app.util.ClickThrottle;
import app.util.DisplayUtil;

import helper.ActivityHelper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;

import skin.support.SkinCompatManager;

public class ShareAppFragment extends BaseDialogFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(2131297619)
    TextView tvTitle;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private void onBackClicked(View view) {
        dismiss();
    }

    private void onShareClicked(View view) {
        // Drops rapid repeated taps so only one share is started.
        if (ClickThrottle.isRepeatedCall()) {
            return;
        }
        shareApp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(2131493026, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Dims the share button under the night skin.
        if (SkinCompatManager.getInstance().isNightSkin()) {
            tvShare.setAlpha(0.7f);
        }
        ivBack.setOnClickListener(this::onBackClicked);
        tvShare.setOnClickListener(this::onShareClicked);
        if (DeviceUtils.isTablet()) {
            m0.g(tvTitle, 0);
            m0.g(ivBack, 0);
        }
        return root;
    }

    @SuppressLint("CheckResult")
    public void shareApp() {

        // Joins the string resource and a link on a new line and passes the result to
        // IntentUtils.shareText.
        String shareSongBook = getString(2131820909)
                + "\nhttps://hymns.example/songs.php";
        IntentUtils.shareText(shareSongBook);
        GAEventSendUtil.logShareApp();
    }

    @Override
    public void onDestroyView() {
        if (!App.getInstance().isTablet()) {
            ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and its window can be null, so both are checked before the window is resized
        // to 560 by 450 dp.
        if (App.getInstance().isTablet() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(DisplayUtil.dpToPx(560f), DisplayUtil.dpToPx(450f));
        }
    }


}
