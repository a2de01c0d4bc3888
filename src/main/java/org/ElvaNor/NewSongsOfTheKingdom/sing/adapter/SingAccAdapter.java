/*
 * Shows a selectable list of accompaniment entries keyed by their id string. bindItem fills the
 * text and calls updateItemState. updateItemState switches a row between selection mode, which
 * shows a checkbox, and normal mode, which shows the order number, a status icon and a sing button
 * chosen from the entry's status. Row taps go through AccListVH.onViewClicked. In selection mode a
 * tap toggles the id in selectedKeys and reports the count. Otherwise it checks the network, the
 * local files and free space before opening SingActivity. Deleting one row or a selection sets the
 * stored status to 0 and removes the entry's directory.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ProgressDialogBuilder;
import app.util.DrawableTintUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.sing.OfflineAccompanyActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.theme.ThemeUtils;

import app.sing.StoragePaths;

public class SingAccAdapter extends BaseSelectableAdapter<Acc, SingAccAdapter.AccListVH, String> {

    /**
     * Read by each holder's constructor to choose text gravity; only the three-argument
     * constructor sets it from the locale, otherwise it stays false.
     */
    private boolean isRtl = false;
    /**
     * When true, updateItemState never turns swiping back on after selection mode ends.
     */
    private boolean swipeLocked;

    public SingAccAdapter(int resource, List<Acc> data, boolean locked) {
        super(resource, data);
        this.swipeLocked = locked;
        this.isRtl = LocaleUtil.isRightToLeft();
    }

    public SingAccAdapter(int resource, List<Acc> data) {
        super(resource, data);
        this.swipeLocked = false;
    }

    @Override
    protected void bindItem(AccListVH holder, Acc item, int position) {
        // The holder keeps the entry so its click handler acts on the row's current data after
        // recycling.
        holder.setAcc(item);
        holder.tvAccTitle.setText(item.getTitle());
        // Album "shxg" (compared ignoring case) picks the hymn title for the entry's language; any
        // other album picks the church hymn title. getAlbum must not return null here.
        String album = item.getAlbum().equalsIgnoreCase("shxg") ? LocaleUtil.getHymnTitle(item.getLan()) : LocaleUtil.getChurchHymnTitle(item.getLan());
        holder.tvAccAlbum.setText(album);
        holder.tvAccOrder.setText(String.valueOf(item.getOrderNumber()));

        updateItemState(holder, item);
    }

    @Override
    protected void bindItemWithPayloads(AccListVH holder, Acc item, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the base class. Any payload only
        // refreshes the selection and status state, leaving the title, album and order text as
        // they are.
        if (payloads.isEmpty()) {
            super.bindItemWithPayloads(holder, item, position, payloads);
        } else {
            updateItemState(holder, item);
        }
    }

    @Override
    protected void removeItemAt(int position) {
        // The list is changed before notifyItemRemoved, so the adapter's positions match the data.
        // The database update and directory deletion run on the disk IO executor, off the caller's
        // thread.
        Acc acc = items.remove(position);
        AppExecutors.getInstance().getDiskIO().execute(() -> removeAccData(acc));
        notifyItemRemoved(position);
    }

    @Override
    protected void deleteFromStorage(List<Acc> selectedItems) {
        List<String> keys = new ArrayList<>();
        for (Acc acc : selectedItems) {
            keys.add(acc.getId());
        }
        NewSongsDatabase.getInstance(App.getAppContext()).getAccompanyDao().updateStatusByIds(keys, 0);
        for (String key : keys) {
            StoragePaths.deleteAccompanyDir(key);
        }
    }

    private void updateItemState(AccListVH holder, Acc acc) {
        // Selection mode hides the order, status and sing views. The checkbox is set from
        // selectedKeys rather than kept from a recycled row.
        if (selectionMode) {
            WindowUtils.setVisibilityAll(View.GONE, holder.tvAccOrder, holder.ivStatus, holder.ivSing);
            holder.cbChoose.setVisibility(View.VISIBLE);
            holder.cbChoose.setChecked(selectedKeys.contains(acc.getId()));
            if (holder.smlItemRoot != null) {
                if (holder.smlItemRoot.g()) {
                    holder.smlItemRoot.h();
                }
                // Swiping is disabled while selecting, so a swipe cannot open the delete menu on a
                // row being checked.
                holder.smlItemRoot.setSwipeEnable(false);
            }
        } else {
            WindowUtils.setVisibilityAll(View.VISIBLE, holder.tvAccOrder, holder.ivStatus, holder.ivSing);
            holder.cbChoose.setVisibility(View.GONE);
            // A locked adapter leaves swiping as it was, so rows that were never enabled stay
            // unswipable.
            if (!swipeLocked && holder.smlItemRoot != null) {
                holder.smlItemRoot.setSwipeEnable(true);
            }
            // Status 0 hides the status icon. Status 1 shows the tinted icon. Status 2 picks its
            // icon from the host activity. Status 1 and 2 share one sing image and status 0 uses
            // another. Any other value changes neither image, so a recycled row keeps its previous
            // icons.
            int status = acc.getStatus();
            switch (status) {
                case 0:
                    WindowUtils.setVisibilityAll(View.GONE, holder.ivStatus);
                    holder.ivSing.setImageResource(2131165735);
                    break;
                case 1:
                    WindowUtils.setVisibilityAll(View.VISIBLE, holder.ivStatus);
                    Drawable icon = holder.ivStatus.getResources().getDrawable(2131165549);
                    DrawableTintUtil.setTint(icon, ThemeUtils.getColor(2131034595));
                    holder.ivStatus.setImageDrawable(icon);
                    holder.ivSing.setImageResource(2131165523);
                    break;
                case 2:
                    WindowUtils.setVisibilityAll(View.VISIBLE, holder.ivStatus);
                    Drawable icon2;
                    // Inside OfflineAccompanyActivity, status 2 looks the same as status 1;
                    // elsewhere it gets its own untinted icon.
                    if (!(holder.ivStatus.getContext() instanceof OfflineAccompanyActivity)) {
                        icon2 = holder.ivStatus.getResources().getDrawable(2131165632);
                    } else {
                        icon2 = holder.ivStatus.getResources().getDrawable(2131165549);
                        DrawableTintUtil.setTint(icon2, ThemeUtils.getColor(2131034595));
                    }
                    holder.ivStatus.setImageDrawable(icon2);
                    holder.ivSing.setImageResource(2131165523);
                    break;
            }
        }
    }

    /**
     * Static, so the background task from removeItemAt holds no reference to the adapter or
     * holder.
     */
    private static void removeAccData(Acc acc) {
        NewSongsDatabase.getInstance(App.getAppContext())
                .getAccompanyDao().updateStatus(acc.getId(), 0);
        StoragePaths.deleteAccompanyDir(acc.getId());
    }

    /**
     * Shown when a non-zero-status entry lacks its local files. Cancel does nothing, and the
     * positive button starts singing only if the network is up at that moment.
     */
    private void showConfirmDialog(Context context, Acc acc) {
        new ProgressDialogBuilder(context)
                .setMessage(2131820995)
                .setNegativeButton(2131820573, null)
                .setPositiveButton(2131820586, (dialog, which) -> startSingIfOnline(context, acc, dialog, which))
                .setCancelable(true)
                .create().show();
    }

    /**
     * The network is checked again when the button is pressed, since it may have changed while the
     * dialog was open.
     */
    private static void startSingIfOnline(Context context, Acc acc, DialogInterface dialog, int which) {
        if (NetworkUtils2.isNetworkAvailable()) {
            SingActivity.startSingActivity(context, acc);
        } else {
            ToastUtils.showToastAsync(context, 2131820606);
        }
    }

    /**
     * Inner (non-static) class, so its handlers read the adapter's selectionMode, selectedKeys and
     * selectionListener directly.
     */
    class AccListVH extends BaseViewHolder {
        Unbinder unbinder;
        @BindView(R.id.tv_acc_order)
        TextView tvAccOrder;
        @BindView(R.id.tv_acc_title)
        TextView tvAccTitle;
        @BindView(R.id.tv_accompany_status)
        TextView tvAccStatus;
        @BindView(R.id.tv_acc_album)
        TextView tvAccAlbum;
        @BindView(R.id.iv_start_sing)
        ImageView ivSing;
        @BindView(R.id.cb_choose)
        CheckBox cbChoose;
        @BindView(R.id.sml_item_root)
        SwipeMenuLayout smlItemRoot;
        @BindView(R.id.iv_accompany_status)
        ImageView ivStatus;

        /**
         * Set by bindItem before any click can reach this holder.
         */
        Acc acc;

        public AccListVH(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            // Rows shown inside MainActivity never swipe. updateItemState can still enable them
            // later unless the adapter is locked.
            if (smlItemRoot != null) {
                if (itemView.getContext() instanceof MainActivity) {
                    smlItemRoot.setSwipeEnable(false);
                } else {
                    smlItemRoot.j(!LocaleUtil.isRightToLeft());
                }
            }
            tvAccTitle.setGravity(isRtl ? Gravity.START : Gravity.LEFT);
            tvAccAlbum.setGravity(!isRtl ? Gravity.LEFT : Gravity.START);
            // The status text is always hidden; status is shown only through the icon.
            tvAccStatus.setVisibility(View.GONE);
        }

        @OnClick({R.id.tv_accompany_delete, 2131297177})
        @Optional
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case 2131297177:
                    if (selectionMode) {
                        if (cbChoose.isChecked()) {
                            cbChoose.setChecked(false);
                            // Unchecking removes the id, and checking adds it only when it is
                            // absent, so selectedKeys never holds duplicates.
                            selectedKeys.remove(acc.getId());
                        } else {
                            cbChoose.setChecked(true);
                            if (!selectedKeys.contains(acc.getId())) {
                                selectedKeys.add(acc.getId());
                            }
                        }
                        // The listener receives the number of selected ids after each toggle.
                        if (selectionListener != null) {
                            selectionListener.onValue(selectedKeys.size());
                        }
                    } else {
                        // Logs a different analytics event depending on whether the tap came from
                        // the offline list.
                        if (view.getContext() instanceof OfflineAccompanyActivity) {
                            GAEventSendUtil.logSingSongClick(acc.getTitle());
                        } else {
                            GAEventSendUtil.logSingListClick(acc.getTitle(), acc.getLan());
                        }
                        // Status 0 entries need the network before starting. Other entries need
                        // both the cac and cor files on disk, or the user is asked to confirm
                        // first.
                        if (acc.getStatus() == 0) {
                            if (!NetworkUtils2.isNetworkAvailable()) {
                                ToastUtils.showToastAsync(view.getContext(), 2131820606);
                                break;
                            }
                        } else {
                            if (!new File(StoragePaths.getCacFilePath(acc)).exists()
                                    || !new File(StoragePaths.getCorFilePath(acc)).exists()) {
                                showConfirmDialog(view.getContext(), acc);
                                break;
                            }
                        }
                        // Reads as 40 MiB for each 60000 units of duration plus a fixed 10 MiB.
                        // For example, a duration of 180000 gives 3 × 40 MiB + 10 MiB = 130 MiB.
                        long requiredBytes = acc.getDuration() * 40 * 1024 * 1024 / 60000 + 10485760;
                        if (!StorageUtils.getInstance().hasEnoughExternalSpace(requiredBytes)) {
                            ToastUtils.showToastText(view.getContext().getString(2131820994));
                            break;
                        } else {
                            SingActivity.startSingActivity(view.getContext(), acc);
                        }
                    }
                    break;
                case R.id.tv_accompany_delete:
                    // The current adapter position is passed so the base dialog deletes the row
                    // shown now, even after earlier removals shifted it.
                    showDeleteItemDialog(itemView.getContext(), getAdapterPosition());
                    break;
            }
        }

        public void setAcc(Acc acc) {
            this.acc = acc;
        }
    }
}
