/*
 * Compares an old and a new ThemeEntity list for DiffUtil. Rows match by id and contents match by
 * ThemeEntity.equals. A changed selection flag is reported as a Bundle payload, so the adapters
 * can update only the selection mark. Null lists count as empty.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.os.Bundle;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ObjectUtils;

public class ThemeDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    private List<ThemeEntity> newList;
    private List<ThemeEntity> oldList;

    /**
     * Argument order is the old list first, then the new list.
     */
    public ThemeDiffCallback(List<ThemeEntity> list, List<ThemeEntity> list2) {
        this.oldList = list;
        this.newList = list2;
    }

    @Override
    public int getOldListSize() {
        List<ThemeEntity> list = this.oldList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getNewListSize() {
        List<ThemeEntity> list = this.newList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        // Indices are old then new; DiffUtil calls this only for pairs that areItemsTheSame
        // already matched.
        return this.newList.get(i2).equals(this.oldList.get(i));
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        List<ThemeEntity> list = this.newList;
        if (list == null || this.oldList == null) {
            return (list == null) && (this.oldList == null);
        }
        return ObjectUtils.objectsEqual(list.get(i2).getId(), this.oldList.get(i).getId());
    }

    @Override
    public Object getChangePayload(int i, int i2) {
        // Only isSelected is compared, and when it differs the Bundle carries the new value.
        // Returning null makes RecyclerView bind with an empty payload list, which the theme
        // adapters treat as a full rebind.
        ThemeEntity themeEntity = this.oldList.get(i);
        ThemeEntity themeEntity2 = this.newList.get(i2);
        Bundle bundle = new Bundle();
        if (themeEntity2.getIsSelected() != themeEntity.getIsSelected()) {
            bundle.putInt("isSelected", themeEntity2.getIsSelected());
        }
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }
}
