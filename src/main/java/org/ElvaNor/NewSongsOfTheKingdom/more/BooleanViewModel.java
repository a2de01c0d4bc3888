/*
 * Holds one Boolean in LiveData that observers read through getLiveData and any thread can update
 * through setValue.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class BooleanViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public BooleanViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getLiveData() {
        return liveData;
    }

    public void setValue(Boolean value) {
        // postValue delivers on the main thread, and several posts made before delivery leave only
        // the last value.
        liveData.postValue(value);
    }
}
