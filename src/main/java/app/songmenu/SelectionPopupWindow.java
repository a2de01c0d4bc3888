/*
 * Drop-down list of eleven fixed options, nine auto-stop strings and two number-display strings,
 * each passed through MyanmarConverter.toDisplay. A ListView backed by the inner OptionsAdapter
 * draws them. A tap records the index, notifies the OnSelectedListener and dismisses the window.
 * showAt sizes the window to an anchor view, and getOption and getSelectedIndex let callers read
 * the labels and the last choice.
 */
package app.songmenu;

import com.blankj.utilcode.util.StringUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.blankj.utilcode.util.MyanmarConverter;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.theme.ThemeUtils;

public class SelectionPopupWindow extends PopupWindow {

    /**
     * A single optional listener; setOnSelectedListener replaces any earlier one.
     */
    private OnSelectedListener listener;

    public interface OnSelectedListener {
        void onSelected(int selectedIndex);
    }

    /**
     * Labels in display order. A list position equals the array index, which is the value passed
     * to onSelected.
     */
    private String[] options;
    private ListView optionList;
    /**
     * Starts at 0 and changes only through selectIndex, which does not range-check it.
     */
    private int selectedIndex = 0;

    public SelectionPopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.options_popup_window, null, false);
        setContentView(contentView);
        optionList = contentView.findViewById(R.id.lv_options);
        optionList.setOnItemClickListener((parent, view, position, id) -> onOptionClick(parent, view, position, id));

        // The list background comes from the current theme colour, set in code after inflation.
        optionList.setBackgroundColor(ThemeUtils.getColor(R.color.music_window_background_light));

        String ten = StringUtils.getString(R.string.auto_stop_10_minutes);
        String twenty = StringUtils.getString(R.string.auto_stop_20_minutes);
        String thirty = StringUtils.getString(R.string.auto_stop_30_minutes);
        String forty = StringUtils.getString(R.string.auto_stop_40_minutes);
        String fifty = StringUtils.getString(R.string.auto_stop_50_minutes);
        String sixty = StringUtils.getString(R.string.auto_stop_60_minutes);
        String seventy = StringUtils.getString(R.string.auto_stop_70_minutes);
        String eighty = StringUtils.getString(R.string.auto_stop_80_minutes);
        String ninety = StringUtils.getString(R.string.auto_stop_90_minutes);
        String displayOne = StringUtils.getString(R.string.display_number_one);
        String displayHundred = StringUtils.getString(R.string.display_number_one_hundred);
        // The order fixes the indices: 0 to 8 are the auto-stop strings, and 9 and 10 are the two
        // number strings.
        options = new String[]{
                MyanmarConverter.toDisplay(context, ten),
                MyanmarConverter.toDisplay(context, twenty),
                MyanmarConverter.toDisplay(context, thirty),
                MyanmarConverter.toDisplay(context, forty),
                MyanmarConverter.toDisplay(context, fifty),
                MyanmarConverter.toDisplay(context, sixty),
                MyanmarConverter.toDisplay(context, seventy),
                MyanmarConverter.toDisplay(context, eighty),
                MyanmarConverter.toDisplay(context, ninety),
                MyanmarConverter.toDisplay(context, displayOne),
                MyanmarConverter.toDisplay(context, displayHundred)
        };
        // The adapter is attached only after options is filled, since getCount reads its length.
        setupList();
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent drawable gives the window a background that draws nothing around the list.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupWindowCompat.setWindowLayoutType(this, 1003);
    }

    private void onOptionClick(AdapterView parent, View view, int position, long id) {
        // The listener fires before dismiss, with the tapped position as the index.
        selectIndex(position);
        dismiss();
    }

    private void setupList() {
        OptionsAdapter adapter = new OptionsAdapter();
        optionList.setAdapter(adapter);
    }

    public String getOption(int i) {
        // Out-of-range indices return an empty string instead of throwing; for example,
        // getOption(11) with eleven options.
        return i >= 0 && i < options.length ? options[i] : "";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectIndex(int index) {
        // Stored before notifying, so a listener that calls getSelectedIndex sees the new value.
        // Picking the same index again re-reports it.
        selectedIndex = index;
        if(listener != null) {
            listener.onSelected(index);
        }
    }

    public void showAt(View anchor) {
        // Only sizes the window; it calls no show method itself.
        int padding = DisplayUtil.dpToPx(8);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // 8dp of padding on each side makes the window 16dp wider than the anchor.
        int popupWidth = anchor.getWidth() + padding * 2;
        int popupHeight;
        // Height is limited to the space below the anchor
        int popupMaxHeight = App.getInstance().getRealScreenWidth() - location[1] - DisplayUtil.getNavigationBarHeight(App.getAppContext());
        // The unclipped height is 50dp per option. If dpToPx(50) gives 150, eleven options need
        // 1650, so min(600, 1650) leaves 600.
        int initialHeight = DisplayUtil.dpToPx(50) * options.length;
        popupHeight = Math.min(popupMaxHeight, initialHeight);
        setWidth(popupWidth);
        setHeight(popupHeight);
    }

    public void setOnSelectedListener(OnSelectedListener l) {
        this.listener = l;
    }

    class OptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options.length;
        }

        @Override
        public Object getItem(int position) {
            return options[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            View rootView;
            // New rows get a view holder stored in their tag, and recycled rows reuse it, so the
            // text colour is set once per created row.
            if(convertView == null) {
                holder = new OptionViewHolder();
                // Inflated from the app's current activity rather than from the popup's context.
                rootView = LayoutInflater.from(App.getInstance().getCurrentActivity()).inflate(R.layout.options_list_item, parent, false);
                holder.text = rootView.findViewById(R.id.tv_option_text);
                holder.text.setTextColor(ThemeUtils.getColor(R.color.dark));
                rootView.setTag(holder);
            } else {
                rootView = convertView;
                holder = (OptionViewHolder) rootView.getTag();
            }
            // Only the text changes per position, for both new and recycled rows.
            holder.text.setText(options[position]);
            return rootView;
        }

        class OptionViewHolder {
            TextView text;
        }

    }

}
