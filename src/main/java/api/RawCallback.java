/*
 * Like ModelCallback, but onSuccess receives the whole BaseModel even when its result is null, and
 * only for HTTP 200. Every other code, a missing body and any transport failure map to onError
 * with an empty message: code 1000 only when the network is unavailable, 1001 otherwise.
 */
package api;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RawCallback<T> implements Callback<BaseModel<T>> {
    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            onError(1000, "");
        } else {
            onError(1001, "");
        }
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        if (response.code() == 200) {
            BaseModel<T> result = response.body();
            if (result != null) {
                onSuccess(result);
            } else {
                onError(1001, "");
            }
        } else {
            onError(1001, "");
        }
    }

    public abstract void onError(int errorCode, String errorMessage);

    public abstract void onSuccess(BaseModel<T> result);
}
