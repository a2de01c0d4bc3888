/*
 * Builds a bottom-sheet dialog with two pages: a reverberation list and a panel for accompaniment
 * volume and pitch key. initView must run first. It binds the tab layout and pager, inflates both
 * pages and hands them to a two-page adapter that only adds the views it is given. It then looks
 * up the panel's controls and calls init and setEnable. Volume and key are read from and written
 * to the SingSettings singleton, and after each change the host, cast to SingActivity, applies
 * them to its player. dismiss releases the bindings.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog.BaseBottomSheetDialog;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.ReverberationItem;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.SingReverberationAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import app.sing.SingSettings;

import app.audio.ReverberationRepository;

/**
 *k歌界面混响，音量的设置弹窗
 */
public class SingTuningDialog extends BaseBottomSheetDialog implements View.OnClickListener {


    private SeekBar sbaac;

    private SeekBar sbEarReturn;


    private FrameLayout flKeyDecrease;

    private FrameLayout flKeyPlus;

    private TextView tvEarReturn;

    private TextView tvAcc;

    private TextView tvPitchKey;

    private TextView tvKeyValue;

    /**
     * Current pitch key, kept between -10 and 10 by onClick when it starts in that range.
     */
    private int keyValue;

    @BindView(2131297373)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(2131297691)
    RtlViewPager vpSoundEffect;

    private RecyclerView rvSingReverberation;

    private ConstraintLayout clSingTuningVolume;


    private SingReverberationAdapter singReverberationAdapter;

    /**
     * Taken from the repository singleton when the dialog is constructed, before initView builds
     * the adapter over it.
     */
    private List<ReverberationItem> mReverberationList = ReverberationRepository.getInstance().getItems();



    /**
     * Chooses which volume-panel layout initView inflates.
     */
    private boolean supportLowLatency;

    public SingTuningDialog(Activity context,boolean supportLowLatency) {
        super(context);
        this.supportLowLatency=supportLowLatency;
    }

    /**
     * Set by initView and released in dismiss; stays null if initView never ran.
     */
    private Unbinder mUnbinder;


