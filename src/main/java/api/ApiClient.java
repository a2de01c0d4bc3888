/*
 * Singleton Retrofit client whose methods wrap IApiService endpoints. Nearly every method builds
 * the call, enqueues it with the caller's callback and records it through the inherited addCall
 * under a string key, so screens can cancel it later. Callbacks run on the main thread, and
 * ModelCallback subclasses turn responses into onSuccess or onError. Before sending, account
 * identifiers, codes and IDs are RSA-encrypted with one of two embedded public keys, passwords are
 * MD5-hashed and feedback photos become AES-encrypted JSON. getMessages is the one method that
 * handles its own response: it decrypts the messages and passes them to UserMessageManager.
 */
package api;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceIdStore;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.IApiService;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AboutUsModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.CheckUpdateModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.ContactUsModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.CoverModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.HotlineModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.LrcContent;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.MatchTrackModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.MusicLibraryModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.Sing;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.ThemeModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.VerifyParaModel;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.entity.StatusModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingHelpDetailModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingHelpModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.json.JSONException;
import org.json.JSONObject;

import app.message.SyncAllowanceManager;
import app.message.UserManager;
import app.message.UserMessageManager;
import app.network.CacheInterceptor;
import app.network.LogInterceptor;
import app.network.TokenInterceptor;
import app.util.RsaCipher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient extends CallManager {

    /**
     * Passed to RsaCipher.encryptWithPublicKey for the account, SMS code, result code, device ID
     * and user ID fields in the password and token methods; getMessages uses MESSAGE_PUBLIC_KEY
     * instead.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB";
    // Key used only for fetching user messages
    private static final String MESSAGE_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSpHLN1FUtZMphFQfPuxX3Slvjn7HBogDm1Rwq087/+iz0w0BPdBXoKe+qOHz1cy4cZQtW2CEzcnP3b/A4XAddposJHXjZqAPLuFYchfXAgSlwhkfv0f6COHytte3apFDbBxpa5/eWsSquSK3DYw+RbG44K/tmU7W1lo8IczJqIwIDAQAB";

    /**
     * Created lazily by getInstance and then reused, so every caller of getInstance shares one
     * call map and one Retrofit service.
     */
    private static ApiClient instance;
    private IApiService apiService;

    /**
     * Builds the Retrofit service once per instance; App must already be able to supply the server
     * URL and the application context, because both are read here.
     */
    public ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildHttpClient())
                // Callbacks run on the main thread on every host, as Retrofit does on a device.
                .callbackExecutor(ContextCompat.getMainExecutor(App.getAppContext()))
                .build();
        apiService = retrofit.create(IApiService.class);
    }

    /**
     * Public, and it creates a new Cache object on each call, every one over the same retrofit
     * directory under the app's cache dir.
     */
    public OkHttpClient buildHttpClient() {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the maximum size of the response cache.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(new File(App.getAppContext().getCacheDir(), "retrofit"), cacheSize);
        // Application interceptors run in the order they are added, so LogInterceptor receives the
        // request after TokenInterceptor has handled it; CacheInterceptor is a network
        // interceptor, so it runs only for requests that reach the network, not for responses
        // served from the cache.
        return new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new LogInterceptor())
                .addNetworkInterceptor(new CacheInterceptor())
                .build();
    }

    /**
     * Lazy singleton: the first call constructs the client and later calls return that object;
     * because the constructor is also public, a separately constructed ApiClient has its own call
     * map.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Gives callers the shared service so they can build calls themselves; such calls are never
     * passed to addCall, so cancelAll does not reach them.
     */
    public static IApiService getApiService() {
        return getInstance().apiService;
    }

    /**
     * Turns a local file path into an encrypted text/plain body for feedback. The JSON holds the
     * path as name and the file bytes in Base64 as data, and the whole JSON text is encrypted with
     * CryptoHelper.aesEncryptAlt. Returns null for a null or empty path, or when building the JSON
     * throws JSONException.
     */
    private RequestBody createJsonPart(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                JSONObject payload = new JSONObject();
                payload.put("name", path);
                String b64Data = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(path));
                payload.put("data", b64Data);
                return RequestBody.create(
                        MediaType.parse("text/plain"),
                        CryptoHelper.aesEncryptAlt(payload.toString())
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any exception while encrypting or enqueueing is logged and reported as onError(1001, unknown
     * error) rather than thrown; getResultCode, resetPwd, submitPwd and verifyResetCode follow the
     * same pattern.
     */
    public void forgetPwd(String phoneOrEmail, ApiCallback<User> apiCallback) {
        try {
            String encryptedAccount = RsaCipher.encryptWithPublicKey(phoneOrEmail, PUBLIC_KEY);
            Call<BaseModel<User>> call = apiService.userForgetPwd(encryptedAccount);
            call.enqueue(apiCallback);
            addCall("userForgetPwd", call);
        } catch (Exception e) {
            e.printStackTrace();
            apiCallback.onError(1001, "未知错误");
        }
    }

    /**
     * Takes no callback: a server error is ignored by the empty onError, and an exception thrown
     * here is only logged.
     */
    public void getMessages() {
        try {
            String userId = UserManager.getInstance().isVerified()
                    ? UserManager.getInstance().getUserId()
                    : DeviceIdStore.getInstance().getDeviceId();
            // Both IDs are encrypted with MESSAGE_PUBLIC_KEY; when no user is verified, the same
            // device ID is sent in both fields.
            String deviceId = RsaCipher.encryptWithPublicKey(DeviceIdStore.getInstance().getDeviceId(), MESSAGE_PUBLIC_KEY);
            String encryptedUserId = RsaCipher.encryptWithPublicKey(userId, MESSAGE_PUBLIC_KEY);
            Call<BaseModel<List<UserMessage>>> call = apiService.userGetMessage(
                    encryptedUserId,
                    deviceId,
                    "android",
                    LocaleUtil.getCurrentLanguageCode()
            );
            call.enqueue(new ApiCallback<List<UserMessage>>() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onSuccess(List<UserMessage> data) {
                    // Messages for which isAllowed returns true go to addMessages as received.
                    // Every other message is decrypted, tagged with the plain, unencrypted userId
                    // and given the receipt time. If it has no language it gets the current one,
                    // and its status is set to 0.
                    for (UserMessage message : data) {
                        if (!SyncAllowanceManager.getInstance().isAllowed(message.getId())) {
                            message.setMessage(CryptoHelper.aesDecrypt(message.getMessage()));
                            message.setUserId(userId);
                            // The time is the device clock at receipt, formatted as yyyy-MM-dd
                            // HH:mm:ss in the current locale, not a time sent by the server.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LocaleUtil.getCurrentLocale());
                            message.setTime(dateFormat.format(new Date(System.currentTimeMillis())));
                            if (TextUtils.isEmpty(message.getLan())) {
                                message.setLan(LocaleUtil.getCurrentLanguageCode());
                            }
                            message.setStatus(0);
                        }
                    }
                    UserMessageManager.getInstance().addMessages(data);
                }
            });
            addCall("userGetMessage", call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getResultCode(String phoneOrEmail, ApiCallback apiCallback) {
        try {
            String encryptedAccount = RsaCipher.encryptWithPublicKey(phoneOrEmail, PUBLIC_KEY);
            Call call = apiService.userGetResultCode(encryptedAccount);
            call.enqueue(apiCallback);
            addCall("userGetResultCode", call);
        } catch (Exception e) {
            e.printStackTrace();
            apiCallback.onError(1001, "未知错误");
        }
    }

    public void resetPwd(String phoneOrEmail, String newPwd, String newPwd2, ApiCallback apiCallback) {
        try {
            String encryptedAccount = RsaCipher.encryptWithPublicKey(phoneOrEmail, PUBLIC_KEY);
            // Both password fields are hashed with RsaCipher.md5Hex, so only hex digests are sent;
            // the account is RSA-encrypted as in forgetPwd.
            String md5Pwd = RsaCipher.md5Hex(newPwd);
            String md5Pwd1 = RsaCipher.md5Hex(newPwd2);
            Call call = apiService.userResetPwd(encryptedAccount, md5Pwd1, md5Pwd);
            call.enqueue(apiCallback);
            addCall("userResetPwd", call);
        } catch (Exception e) {
            e.printStackTrace();
            apiCallback.onError(1001, "未知错误");
        }
    }

    public void submitPwd(String phoneOrEmail, String password, String resultCode, ApiCallback apiCallback) {
        try {
            String encryptedAccount = RsaCipher.encryptWithPublicKey(phoneOrEmail, PUBLIC_KEY);
            String md5Pwd = RsaCipher.md5Hex(password);
            String resultCode1 = RsaCipher.encryptWithPublicKey(resultCode, PUBLIC_KEY);
            Call call = apiService.userSubmitPwd(encryptedAccount, md5Pwd, resultCode1);
            call.enqueue(apiCallback);
            // Recorded under userGetResultCode, the key that getResultCode and verifyResetCode
            // also use, so cancelCalls with that key cancels all three kinds of request.
            addCall("userGetResultCode", call);
        } catch (Exception e) {
            e.printStackTrace();
            apiCallback.onError(1001, "未知错误");
        }
    }

    public void verifyResetCode(String phoneOrEmail, String smsCode, ApiCallback apiCallback) {
        try {
            String encryptedAccount = RsaCipher.encryptWithPublicKey(phoneOrEmail, PUBLIC_KEY);
            String encryptedSmsCode = RsaCipher.encryptWithPublicKey(smsCode, PUBLIC_KEY);
            Call call = apiService.userVerifyResetCode(encryptedAccount, encryptedSmsCode);
            call.enqueue(apiCallback);
            addCall("userGetResultCode", call);
        } catch (Exception e) {
            e.printStackTrace();
            apiCallback.onError(1001, "未知错误");
        }
    }

    /**
     * There is no try/catch here, so any exception from building or enqueueing the call reaches
     * the caller instead of the callback.
     */
    public void addHelpEmail(String userName, String contactInfo, Callback<StatusModel> apiCallback) {
        Call<StatusModel> call = apiService.addUserHelpEmail(userName,contactInfo);
        call.enqueue(apiCallback);
        addCall("addUserHelpEmail", call);
    }

    /**
     * Sends five text/plain parts, one of them the literal android, plus four photo parts;
     * createJsonPart makes a part null when its path is null or empty.
     */
    public void feedback(String message, int categoryId, String contactInfo, String deviceName, String photo1, String photo2, String photo3, String photo4, ApiCallback apiCallback) {
        RequestBody body1 = RequestBody.create(MediaType.parse("text/plain"),
                message);
        RequestBody body2 = RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(categoryId));
        RequestBody body3 = RequestBody.create(MediaType.parse("text/plain"),
                contactInfo);
        RequestBody body4 = RequestBody.create(MediaType.parse("text/plain"),
                deviceName);
        RequestBody body5 = RequestBody.create(MediaType.parse("text/plain"),
                "android");
        // Each photo is read and encrypted synchronously on the calling thread before the call is
        // enqueued, so large files delay the return of this method.
        Call call = apiService.feedback(body1,
                body2, body3, body4, body5,
                createJsonPart(photo1),
                createJsonPart(photo2),
                createJsonPart(photo3),
                createJsonPart(photo4)
        );
        call.enqueue(apiCallback);
        addCall("feedback", call);
    }

    /**
     * A repeated request adds another call to the getAboutUs list rather than replacing the
     * earlier one; the other fixed-key methods behave the same way.
     */
    public void getAboutUs(int regionId, ModelCallback<AboutUsModel> modelModelCallback) {
        Call<BaseModel<AboutUsModel>> call = apiService.getAboutUs(regionId);
        call.enqueue(modelModelCallback);
        addCall("getAboutUs", call);
    }

    public void getAccompanyById(String musicId, ModelCallback<Acc> apiCallback) {
        Call<BaseModel<Acc>> call = apiService.getAccompanyById(musicId);
        call.enqueue(apiCallback);
        addCall("getAccompanyById",call);
    }

    public void getAppVersion(String currentVersion, ModelCallback<CheckUpdateModel> modelCallback) {
        Call<BaseModel<CheckUpdateModel>> call = apiService.getAppVersion(currentVersion);
        call.enqueue(modelCallback);
        addCall("getAppVersion", call);
    }

    public void getContactUs(int regionId, ModelCallback<ContactUsModel> modelCallback) {
        Call<BaseModel<ContactUsModel>> call = apiService.getContactUs(regionId);
        call.enqueue(modelCallback);
        addCall("getContactUs", call);
    }

    public void getGospelVideo(int categoryId, String languageCode, ModelCallback<VideoModel> modelCallback) {
        Call<BaseModel<VideoModel>> call = apiService.getGospelVideo(categoryId, languageCode);
        call.enqueue(modelCallback);
        addCall("getGospelVideo", call);
    }

    public void getHotline(int regionId, ModelCallback<HotlineModel> modelCallback) {
        Call<BaseModel<HotlineModel>> call = apiService.getHotline(regionId);
        call.enqueue(modelCallback);
        addCall("getHotline", call);
    }

    /**
     * The key includes the title, for example getLrcSearchResultHymn, so cancelCalls can stop a
     * single title's search while cancelRequest("getLrcSearchResult") stops them all by prefix.
     * The call is recorded before it is enqueued.
     */
    public void getLrcSearchResult(String title, String artist, ModelCallback<List<LrcContent>> apiCallback) {
        Call call = apiService.getLrcSearchResult(title, artist);
        addCall("getLrcSearchResult" + title, call);
        call.enqueue(apiCallback);
    }

    public void getMatchList(ModelCallback<MatchTrackModel> callback, String sig) {
        Call<BaseModel<MatchTrackModel>> call = apiService.getMatchList(sig);
        call.enqueue(callback);
        addCall("getMatchList", call);
    }

    public void getMusicLibrary(ModelCallback<MusicLibraryModel> callback, int pageNumber, int pageSize, int regionId, int filterType, String filterValue, String languageCode) {
        Call<BaseModel<MusicLibraryModel>> call = apiService.getMusicLibrary(pageNumber, pageSize, regionId, filterType, filterValue, languageCode);
        call.enqueue(callback);
        addCall("getMusicLibrary", call);
    }

    public void getAccompany(String musicId, int part, ModelCallback<Sing> callback) {
        // The service takes part first and then musicId, with a fixed true flag; the call is
        // recorded under getOnlineAccompanys, not under this method's name.
        Call<BaseModel<Sing>> call = apiService.getAccompany(part, musicId, true);
        call.enqueue(callback);
        addCall("getOnlineAccompanys", call);
    }

    public void getSongPlaylistCover(int musicId, ModelCallback<CoverModel> callback) {
        Call<BaseModel<CoverModel>> call = apiService.getSongPlaylistCover(musicId);
        call.enqueue(callback);
        // Recorded under the short key cover, and getTheme below under personalise, so code that
        // cancels these must use those keys.
        addCall("cover", call);
    }


    public void getTheme(int regionId, ModelCallback<ThemeModel> callback) {
        Call<BaseModel<ThemeModel>> call = apiService.getTheme(regionId, "android");
        call.enqueue(callback);
        addCall("personalise", call);
    }

    /**
     * Uses a plain Retrofit Callback, so HTTP status codes are not mapped to error codes the way
     * ModelCallback maps them.
     */
    public void getUserHelp(Callback<UsingHelpModel> callback) {
        Call<UsingHelpModel> call = apiService.getUserHelp(LocaleUtil.getCurrentLanguageCode());
        call.enqueue(callback);
        addCall("getUsingHelp", call);
    }

    public void getUserHelpDetail(int id, Callback<UsingHelpDetailModel> callback) {
        Call<UsingHelpDetailModel> call = apiService.getUserHelpDetail(id);
        call.enqueue(callback);
        addCall("getUsingHelpDetail", call);
    }

    /**
     * Returns the call without enqueueing or recording it; the caller must execute or enqueue it
     * and cancel it itself, because cancelAll never sees it.
     */
    public Call<VerifyParaModel> getVerifyPara() {
        return apiService.getVerifyPara();
    }

    public void leaveMessage(String contactName, String contactInfo, String message, String lanCode, ApiCallback apiCallback) {
        Call call = apiService.leaveMessage(
                contactName, contactInfo, message, lanCode
        );
        call.enqueue(apiCallback);
        addCall("leaveMessage", call);
    }

    /**
     * Returns without calling the callback when there is no device ID. If the user ID is empty or
     * unverified, the device ID is sent in its place. The token is encrypted with
     * CryptoHelper.rsaEncrypt rather than with PUBLIC_KEY.
     */
    public void syncFcmToken(ApiCallback callback, String token) {
        try {
            String deviceId = DeviceIdStore.getInstance().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            deviceId = RsaCipher.encryptWithPublicKey(deviceId, PUBLIC_KEY);
            String userId = UserManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId) || !UserManager.getInstance().isVerified()) {
                userId = DeviceIdStore.getInstance().getDeviceId();
            }
            userId = RsaCipher.encryptWithPublicKey(userId, PUBLIC_KEY);
            String oemToken = CryptoHelper.rsaEncrypt(token);
            Call call = apiService.syncFcmToken(
                    userId,
                    deviceId,
                    "android",
                    oemToken
            );
            addCall("syncFcmToken", call);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are reported through onFailure with a null Call, so the callback must not
            // rely on its call argument.
            callback.onFailure(null, e);
        }
    }
}
