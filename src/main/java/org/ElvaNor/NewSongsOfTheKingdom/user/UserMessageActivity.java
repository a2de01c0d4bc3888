/*
 * Shows the user's messages in a RecyclerView and lets the user select and delete them in an edit
 * mode. onCreate asks ApiClient to fetch messages and observes the list in UserMessageViewModel.
 * Each new list goes to onMessagesChanged, which diffs it against the adapter's items with
 * DiffCallback, applies the updates and swaps the adapter's list. No field holds edit mode:
 * setEditMode swaps which toolbar views are visible, and onViewClicked reads the mode back from
 * ivBack's visibility. Deleting asks for confirmation, then passes the adapter's selected ids to
 * UserMessageManager.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.ApiClient;

import app.message.UserMessageManager;
import app.message.UserMessageViewModel;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ProgressDialogBuilder;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ObjectUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;

public class UserMessageActivity extends ToolbarBaseActivity implements UserMessageAdapter.SelectionListener {
    /**
     * Created in onCreate. It reports selection changes back through onSelectionChanged and holds
     * the list that onMessagesChanged diffs against.
     */
    private UserMessageAdapter adapter;
    @BindView(2131297216)
    RecyclerView rvList;
    @BindView(2131296495)
    CheckBox cbChooseAll;
    @BindView(2131296739)
    Group groupDelete;
    @BindView(2131296997)
    LoadingLayout loadingLayout;
    @BindView(2131297430)
    RelativeLayout toolbar;
    @BindView(2131296823)
    ImageView ivBack;
    @BindView(2131297528)
    TextView tvMessageTitle;
    @BindView(2131296871)
    ImageView ivMessageEdit;
    @BindView(2131296824)
    ImageView ivBackNormal;
    @BindView(2131296836)
    ImageView ivDelete;

    /**
     * Plain intent with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserMessageActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        WindowUtils.applyStatusBarMargin(this, ivBack, tvMessageTitle, ivMessageEdit, ivBackNormal, cbChooseAll);
    }

    /**
     * Swaps the two toolbar sets. Entering edit mode resets the checkbox, label and delete button
     * through updateSelectedCount(0) before the adapter changes mode.
     */
    private void setEditMode(boolean isEditMode) {
        //根据是否是编辑模式更新UI,true:编辑模式，false:普通模式
        if (isEditMode) {
            WindowUtils.setVisibilityAll(View.GONE, ivBack, tvMessageTitle, ivMessageEdit);
            WindowUtils.setVisibilityAll(View.VISIBLE, ivBackNormal, cbChooseAll, groupDelete);
            updateSelectedCount(0);
        } else {
            WindowUtils.setVisibilityAll(View.VISIBLE, ivBack, tvMessageTitle, ivMessageEdit);
            WindowUtils.setVisibilityAll(View.GONE, ivBackNormal, cbChooseAll, groupDelete);
        }
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
        }
    }

    /**
     * 当数据源发生变化时更新列表
     */
    private void onMessagesChanged(List<UserMessage> messages) {
        // 防止为空
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // 列表为空时退出编辑模式
        if (messages.size() == 0) {
            setEditMode(false);
            loadingLayout.showError();//展示空列表
        } else {
            loadingLayout.showContent();
        }

        // 使用 DiffUtil 计算数据集的差异
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(adapter.getItems(), messages));
        // 分发更新给 RecyclerView
        diffResult.dispatchUpdatesTo(adapter);
        // 更新适配器数据集
        adapter.setItems(messages);
        // 根据消息列表更新编辑按钮的可编辑状态
        ivMessageEdit.setEnabled(messages.size() > 0);
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        updateSelectedCount(selectedCount);
    }

    /**
     * Selected ids are read before clearSelection; reading them afterwards would leave nothing to
     * delete.
     */
    private void deleteSelectedMessages(DialogInterface dialog, int which) {
        // 删除已选消息并退出编辑模式
        if (adapter != null) {
            UserMessageManager.getInstance().deleteMessages(adapter.getSelectedIds());
            adapter.clearSelection();
            setEditMode(false);
        }
    }

    /**
     * Checks the choose-all box when every item is selected: 3 of 3 checks it and 2 of 3 clears
     * it. Delete is enabled from one selection up. The label comes from a plural resource; if that
     * lookup throws, the old label stays.
     */
    private void updateSelectedCount(int selectedCount) {
        cbChooseAll.setChecked(selectedCount == adapter.getItemCount());
        ivDelete.setEnabled(selectedCount > 0);
        try {
            String msg = TextFormatUtils.getPlural(2131689474, selectedCount);
            cbChooseAll.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({2131296823, 2131296824,  2131296871,
            2131296836, 2131296495})
    public void onViewClicked(View view) {
        // One handler serves the five bound views and branches on the view id.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_back_normal) {
            setEditMode(false);
        } else if (id == R.id.iv_message_edit) {
            if (adapter != null && adapter.getItemCount() > 0) {
                // A visible ivBack means normal mode, so the tap enters edit mode; a hidden ivBack
                // means edit mode, so the tap leaves it. Nothing happens while the list is empty.
                boolean isEditMode = ivBack.getVisibility() == View.VISIBLE;
                setEditMode(isEditMode);
            }
        } else if (id == R.id.iv_delete) {
            showDeleteConfirm();
        } else if (id == R.id.cb_choose_all) {
            if (adapter != null) {
                // A CheckBox has already flipped its state when the click arrives, so isChecked is
                // the new state. Checked selects all and shows the full count; unchecked clears
                // the count to 0.
                adapter.selectAll(cbChooseAll.isChecked());
                updateSelectedCount(cbChooseAll.isChecked() ? adapter.getItemCount() : 0);
            }
        }
    }

    private void showDeleteConfirm() {
        // 已选中的消息数量
        int selectedCount = adapter.getSelectedIds().size();
        // 弹出确认删除框
        AlertDialog.Builder builder = new ProgressDialogBuilder(this);
        // Picks the singular message when exactly one item is selected and the plural one
        // otherwise, passing the count as the format argument. The positive button deletes and the
        // negative one just closes.
        builder.setMessage(getString(
                        selectedCount == 1 ? 2131820912 : 2131820913,
                        selectedCount)
                )
                .setPositiveButton(2131820577, (dialog, which) -> deleteSelectedMessages(dialog, which))
                .setNegativeButton(2131820573, null)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局并绑定视图
        setContentView(2131492913);
        // Views must be bound before the toolbar, adapter and loading layout are touched.
        ButterKnife.bind(this);
        setupToolbar(this);
        // 获取消息列表数据
        ApiClient.getInstance().getMessages();

        // 初始化变量
        this.adapter = new UserMessageAdapter(this);
        rvList.setAdapter(adapter);
        // The loading state stays until the first list reaches onMessagesChanged, which switches
        // to the content or the empty view.
        loadingLayout.showLoading();

        // 设置 Toolbar 的 Elevation
        ViewCompat.setElevation(toolbar, DisplayUtil.dpToPx(3));
        // 初始化时观察消息列表数据
        UserMessageViewModel model = ViewModelProviders.of(this).get(UserMessageViewModel.class);
        // LiveData ties the observer to this activity's lifecycle, so updates stop once it is
        // destroyed.
        model.getMessages().observe(this, messages -> {
            onMessagesChanged(messages);
        });
        // 删除功能默认不可用，直到选择一条数据为止
        ivDelete.setEnabled(false);
    }

    /**
     * 使用 DiffUtil 计算新旧消息列表的差异，以更新 RecyclerView。
     */
    public class DiffCallback extends DiffUtil.Callback {
        /**
         * The old list is the adapter's current items and the new list is the incoming one. Either
         * may be null and then counts as empty.
         */
        private List<UserMessage> oldList;
        private List<UserMessage> newList;

        public DiffCallback(List<UserMessage> oldList, List<UserMessage> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        /**
         * 获取旧数据集的大小。
         */
        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        /**
         * 获取新数据集的大小。
         */
        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        /**
         * 判断两个 item 是否是同一个。
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Sizes report 0 for a null list, so DiffUtil has no positions to ask about then. This
            // guard returns true only when both lists are null.
            if(newList == null || oldList == null){
                return newList == null && oldList == null ;
            }
            // Items match by id, compared through ObjectUtils.objectsEqual on the boxed ids; == on
            // two Integer objects would compare references.
            Integer newId = newList.get(newItemPosition).getId();
            Integer oldId = oldList.get(oldItemPosition).getId();
            return ObjectUtils.objectsEqual(newId,oldId);

        }

        /**
         * 如果前面的 areItemsTheSame 返回 true， 那么会继续调用此方法判断是否需要更新 item 的 UI。
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Relies on UserMessage.equals. DiffUtil calls this only for pairs areItemsTheSame
            // matched, and a false result marks that row as changed.
            return newList.get(newItemPosition).equals(oldList.get(oldItemPosition));
        }

    }

}
