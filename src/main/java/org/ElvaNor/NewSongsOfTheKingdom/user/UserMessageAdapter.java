/*
 * Shows user messages in a swipeable list and supports a multi-select edit mode. bindItem fills in
 * title, content and date and marks unread items (status 0) with a leading drawable.
 * bindSelectionState then shows or hides the checkbox and turns swiping on or off according to
 * editMode. Clicks in MsgVH open the detail screen, delete a message through UserMessageManager
 * or, in edit mode, add or remove the message id in selectedIds and report the new count to the
 * SelectionListener. setEditMode and selectAll change this shared state and then ask the list to
 * rebind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.message.UserMessageManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class UserMessageAdapter extends BindingRecyclerAdapter<UserMessage, UserMessageAdapter.MsgVH> {

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }

    private boolean editMode = false;
    /**
     * Holds message ids, not adapter positions, and is shared by every holder.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private SelectionListener listener;

    public UserMessageAdapter(SelectionListener listener) {
        super(2131493102);
        this.listener = listener;
    }

    @Override
    protected void bindItem(MsgVH holder, UserMessage item, int position) {
        holder.tvMsgTitle.setText(item.getTitle());
        holder.tvMsgContent.setText(item.getMessage());
        holder.tvMsgDate.setText(item.getTime());

        // if unread message
        if (item.getStatus() == 0) {
            // put an unread marker
            holder.tvMsgTitle.setCompoundDrawablesWithIntrinsicBounds(holder.itemView.getContext().getResources().getDrawable(2131165738),
                        null, null, null);
        } else {
            holder.tvMsgTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        bindSelectionState(holder, item);
    }

    @Override
    public void onBindViewHolder(MsgVH holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, for example after selectAll calls
        // notifyDataSetChanged. Any payload, such as the boolean that setEditMode passes,
        // refreshes only the checkbox and swipe state and leaves the text as it is.
        if (payloads.isEmpty()) {
            bindItemWithPayloads(holder, items.get(position), position, payloads);
        } else {
            bindSelectionState(holder, items.get(position));
        }
    }

    private void bindSelectionState(MsgVH holder, UserMessage item) {
        // check the selection
        if (editMode) {
            // The checked state is read from selectedIds, so a recycled holder shows the state of
            // its current item.
            holder.cbChoose.setChecked(selectedIds.contains(item.getId()));
            holder.cbChoose.setVisibility(View.VISIBLE);

            if (holder.smlItemRoot.g())
                holder.smlItemRoot.h();
            // Swiping stays disabled while the user is choosing items.
            holder.smlItemRoot.setSwipeEnable(false);
        } else {
            // hide the check
            if (App.getInstance().isTablet()) {
                // On tablets INVISIBLE keeps the checkbox's space so the row layout does not
                // shift; on phones GONE collapses that space.
                holder.cbChoose.setVisibility(View.INVISIBLE);
            } else {
                holder.cbChoose.setVisibility(View.GONE);
            }
            holder.smlItemRoot.setSwipeEnable(true);
        }

        if (LocaleUtil.isRightToLeft()) {
            holder.smlItemRoot.j(false);
        }
    }

    // Select all
    public void selectAll(boolean selectAll) {
        if (selectedIds == null)
            selectedIds = new ArrayList<>();
        // Ids already present are skipped, so repeated selectAll(true) calls add no duplicates.
        if (selectAll) {
            for (UserMessage item :
                    items) {
                if (!selectedIds.contains(item.getId()))
                    selectedIds.add(item.getId());
            }
        } else {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    public void setEditMode(boolean enable) {
        editMode = enable;
        // Passing enable as the payload sends every row down the partial path in onBindViewHolder,
        // so only selection state is rebound.
        notifyItemRangeChanged(0, getItemCount(), enable);
        if (!editMode && selectedIds != null)
            selectedIds.clear();
    }

    class MsgVH extends BaseViewHolder {

        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;
        @BindView(R.id.tv_msg_date)
        TextView tvMsgDate;
        @BindView(R.id.cb_choose)
        CheckBox cbChoose;
        @BindView(R.id.s_ml_item_root)
        SwipeMenuLayout smlItemRoot;

        public MsgVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.cb_choose, R.id.content, R.id.delete})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.content:
                    if (editMode) {
                        // setChecked does not fire the click listener, so onEditStatusClick is
                        // called directly to keep selectedIds in step with the checkbox.
                        cbChoose.setChecked(!cbChoose.isChecked());
                        onEditStatusClick();
                    } else {
                        UserMsgDetailActivity.start(view.getContext(), items.get(getLayoutPosition()));
                    }
                    break;
                case R.id.delete:
                    UserMessageManager.getInstance().deleteMessage(getItems().get(getAdapterPosition()).getId());
                    break;
                case R.id.cb_choose:
                    onEditStatusClick();
                    break;
            }
        }

        private void onEditStatusClick() {
            // The position is read at click time, so the id belongs to the row currently shown.
            int msgId = items.get(getLayoutPosition()).getId();
            if (cbChoose.isChecked()) {
                selectedIds.add(msgId);
            } else {
                // Integer.valueOf selects the remove(Object) overload; remove(int) would instead
                // drop whatever element sits at that index.
                selectedIds.remove(Integer.valueOf(msgId));
            }
            if (listener != null) {
                listener.onSelectionChanged(selectedIds.size());
            }
        }
    }
}
