/*
 * Holds two launch flags as LiveData for observers. The setters use postValue, so they can be
 * called from any thread, and observers receive the values on the main thread.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class LaunchViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> readyState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishedState = new MutableLiveData<>();

    public LaunchViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getReadyState() {
        return readyState;
    }

    public LiveData<Boolean> getFinishedState() {
        return finishedState;
    }

    public void setReadyState(Boolean isReady) {
        readyState.postValue(isReady);
    }

    /**
     * Only ever posts true; nothing here resets it.
     */
    public void markFinished() {
        finishedState.postValue(true);
    }
}
