/*
 * Holds three observable lists of accompaniment records fetched from the shared SingRepository
 * instance, and passes sync and reload requests on to it. The constructor and reload() both fetch
 * the lists; reload() first asks the repository to reload, then replaces all three fields, so
 * LiveData taken from the getters earlier is not the one held afterwards.
 */
package app.accompany;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;

import app.callbacks.BoolCallback;

public class AccompanyViewModel extends AndroidViewModel {

    private SingRepository repository = SingRepository.getInstance();
    private BoolCallback listener;
    private LiveData<List<Acc>> allAccompanies;
    private LiveData<List<Acc>> searchResults;
    private LiveData<List<Acc>> recentAccompanies;

    public AccompanyViewModel(Application application) {
        super(application);
        allAccompanies = repository.getLocalAccs();
        searchResults = repository.getAccsTypeA();
        recentAccompanies = repository.getAccsTypeB();
    }

    /**
     * Empties each list held by the three LiveData in place, skipping any whose value is still
     * null; no new value is set, so observers are not told.
     */
    public void clearCachedResults() {
        if (allAccompanies.getValue() != null) {
            allAccompanies.getValue().clear();
        }
        if (searchResults.getValue() != null) {
            searchResults.getValue().clear();
        }
        if (recentAccompanies.getValue() != null) {
            recentAccompanies.getValue().clear();
        }
    }

    public LiveData<List<Acc>> getRecentAccompanies() {
        return recentAccompanies;
    }

    public LiveData<List<Acc>> getAllAccompanies() {
        return allAccompanies;
    }

    /**
     * Passes the listener held at call time, which is null before setListener() or after
     * clearListener().
     */
    public void registerListener() {
        repository.sync(listener);
    }

    public LiveData<List<Acc>> getSearchResults() {
        return searchResults;
    }

    public void reload() {
        repository.reload();
        allAccompanies = repository.getLocalAccs();
        searchResults = repository.getAccsTypeA();
        recentAccompanies = repository.getAccsTypeB();
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setListener(BoolCallback listener) {
        this.listener = listener;
    }
}