    private void init() {
        // Settings hold the volume as a fraction and the bar works in whole percent, so 0.75 shows
        // as progress 75.
        sbaac.setProgress((int) (SingSettings.getInstance().getAacVolume() * 100));
        sbaac.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                // Saved only when the user lets go of the bar, so one drag gives one settings
                // write and one applyVolume call; progress 40 is stored as 0.4.
                SingSettings.getInstance().setAacVolume((float) seekBar.getProgress() / 100);
                ((SingActivity) mActivity).getSingPlayer().applyVolume();
            }
        });

        // The lookup in initView gives null when the inflated panel lacks this view, so the
        // ear-return bar is optional.
        if (sbEarReturn != null) {
            sbEarReturn.setProgress((int) (SingSettings.getInstance().getEarReturnVolume() * 100));
            sbEarReturn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {

                }
            });
        }
    }


    private void setViewPager() {
        // With only two pages, a limit of 2 keeps both pages attached, so the adapter, which has
        // no destroyItem override, never has a page removed.
        vpSoundEffect.setOffscreenPageLimit(2);
        vpSoundEffect.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // Each tab title is a single space covered by an ImageSpan, so the tab shows an
                // icon; position 0 and position 1 use different drawables.
                Drawable drawable = mActivity.getResources().getDrawable(position == 0 ? 2131165687 : 2131165745);
                SpannableStringBuilder sb = new SpannableStringBuilder(" ");
                ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The bounds must be set, or the span is drawn at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                sb.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sb;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // The added view is also returned as the page key, so the identity check in
                // isViewFromObject matches it.
                container.addView(position == 0 ? rvSingReverberation : clSingTuningVolume);
                return (position == 0 ? rvSingReverberation : clSingTuningVolume);

            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        vpSoundEffect.setPagingEnabled(false);
        // Called after the adapter is set, so the tabs take their count and titles from getCount
        // and getPageTitle.
        mSlidingTabLayout.setViewPager(vpSoundEffect);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

    }

    public SingReverberationAdapter getSingReverbeAdapter() {
        return singReverberationAdapter;
    }

    @Override
    public void initView() {

        // Binding must come before the pages are inflated, because vpSoundEffect is their parent
        // for layout parameters.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_sing_tuning, null);
        setContentView(view);
        mUnbinder = ButterKnife.bind(this, view);

        rvSingReverberation = (RecyclerView) LayoutInflater.from(mActivity).inflate(R.layout.view_sing_reverberation, vpSoundEffect, false);

        if (LocaleUtil.isRightToLeft()) {
            ViewCompat.setLayoutDirection(rvSingReverberation, View.LAYOUT_DIRECTION_RTL);
        }

        // Both pages are inflated without being attached; the pager adds them later in
        // instantiateItem.
        clSingTuningVolume = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(supportLowLatency ? R.layout.view_sing_tuning : R.layout.view_sing_tuning_ndk, vpSoundEffect, false);

        setViewPager();


        sbaac = clSingTuningVolume.findViewById(R.id.sb_accompaniment);
        flKeyDecrease = clSingTuningVolume.findViewById(R.id.fl_key_decrease);
        flKeyPlus = clSingTuningVolume.findViewById(R.id.fl_key_plus);
        sbEarReturn = clSingTuningVolume.findViewById(R.id.sb_ear_return);
        tvEarReturn = clSingTuningVolume.findViewById(R.id.tv_ear_return);
        tvAcc = clSingTuningVolume.findViewById(R.id.tv_acc);
        tvPitchKey = clSingTuningVolume.findViewById(R.id.tv_pitch_key);
        tvKeyValue = clSingTuningVolume.findViewById(R.id.tv_key_value);

        keyValue = SingSettings.getInstance().getPitchKeyValue();

        tvKeyValue.setText(String.valueOf(keyValue));


        singReverberationAdapter = new SingReverberationAdapter(mReverberationList);
        // Tablets get a four-column grid; other devices get two horizontally scrolling rows.
        if (App.getInstance().isTablet()) {
            rvSingReverberation.setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else {
            rvSingReverberation.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        }
        rvSingReverberation.setAdapter(singReverberationAdapter);


        // Called only after sbaac and sbEarReturn are looked up, because init reads both.
        init();

        flKeyPlus.setOnClickListener(this);
        flKeyDecrease.setOnClickListener(this);


        // Runs last so the disabling applies to controls that already have their listeners.
        setEnable();
    }

    @Override
    public void onClick(final View v) {

        // Any click that is not on the plus frame counts as a decrease, since only the two key
        // frames are registered. At 10 a plus click returns with no change; at 9 it gives 10.
        if (v.getId() == R.id.fl_key_plus) {
            if (keyValue > 9) {
                return;
            }
            ++keyValue;
        } else {
            if (keyValue < -9) {
                return;
            }
            --keyValue;
        }
        // Display, settings and player are updated only when the key actually changed.
        tvKeyValue.setText(String.valueOf(keyValue));
        SingSettings.getInstance().setPitchKeyValue(keyValue);
        ((SingActivity) mActivity).getSingPlayer().applyPitch();
    }

    @Override
    public void setBackView(Drawable drawable, boolean isFitsSystemWindows) {
        // The given arguments are ignored: the fixed sheet background is always used, with
        // fits-system-windows false.
        super.setBackView(mActivity.getResources().getDrawable(R.drawable.bg_bottom_sheet_dialog), false);
    }

    public void setEnable() {

        // Whenever the ear-return bar exists, it and its label are set disabled and dimmed.
        if (sbEarReturn != null) {
            WindowUtils.setViewsEnabledDimmed(false,tvEarReturn,sbEarReturn);
        }

        // Matched by the host's simple class name, so only a host named ClearSingActivity also
        // gets its accompaniment and pitch controls disabled.
        if (mActivity.getClass().getSimpleName().equals("ClearSingActivity")) {
            WindowUtils.setViewsEnabledDimmed(false,tvAcc,sbaac);
            WindowUtils.setViewsEnabledDimmed(false,tvPitchKey,flKeyDecrease,flKeyPlus,tvKeyValue);
        }
    }

}
