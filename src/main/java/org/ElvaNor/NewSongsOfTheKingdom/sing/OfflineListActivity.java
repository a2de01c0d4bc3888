/*
 * Base screen for offline lists: a toolbar, a LoadingLayout and a RecyclerView whose adapter the
 * subclasses assign. ButterKnife binds the views in onCreate. Subclasses call showListContent or
 * showListError as their data arrives, which also enables or disables the multi-select toggle. The
 * toolbar click handler switches selection mode, select-all and delete on the adapter. The
 * callbacks onValue and onEvent update the selected count, delete button and select-all box, and
 * leave selection mode.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.IntCallback;
import app.callbacks.VoidCallback;

import helper.ActivityHelper;

import app.util.ClickThrottle;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.BaseSelectableAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;

/**
 * 离线列表
 */
public abstract class OfflineListActivity extends BaseActivity implements IntCallback, VoidCallback {
    @BindView(2131297199)
    RelativeLayout rlToolbar;
    @BindView(2131297619)
    TextView tvTitle;
    @BindView(2131296836)
    ImageView ivListMultipleChoice, ivBack, ivDelete;
    @BindView(2131296495)
    CheckBox cbChooseAll;
    @BindView(2131296982)
    LoadingLayout llOfflineList;
    @BindView(2131297209)
    RecyclerView rvChoiceList;
    @BindView(2131297672)
    View viewShadow;
    /**
     * Null until a subclass receives a non-empty list.
     */
    protected BaseSelectableAdapter adapter;

    @Override
    public void applyStatusBar() {
        WindowUtils.applyToolbarInsets(this, rlToolbar);
    }

    @OnClick({R.id.tv_multiple_choice, R.id.iv_back, R.id.iv_delete, R.id.cb_choose_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_multiple_choice: //多选点击事件
                //防止快速重复点击
                if (ClickThrottle.isRepeatedWithin500ms()) return;
                if (adapter != null) {
                    // Entering selection mode needs at least one item; leaving it does not.
                    if (adapter.isSelectionMode()) setMultipleChoiceMode(false);
                    else {
                        if (adapter.getItems().size() == 0) return;
                        setMultipleChoiceMode(true);
                    }
                }
                break;
            case R.id.cb_choose_all:
                // The choice follows the adapter's own state, not the checkbox's, and the checkbox
                // is then set to match.
                if (adapter.isAllSelected()) {
                    cbChooseAll.setChecked(false);
                    adapter.selectAll(false);
                } else {
                    cbChooseAll.setChecked(true);
                    adapter.selectAll(true);
                }
                break;
            case R.id.iv_delete:
                // Deletion goes through the adapter's confirmation, and only when at least one
                // item is selected.
                if (adapter.getSelectedCount() > 0)
                    adapter.confirmDeleteSelected();
                break;
        }
    }

    private void setMultipleChoiceMode(boolean isInMultipleChoiceMode) {
        if (isInMultipleChoiceMode) {
            WindowUtils.setVisibilityAll(View.GONE, ivBack, tvTitle);
            WindowUtils.setVisibilityAll(View.VISIBLE, ivDelete, viewShadow, cbChooseAll);
            // Delete stays disabled until onValue reports a count above zero.
            ivDelete.setEnabled(false);
        } else {
            WindowUtils.setVisibilityAll(View.VISIBLE, ivBack, tvTitle);
            WindowUtils.setVisibilityAll(View.GONE, ivDelete, viewShadow, cbChooseAll);
        }
        // Entering and leaving both reset select-all to unchecked and its label to zero selected
        // items.
        cbChooseAll.setChecked(false);
        cbChooseAll.setText(TextFormatUtils.getPlural(R.plurals.ids_selected_sing_item, 0));
        ivListMultipleChoice.setSelected(isInMultipleChoiceMode);
        adapter.setSelectionMode(isInMultipleChoiceMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        ActivityHelper.setTranslucentStatusBar(this, 51, null);
    }

    @Override
    public void onEvent() {
        setMultipleChoiceMode(false);
        // After leaving selection mode, the toggle is enabled only when items remain, so an
        // emptied list cannot enter it again.
        ivListMultipleChoice.setEnabled(adapter != null && adapter.getItemCount() > 0);
    }

    @Override
    public void onValue(int count) {
        ivDelete.setEnabled(count > 0);
        // A failure formatting the label is printed and skipped, so the checkbox state below still
        // updates.
        try {
            cbChooseAll.setText(TextFormatUtils.getPlural(R.plurals.ids_selected_sing_item, count));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The box is checked only when the adapter reports every item selected.
        cbChooseAll.setChecked(adapter.isAllSelected());
    }

    @Override
    protected void onReleaseResources() {

    }

    protected void showListContent() {
        llOfflineList.showContent();
        ivListMultipleChoice.setEnabled(true);
    }

    protected void showListError() {
        llOfflineList.showError();
        ivListMultipleChoice.setEnabled(false);
    }
}
