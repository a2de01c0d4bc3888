package api;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps a {status, result} response onto onSuccess (status 1) or onError (any other status, or
 * 1000/1001 when there is no usable response). onError hands on to onFailure, the name some
 * callers override.
 */
public abstract class ApiCallback<T> implements Callback<BaseModel<T>> {

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        onError(NetworkUtils2.isNetworkAvailable() ? 1001 : 1000, "");
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        BaseModel<T> model = response.body();
        if (model == null) {
            onError(1001, "未知错误");
        } else if (model.getStatus() == 1) {
            onSuccess(model.getResult());
        } else {
            onError(model.getStatus(), "");
        }
    }

    public void onError(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
    }

    public abstract void onSuccess(T result);
}
