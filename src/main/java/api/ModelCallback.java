/*
 * Adapts Retrofit callbacks for BaseModel-wrapped responses into onSuccess with the unwrapped
 * result, or onError with a code and message. Transport failures give code 1000 when no network is
 * available and 1001 otherwise, each with the throwable's message.
 */
package api;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ModelCallback<T> implements Callback<BaseModel<T>> {
    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            onError(1000, t.getMessage());
        } else {
            onError(1001, t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        switch (response.code()) {
            case 200:
                BaseModel<T> result = response.body();
                // A 200 with no body or a null result is reported as onError(200, unknown error).
                if (result != null && result.getResult() != null) {
                    onSuccess(result.getResult());
                } else {
                    onError(response.code(), "未知错误");
                }
                break;
            // 201 delivers onSuccess(null), so implementations must accept a null result; 404, 410
            // and 500 keep their HTTP code, while any other code, say 403, becomes 1001.
            case 201:
                onSuccess(null);
                break;
            case 404:
                onError(response.code(), "请求参数错误");
                break;
            case 410:
                onError(response.code(), "请求的资源已删除");
                break;
            case 500:
                onError(response.code(), "服务器错误");
                break;
            default:
                onError(1001, "未知错误");
                break;
        }
    }

    public abstract void onError(int errorCode, String errorMessage);

    public abstract void onSuccess(T result);
}
