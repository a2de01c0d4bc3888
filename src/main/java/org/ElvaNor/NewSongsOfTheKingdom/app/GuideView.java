/*
 * First-launch guide view that inflates its own layout and shows a single pager page with the
 * terms agreement text and an action button. Tapping the button clears the first-open preference,
 * notifies the hosting context if it implements OnGuideFinishListener, and logs the first-launch
 * event. The listener is taken from the constructor's context and dropped on detach, so a detached
 * view no longer reports finishing.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class GuideView extends FrameLayout {

    ImageView guideImage;
    TextView contentText;
    Button actionButton;

    /**
     * Pages for the pager; initView adds the single page, and GuidePagerAdapter reads this same
     * list.
     */
    private List<View> pageViews = new ArrayList<>();
    private OnGuideFinishListener listener;

    public GuideView(Context context) {
        super(context);
        initView(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void updateContent() {
        contentText.setText(AgreementDialogs.termsAgreementText(getContext()));
        // The link movement method makes the links inside the agreement text clickable.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * All three constructors end here, so every GuideView inflates the same layout and builds the
     * same single page.
     */
    private void initView(Context context) {
        // Only a context that implements the interface becomes the listener; otherwise finishing
        // is not reported.
        if (context instanceof OnGuideFinishListener) {
            listener = (OnGuideFinishListener) context;
        }

        LayoutInflater.from(getContext())
                .inflate(R.layout.guide_activity, this, true);

        // In right-to-left locales the close button is mirrored horizontally.
        if (LocaleUtil.isRightToLeft()) {
            findViewById(R.id.wizard_close_button).setScaleX(-1f);
        }

        RtlViewPager mViewPager = findViewById(R.id.viewpager);
        // attachToRoot is false, so the pager adapter, not the inflater, adds this page to the
        // pager.
        View item_one_guide = LayoutInflater.from(getContext())
                .inflate(R.layout.view_guide_item_one, mViewPager, false);
        pageViews.add(item_one_guide);


        guideImage = findViewById(R.id.guide_image);
        // The page is not attached yet, so its views are looked up on the page itself rather than
        // through this view's findViewById.
        contentText = item_one_guide.findViewById(R.id.content_text);
        actionButton = item_one_guide.findViewById(R.id.action_button);

        updateContent();

        actionButton.setOnClickListener(this::onActionClick);

        mViewPager.setAdapter(new GuidePagerAdapter(pageViews));
        mViewPager.setCurrentItem(0);


    }

    private void onActionClick(View view) {
        // reset first open
        TipPreferences.getInstance().clearFirstOpen();

        // Null when the context was not a listener or the view has already been detached.
        if (listener != null) {
            listener.onGuideFinished();
        }
        // GA log
        GAEventSendUtil.logFirstLaunch();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablet-sized configurations the guide image switches to another drawable; other
        // configuration changes leave the image as it is.
        if (App.getInstance().isTablet()) {
            guideImage.setImageResource(2131165341);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
    }

    public interface OnGuideFinishListener {
        void onGuideFinished();
    }

    /**
     * Serves views from the shared list by position; the same view instance is added on
     * instantiate and removed on destroy, so pages are never recreated.
     */
    static class GuidePagerAdapter extends PagerAdapter {
        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only by identity, since instantiateItem returns the view
            // itself.
            return view == object;
        }
    }
}
