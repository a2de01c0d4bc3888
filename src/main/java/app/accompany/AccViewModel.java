/*
 * Exposes the accompaniment list from the accompaniment DAO's getAll as LiveData, fetched once
 * from the shared database instance when the view model is built.
 */
package app.accompany;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;

public class AccViewModel extends androidx.lifecycle.AndroidViewModel {

    private AccompanyDao accDao;

    private LiveData<List<Acc>> accs;

    public AccViewModel(Application application) {
        super(application);
        accDao = NewSongsDatabase.getInstance(application).getAccompanyDao();
        // The query is made once here, so getAccs returns this same LiveData object on every call.
        accs = accDao.getAll();
    }

    public LiveData<List<Acc>> getAccs() {
        return accs;
    }
}
