/*
 * Shows a list of hotlines in a RecyclerView, each row with a flag image, a hotline name and one
 * or two tappable phone numbers that open the dialer. getItemViewType picks a two-number row when
 * a hotline has exactly two numbers and a one-number row otherwise. On phones it also appends one
 * footer row that forwards its click to an OnFooterClickListener. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills it through bindContactHolder and wires every
 * tap to callPhoneNumber. The hotline list is replaced as a whole by setHotlines and read by
 * position everywhere.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import com.blankj.utilcode.util.IntentUtils;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.LeaveMessageConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelHotline;

import skin.support.SkinCompatManager;

public class HotlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_SINGLE = 0;
    private final int TYPE_DOUBLE = 1;
    private final int TYPE_FOOTER = 2;
    private Activity activity;
    /**
     * Data rows map one-to-one to this list by position; the footer, when present, sits one past
     * its last index.
     */
    private List<GospelHotline> hotlines = new ArrayList<>();
    private OnFooterClickListener listener;

    public HotlineAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Phones get one extra row for the footer, so 5 hotlines give 6 rows on a phone and 5 on a
        // tablet.
        return App.getInstance().isTablet() ? hotlines.size() : hotlines.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        //pad 上不显示 footerView
        if (position == getItemCount() - 1 && !App.getInstance().isTablet()) {
            // The last row is the footer only off tablets; on a tablet the last row is a normal
            // hotline, matching getItemCount.
            return TYPE_FOOTER;
        }
        // Only a count of exactly two selects the double layout; a hotline with three numbers
        // falls to the single layout and shows only its first.
        return hasTwoPhones(position) ? TYPE_DOUBLE : TYPE_SINGLE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Indexes the list with the holder's layout position rather than the position argument.
        int pos = holder.getLayoutPosition();
        // PhoneViewHolder extends ContactViewHolder, so it must be tested first; with the branches
        // swapped, two-number rows would be bound as single rows. A FooterViewHolder matches
        // neither branch and keeps the listener set at creation.
        if (holder instanceof PhoneViewHolder) {
            PhoneViewHolder doubleHolder = (PhoneViewHolder) holder;
            bindContactHolder(doubleHolder, pos);
            // Both numbers are read once here and captured by the click lambdas, so each listener
            // dials the number bound at this moment.
            String firstPhone = getPhoneNumber(pos, 0);
            String secondPhone = getPhoneNumber(pos, 1);
            doubleHolder.nameView.setOnClickListener(v -> onFirstPhoneClick(firstPhone, v));
            doubleHolder.callButton.setOnClickListener(v -> onCallButtonClick(firstPhone, v));
            doubleHolder.secondPhoneView.setText(secondPhone);
            doubleHolder.secondPhoneView.setOnClickListener(v -> onSecondPhoneClick(secondPhone, v));
            doubleHolder.secondCallButton.setOnClickListener(v -> onSecondCallClick(secondPhone, v));
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder singleHolder = (ContactViewHolder) holder;
            bindContactHolder(singleHolder, pos);
            String phoneNumber = getPhoneNumber(pos, 0);
            // In the single layout the whole row dials, not just the name or the call icon.
            singleHolder.itemView.setOnClickListener(v -> onContactClick(phoneNumber, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        switch (type) {
            case TYPE_DOUBLE:
                return new PhoneViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_hotline_double, viewGroup, false));
            case TYPE_SINGLE:
                return new ContactViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_hotline_single, viewGroup, false));
            case TYPE_FOOTER:
                return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_footer_view, viewGroup, false));
            default:
                // getItemViewType returns only the three constants above, so this adapter's own
                // types never reach this branch.
                return null;
        }
    }

    /**
     * Builds the flag URL from the server URL, then the configured flag base path, then "/" and
     * the hotline's country plus ".png". A hotline with country FR gives server + base +
     * "/FR.png".
     */
    public String getAvatarUrl(int position) {
        String serverUrl = App.getServerUrl();
        String hotlineUrl = LeaveMessageConfig.getInstance().getFlagBase();
        String url = serverUrl + hotlineUrl;
        url += "/";
        url += hotlines.get(position).getCountry();
        url += ".png";
        return url;
    }

    private boolean hasTwoPhones(int position) {
        // Compares the number count with exactly 2.
        return hotlines.get(position).getPhone().size() == 2;
    }

    private String getPhoneNumber(int position, int index) {
        // Every data row reads index 0, so each hotline needs at least one phone number or binding
        // throws.
        return hotlines.get(position).getPhone().get(index);
    }

    private String getHotlineName(int position) {
        return hotlines.get(position).getName();
    }

    private void onFirstPhoneClick(String phone, View v) {
        callPhoneNumber(phone);
    }

    private void onCallButtonClick(String phone, View v) {
        callPhoneNumber(phone);
    }

    private void onSecondPhoneClick(String phone, View v) {
        callPhoneNumber(phone);

    }

    private void onSecondCallClick(String phone, View v) {
        callPhoneNumber(phone);
    }

    private void onContactClick(String phone, View v) {
        callPhoneNumber(phone);
    }

    public void setHotlines(List<GospelHotline> hotlines) {
        // Stores the list reference without notifying the RecyclerView, so the caller must trigger
        // a refresh after calling this.
        this.hotlines = hotlines;
    }

    public void setFooterClickListener(OnFooterClickListener listener) {
        this.listener = listener;
    }

    private void callPhoneNumber(String phoneNumber) {
        try {
            // 只保留数字和加号
            String cleanedPhone = phoneNumber.replaceAll("[^+0-9]", "");

            // A number such as "+49 (30) 1234-56" reaches the dial intent as "+4930123456".
            Intent intent = IntentUtils.getDialIntent(cleanedPhone);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as a null number or no app able to handle the intent, is printed
            // and the tap has no other effect.
            e.printStackTrace();
        }
    }

    private void bindContactHolder(ContactViewHolder holder, int position) {
        // Shared by both row types: it fills the first number, the hotline name and the flag, and
        // the two-number branch then adds the second number.
        String number = getPhoneNumber(position, 0);
        holder.nameView.setText(number);  // 号码显示在nameView
        holder.countryView.setText(getHotlineName(position)); // 热线名称显示在countryView
        String url = getAvatarUrl(position);
        // Glide shows the hotline drawable while loading and also when the flag URL fails.
        Glide.with(activity).load(url).placeholder(R.drawable.hotline)
                .error(R.drawable.hotline)
                .into(holder.avatarView);
    }

    public interface OnFooterClickListener {
        void onFooterClick();
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
            // The listener field is read at click time, so a listener set after the holder is
            // created still fires; with none set the tap is ignored.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFooterClick();
                }
            });
        }
    }

    class PhoneViewHolder extends ContactViewHolder {
        TextView secondPhoneView;
        ImageView avatarView2;
        ImageView secondCallButton;

        PhoneViewHolder(View itemView) {
            super(itemView);
            secondPhoneView = itemView.findViewById(R.id.tv_second_phone);
            // Looks up the same view id as the inherited avatarView, so both fields refer to the
            // same image in the two-number layout.
            avatarView2 = itemView.findViewById(R.id.iv_contact_avatar);
            secondCallButton = itemView.findViewById(R.id.iv_second_call_button);

            if (SkinCompatManager.getInstance().isNightSkin()) {
                avatarView2.setAlpha(0.9f);
            }
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countryView;
        ImageView avatarView;
        ImageView callButton;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_contact_name);
            countryView = itemView.findViewById(R.id.tv_contact_country);
            avatarView = itemView.findViewById(R.id.iv_contact_avatar);
            callButton = itemView.findViewById(R.id.iv_call_button);

            // Checked once per holder at creation; in the night skin the avatar is dimmed to 90%
            // opacity.
            if (SkinCompatManager.getInstance().isNightSkin()) {
                avatarView.setAlpha(0.9f);
            }
        }
    }
}
