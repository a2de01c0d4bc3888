/*
 * This adapts Retrofit's Callback to the onSuccess and onError pair. Transport failures become
 * code 1000 when no network is available and 1001 otherwise. HTTP responses are sorted by status
 * code into success or error.
 */
package youtube;

import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(int code, String msg);

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        if (!NetworkUtils2.isNetworkAvailable()) {
            onError(1000, t.getMessage());
        } else {
            onError(1001, t.getMessage());
        }

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        switch (response.code()) {

            case 200:

                // A 200 response with no parsed body is treated as an error, not passed on as
                // null.
                T model = response.body();
                if (model != null) {
                    onSuccess(model);
                } else {
                    onError(1001, "未知错误");
                }

                break;

            case 201:

                // Subclasses get null here. In the shown subclasses that makes onSuccess throw
                // inside its try, so the call ends in onError with 1001.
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

            case 504:

                onError(response.code(), "网络超时");

                break;

            default:

                // Any unlisted status, such as 403, is reported as 1001 rather than its real code.
                // Only 404, 410, 500 and 504 pass their status through.
                onError(1001, "未知错误");

                break;

        }

    }

}
