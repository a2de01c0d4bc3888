/*
 * Shows the lyrics of one accompaniment and lets the user take either the whole song or a marked
 * span of it, passing the choice as a pair of longs to the host activity. The Acc given to
 * newInstance travels in the arguments and is read back in onCreateView. It is then handed to an
 * AccPresenter, which calls back into onLyricLoaded to fill the lyric view. Each of the three
 * buttons removes the fragment from its parent fragment manager after acting.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.callbacks.LongPairCallback;

import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

import app.lyrics.AccPresenter;

import app.util.DisplayUtil;

/**
 * 选择开始emd
 */
public class SingChooseABFragment extends LazyLoadFragment implements AccPresenter.AccView {
    @BindView(2131296823)
    ImageView ivBack;
    @BindView(2131297619)
    TextView tvTitle;
    @BindView(2131296999)
    SingLrcView lrcViewChoose;
    @BindView(2131297586)
    TextView tvSelectAll;
    @BindView(2131297587)
    TextView tvSelectPart;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView.
     */
    Unbinder unbinder;

    //选整首和选片断回调
    private LongPairCallback callback;

    private AccPresenter accPresenter;
    /**
     * Set from the arguments in onCreateView and matched against in onLyricLoaded.
     */
    private Acc currentAcc;

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        accPresenter = new AccPresenter();
        // The listener is set before loadLrc so the lyric result can reach onLyricLoaded.
        accPresenter.setListener(this);
        accPresenter.loadLrc(currentAcc);

        // Runs after binding, since it resizes the bound views.
        adjustTabletWidths();

        lrcViewChoose.setOnPlayClickListener(progress -> logProgress(progress));
    }

    private static boolean logProgress(long progress) {
        new StringBuilder().append("progress:").append(progress);
        return true;
    }

    public static SingChooseABFragment newInstance(Acc acc) {
        Bundle args = new Bundle();
        // Read back under the same key in onCreateView.
        args.putParcelable("acc", acc);
        SingChooseABFragment fragment = new SingChooseABFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void adjustTabletWidths() {
        if (App.getInstance().isTablet()) {
            // On tablets both buttons get the same fixed width of 180 dp in place of the layout's
            // width.
            tvSelectAll.getLayoutParams().width = DisplayUtil.dpToPx(180.0F);
            tvSelectPart.getLayoutParams().width = DisplayUtil.dpToPx(180.0F);
            ((ConstraintLayout.LayoutParams) tvSelectAll.getLayoutParams()).horizontalChainStyle = 2;
            // The margin step repeats the tablet test, so onConfigurationChanged can also call it
            // on its own.
            adjustLrcMargins();
        }
    }

    private void adjustLrcMargins() {
        if (!App.getInstance().isTablet()) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lrcViewChoose.getLayoutParams();
        // Tablets in landscape get 40 dp above and below the lyric view; in portrait they get 80
        // dp.
        if (App.getInstance().isLandscape()) {
            params.topMargin = DisplayUtil.dpToPx(40.0F);
            params.bottomMargin = DisplayUtil.dpToPx(40.0F);
        } else {
            params.topMargin = DisplayUtil.dpToPx(80.0F);
            params.bottomMargin = DisplayUtil.dpToPx(80.0F);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement LongPairCallback, callback stays null and the select
        // buttons only close the fragment.
        if (context instanceof LongPairCallback) {
            callback = (LongPairCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sing_selected, container, false);
        unbinder = ButterKnife.bind(this, view);

        // currentAcc must be non-null, since onLyricLoaded compares ids against it.
        currentAcc = getArguments().getParcelable("acc");

        initPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onLazyResume() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLyricLoaded(Acc acc, boolean lyricChanged) {
        // Skips results for a different accompaniment, results whose lyric did not change, and
        // calls after onDestroyView, when unbinding has nulled lrcViewChoose.
        if (lyricChanged && lrcViewChoose != null && acc.getId().equalsIgnoreCase(currentAcc.getId())) {
            lrcViewChoose.setLyrics(acc.getmLrcEntryList(), 0L);
        }
    }


    public void stopLyric() {
        // The null check lets this be called after the view has been destroyed.
        if (null != lrcViewChoose) {
            lrcViewChoose.dismissHandles();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the lyric margins depend on orientation; the button widths depend on tablet status
        // alone and keep their earlier values.
        adjustLrcMargins();
    }

    @OnClick({R.id.iv_back, R.id.tv_select_all, R.id.tv_select_part})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                lrcViewChoose.dismissHandles();
                getParentFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.tv_select_all:
                //选整首
                if (callback != null) {
                    // The pair 0 and Long.MAX_VALUE covers a song of any length, marking the whole
                    // song rather than a measured span.
                    callback.onBytes(0L, Long.MAX_VALUE);
                }

                //返回
                getParentFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.tv_select_part:
                //选片断
                if (callback != null) {
                    // The span is the start and end times the user marked in the lyric view.
                    callback.onBytes(lrcViewChoose.getSelectStartTime(), lrcViewChoose.getSelectEndTime());
                }

                //返回
                getParentFragmentManager().beginTransaction().remove(this).commit();

                //google analysis统计
                GAEventSendUtil.logSingCaptureClick();
                break;
            default:
                break;
        }
    }
}
