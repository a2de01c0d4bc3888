/*
 * Runs the sign-in and sign-up flows (anonymous, email and two third-party providers) against the
 * remote API and turns successful replies into a stored user plus an integer result code. Each
 * public method encrypts its request fields with CryptoHelper or RsaCipher and enqueues an
 * asynchronous call. On the reply it decrypts the result, builds a User and hands it to
 * UserManager.replaceUser, then reports through the LoginCallback held in the callback field.
 * Every report checks callback for null at delivery time, so setCallback and clearCallback also
 * affect replies already in flight. In most flows a server status of -2 goes through
 * resetLoginState, which downgrades the stored status, drops insider data and signs out of
 * third-party providers.
 */
package app.message;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.EncryptUtils;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceIdStore;

import api.ApiCallback;
import api.ApiClient;
import api.RawCallback;

import app.util.RsaCipher;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GoogleLoginModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GoogleUser;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {
    private String TAG = "UserDataSource";
    /**
     * Listener for every result code. It may be null, in which case replies still update
     * UserManager but report nothing.
     */
    private LoginCallback callback;
    /**
     * Instance taken from UserManager.getInstance() at construction. facebookLogin reads it, while
     * most other calls fetch UserManager.getInstance() afresh.
     */
    private UserManager userManager;

    /**
     * Receives integer result codes. 1 is success, 1001 covers local errors, parse errors and
     * failed calls in several flows, and 1000 a transport failure in facebookRegister. -1 is an
     * unexpected server status and -2 follows a forced sign-out; flow-specific codes are noted at
     * each call.
     */
    public interface LoginCallback {
        void onResult(int status);
    }

    /**
     * Leaves callback null until setCallback is called, so replies are processed but not reported.
     */
    public UserRepository() {
        userManager = UserManager.getInstance();
    }

    public UserRepository(LoginCallback callback) {
        this.callback = callback;
        userManager = UserManager.getInstance();
    }

    /**
     * Demotes the stored login after the server answers -2. Status 3 becomes -2, any other
     * non-negative status becomes -1, and a negative status is left as it is; for example 1 turns
     * into -1, 3 into -2, and -1 stays -1.
     */
    private void resetLoginState(){
        if(UserManager.getInstance().getStatus()==3){
            UserManager.getInstance().updateStatus(-2);
        }else if(UserManager.getInstance().getStatus()>=0){
            UserManager.getInstance().updateStatus(-1);
        }

        // When insider data was held it is cleared and -998 is reported first, so a listener
        // always sees -998 before the -2 that follows.
        if(UserManager.getInstance().hasInsider()){
            UserManager.getInstance().clearInsider();
            if(callback != null)
            callback.onResult(-998);
        }
        if(callback!=null)
            callback.onResult(-2);
        // Third-party sign-out runs last, after the listener has already been told -2.
        UserManager.getInstance().signOutThirdParty();
    }

    /**
     * Logs in with only the client id, encrypted by CryptoHelper. On status 1 the server may
     * return an encrypted JSON carrying a clientId, which is stored before the status becomes 0
     * and 1 is reported.
     */
    public void anonymousLogin(String clientId){
        ApiClient.getApiService().userAnonymousLogin(CryptoHelper.rsaEncrypt(clientId))
                .enqueue(new RawCallback<String>() {

                    @Override
                    public void onError(int status, String msg) {
                        if(callback!=null)
                            callback.onResult(1001);
                    }

                    @Override
                    public void onSuccess(BaseModel<String> model) {
                        if(model.getStatus()==1){
                            if(model.getResult()!=null){
                                try {
                                    // A JSONException is only printed, so status 1 still leads to
                                    // status 0 and result 1 even when the clientId could not be
                                    // read. optString stores an empty string when the field is
                                    // absent.
                                    JSONObject jsonObject = new JSONObject(CryptoHelper.rsaDecrypt(model.getResult()));
                                    UserManager.getInstance().updateClientId(jsonObject.optString("clientId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            UserManager.getInstance().updateStatus(0);
                            if(callback!=null)
                                callback.onResult(1);
                        }
                        else if(model.getStatus()==-2){
                            // Status -2 also stores the returned clientId, before the forced
                            // sign-out runs.
                            if(model.getResult()!=null){
                                try {
                                    JSONObject jsonObject = new JSONObject(CryptoHelper.rsaDecrypt(model.getResult()));
                                    UserManager.getInstance().updateClientId(jsonObject.optString("clientId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            resetLoginState();
                        }
                        else{
                            // Any other status, including 0, is reported as -1.
                            if(callback!=null)
                                callback.onResult(-1);
                        }
                    }
                });
    }

    /**
     * Registers an anonymous account for userId. Both success statuses report -901 rather than 1.
     */
    public void anonymousRegister(final String userId){
        // The request body is a JSON object with userId and com set to "android", RSA-encrypted as
        // one string by CryptoHelper.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("com", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getApiService().userAnonymousRegister(CryptoHelper.rsaEncrypt(jsonObject.toString()))
                .enqueue(new RawCallback<String>() {
                    @Override
                    public void onError(int status, String msg) {
                        if(callback!=null)
                            callback.onResult(1001);
                    }

                    @Override
                    public void onSuccess(BaseModel<String> model) {
                        try {
                            // Status 1 always replaces the stored user with a new anonymous one:
                            // accountType -1, status 0, empty insider and the clientId from the
                            // reply when one is present.
                            if (model.getStatus() == 1) {

                                User user = new User();
                                user.setUserId(userId);
                                user.setAccountType(-1);
                                user.setInsider("");
                                if(model.getResult()!=null) {
                                    JSONObject jsonObject = new JSONObject(CryptoHelper.rsaDecrypt(model.getResult()));
                                    user.setClientId(jsonObject.optString("clientId"));
                                }
                                user.setStatus(0);
                                // -901 is only reported when replaceUser returns true; on false
                                // the listener hears nothing.
                                if(UserManager.getInstance().replaceUser(user)) {
                                    if (callback != null) {
                                        callback.onResult(-901);
                                    }
                                }
                            } else if (model.getStatus() == 2) {

                                // Status 2 only acts when no user id is stored yet; with one
                                // already present the reply is dropped without a callback.
                                if(TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                                    User user = new User();
                                    user.setUserId(userId);
                                    user.setAccountType(-1);
                                    if (model.getResult() != null) {
                                        JSONObject jsonObject = new JSONObject(CryptoHelper.rsaDecrypt(model.getResult()));
                                        user.setClientId(jsonObject.optString("clientId"));
                                    }
                                    user.setStatus(0);

                                    // Here -901 follows whatever replaceUser returns, and insider
                                    // is not set on this user, unlike the status 1 branch.
                                    UserManager.getInstance().replaceUser(user);
                                    if (callback != null) {
                                        callback.onResult(-901);
                                    }
                                }
                            } else {
                                // Any status other than 1 and 2 reports -1.
                                if (callback != null)
                                    callback.onResult(-1);
                            }
                        }
                        catch (JSONException e) {
                            // Only JSONException is caught in this handler, and it becomes 1001.
                            e.printStackTrace();
                            if(callback!=null)
                                callback.onResult(1001);
                        }
                    }

                });
    }

    /**
     * Detaches the listener. Calls already enqueued still run and update UserManager, but their
     * reports are skipped by the null checks.
     */
    public void clearCallback() {
        setCallback(null);
    }


    /**
     * Registers a social-login account from a profile JSON with id, first_name, last_name, name
     * and email fields. Absent fields become empty strings through optString.
     */
    public void facebookRegister(final JSONObject jsonObject){

        try {

            String facebookId = jsonObject.optString("id");
            String firstName = jsonObject.optString("first_name");
            String lastName = jsonObject.optString("last_name");
            String name = jsonObject.optString("name");
            String email = jsonObject.optString("email");

            // newUser is captured by the response handler and completed there with server data
            // before being stored.
            final User newUser = new User();
            newUser.setUserId(jsonObject.optString("id"));
            newUser.setFirstName(jsonObject.optString("first_name"));
            newUser.setLastName(jsonObject.optString("last_name"));
            newUser.setAccountType(1);
            // The avatar defaults to the public picture URL built from the profile id; a status 2
            // reply may overwrite it.
            newUser.setAvatar("https://graph.facebook.com/" + jsonObject.optString("id") + "/picture?type=large");

            // Sent fields: email, firstName, lastName, facebook (the profile id), com and name.
            JSONObject registerJson = new JSONObject();
            registerJson.put("email", email);
            registerJson.put("firstName", firstName);
            registerJson.put("lastName", lastName);
            registerJson.put("facebook", facebookId);
            registerJson.put("com","android");
            registerJson.put("name",name);

            // The device id from DeviceIdStore serves as the clientId and is encrypted separately
            // from the body.
            String clientId = DeviceIdStore.getInstance().getDeviceId();
            ApiClient.getApiService().userFBRegister(CryptoHelper.rsaEncrypt(clientId),
                    CryptoHelper.rsaEncrypt(registerJson.toString())).enqueue(new Callback<BaseModel<String>>() {
                // A transport failure reports 1000, the only place that code is used here.
                @Override
                public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                    if(callback!=null)
                        callback.onResult(1000);
                }

                @Override
                public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                    try {
                        // Retrofit's body() is null for non-2xx responses, so the dereference
                        // throws and the handler below reports 1001.
                        BaseModel<String> baseModel = response.body();
                        int status = baseModel.getStatus();
                        // The result is decrypted and parsed into a User before the status is
                        // checked.
                        String s = CryptoHelper.rsaDecrypt(baseModel.getResult());
                        User user = GsonUtils.fromJson(s, User.class);


                        if (status == 1 || status == 2) {
                            // On status 2 the server's signature, user signature, names, country,
                            // URL and recovery email overwrite the values built locally from the
                            // profile JSON.
                            if(status == 2){
                                newUser.setSignature(user.getSignature());
                                newUser.setUserSignature(user.getUserSignature());
                                newUser.setFirstName(user.getFirstName());
                                newUser.setLastName(user.getLastName());
                                String avatar = user.getAvatar();
                                if(!TextUtils.isEmpty(avatar)){
                                    // Relative avatar paths get the server URL prefixed. The check
                                    // lowercases the first four characters, so a value starting
                                    // with "HTTP" is kept, while "/img/a.png" becomes
                                    // App.getServerUrl() + "/img/a.png".
                                    if(!"http".equals(avatar.substring(0,4).toLowerCase())){
                                        avatar = App.getServerUrl()+avatar;
                                    }
                                    newUser.setAvatar(avatar);
                                }

                                newUser.setCountry(user.getCountry());
                                newUser.setUserUrl(user.getUserUrl());
                                newUser.setRecoveryEmail(user.getRecoveryEmail());
                                // The recovery email is pushed to UserManager before replaceUser
                                // runs.
                                UserManager.getInstance().updateRecoveryEmail(user.getRecoveryEmail());
                            }
                            // Insider data survives only when the same user id signs in again; a
                            // different account starts with an empty insider.
                            if (newUser.getUserId().equals(UserManager.getInstance().getUser().getUserId())) {
                                newUser.setInsider(UserManager.getInstance().getUser().getInsider());
                            }else {
                                newUser.setInsider("");
                            }
                            // Both success statuses end as status 1 and accountType 1, with the
                            // clientId from the reply.
                            newUser.setStatus(1);
                            newUser.setAccountType(1);
                            newUser.setClientId(user.getClientId());

                            // replaceUser's boolean picks the report: false gives 1001, true gives
                            // 1.
                            if(!UserManager.getInstance().replaceUser(newUser)) {
                                if (callback != null) {
                                    callback.onResult(1001);
                                }
                            }else{
                                if (callback != null)
                                    callback.onResult(1);
                            }
                        }
                        else if(status == -2 ){
                            resetLoginState();
                        } else {
                            // Any status other than 1, 2 and -2 reports -1.
                            if(callback!=null)
                                callback.onResult(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback!=null)
                            callback.onResult(1001);
                    }
                }
            });


        } catch (Exception e) {
            // Exceptions while building the request, such as from JSONObject.put, report 1001
            // before any call is sent.
            e.printStackTrace();
            if(callback!=null)
                callback.onResult(1001);
        }
    }

    /**
     * Registers through the second provider by sending the whole GoogleUser as Gson JSON. This
     * flow uses rsaEncryptAlt and rsaDecryptAlt instead of the rsaEncrypt and rsaDecrypt pair used
     * elsewhere.
     */
    public void googleRegister2(final GoogleUser googleUser){
        // The email captured here becomes the stored user id.
        final String email = googleUser.getEmail();

        String clientId = DeviceIdStore.getInstance().getDeviceId();
        ApiClient.getApiService().googleRegister(CryptoHelper.rsaEncryptAlt(clientId),
                CryptoHelper.rsaEncryptAlt(GsonUtils.toJson(googleUser))).enqueue(new RawCallback<String>() {
            @Override
            public void onError(int status, String message) {
                if(callback!=null)
                    callback.onResult(1001);
            }

            @Override
            public void onSuccess(BaseModel<String> model) {

                int status = model.getStatus();

                // Only status 1 builds a user: id from the email, profile fields from the
                // decrypted GoogleLoginModel, status 1 and accountType 2.
                if (status == 1){
                    try{
                        User newUser = new User();
                        newUser.setUserId(email);

                        String result = CryptoHelper.rsaDecryptAlt(model.getResult());

                        GoogleLoginModel googleLoginModel = GsonUtils.fromJson(result, GoogleLoginModel.class);


                        newUser.setSignature(googleLoginModel.getSignature());
                        newUser.setFirstName(googleLoginModel.getFirstName());
                        newUser.setLastName(googleLoginModel.getLastName());
                        String avatar = googleLoginModel.getAvatar();
                        if(!TextUtils.isEmpty(avatar)) {
                            // Absolute avatar URLs are kept and relative ones get
                            // App.getServerUrl() prefixed, the same rule as the other flows.
                            if("http".equals(avatar.substring(0,4).toLowerCase())) {
                                newUser.setAvatar(avatar);
                            } else {
                                avatar = App.getServerUrl() + avatar;
                                newUser.setAvatar(avatar);
                            }
                        }
                        newUser.setCountry(googleLoginModel.getCountry());

                        newUser.setClientId(googleLoginModel.getClientId());
                        newUser.setUserUrl(googleLoginModel.getUserUrl());
                        newUser.setUserSignature(googleLoginModel.getUserSignature());

                        newUser.setStatus(1);
                        newUser.setAccountType(2);

                        // Insider data carries over only when the email matches the stored user
                        // id.
                        if (newUser.getUserId().equals(UserManager.getInstance().getUser().getUserId())) {
                            newUser.setInsider(UserManager.getInstance().getUser().getInsider());
                        } else {
                            newUser.setInsider("");
                        }
                        // false from replaceUser reports 1001; true reports 1.
                        if(!UserManager.getInstance().replaceUser(newUser)) {
                            if (callback != null) {
                                callback.onResult(1001);
                            }
                        }else{
                            if (callback != null)
                                callback.onResult(1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(callback!=null)
                            callback.onResult(1001);
                    }


                    }else if(status == -2){
                        resetLoginState();
                    }else{
                        // An unexpected status is passed to the listener unchanged instead of
                        // being mapped to -1.
                        if(callback!=null)
                            callback.onResult(status);
                    }


            }


        });

    }


    /**
     * Replaces the listener. Each handler reads the field when the reply arrives, so the new
     * listener also receives replies to calls made earlier.
     */
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Logs in an existing social account by id, proving it with the stored user signature or, when
     * that is blank, a derived one.
     */
    public void facebookLogin(final String userId) {
        try {
            String clientId = DeviceIdStore.getInstance().getDeviceId();

            // If getUser() throws or returns null, the outer handler reports 1001 and no call is
            // sent.
            String signature = UserManager.getInstance().getUser().getUserSignature();
            // Without a stored signature, derive one from the user id
            if(StringUtils.isSpace(signature)){
                // The hash input is userId followed by its first five characters, or all of it
                // when shorter. For example id "1234567" hashes "123456712345" and id "abc" hashes
                // "abcabc"; the MD5 hex is then lowercased.
                signature = EncryptUtils.encryptMD5ToString(userId+userId.substring(0, Math.min(5, userId.length()))).toLowerCase();
            }

            // Device id, user id and signature are each encrypted on their own.
            ApiClient.getApiService().userFBLogin(CryptoHelper.rsaEncrypt(clientId),
                    CryptoHelper.rsaEncrypt(userId), CryptoHelper.rsaEncrypt(signature)).enqueue(new ApiCallback<String>() {

                @Override
                public void onError(int status, String msg) {
                    // -2 triggers the forced sign-out instead of a direct report.
                    if (status == -2) {
                        resetLoginState();
                    } else {
                        // Status 0 is reported as -10 when UserManager says the user is verified;
                        // every other status goes to the listener as it is.
                        if (status == 0) {
                            if (userManager.isVerified()) {
                                status = -10;
                            }
                        }

                        if (callback != null)
                            callback.onResult(status);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    try {

                        // data is the encrypted payload; once decrypted it parses straight into a
                        // User.
                        String result = CryptoHelper.rsaDecrypt(data);

                        User user = GsonUtils.fromJson(result, User.class);
                        // The user id is taken from the argument, overriding whatever the payload
                        // held.
                        user.setUserId(userId);

                        // Relative avatar paths are prefixed with the server URL and absolute ones
                        // are left as they are.
                        String avatar = user.getAvatar();
                        if(!TextUtils.isEmpty(avatar)){
                            if(!"http".equals(avatar.substring(0,4).toLowerCase())){
                                avatar = App.getServerUrl()+avatar;
                            }
                            user.setAvatar(avatar);
                        }

                        // Insider data is kept only when the stored user has the same id.
                        if(user.getUserId().equals(UserManager.getInstance().getUser().getUserId())){
                            user.setInsider(UserManager.getInstance().getUser().getInsider());
                        }
                        else {
                            user.setInsider("");
                        }
                        user.setAccountType(1);
                        user.setStatus(1);
                        // Stored through the userManager field. true reports 1, false reports
                        // 1001.
                        if (userManager.replaceUser(user)) {
                            if(callback!=null)
                                callback.onResult(1);
                        } else {
                            if(callback!=null)
                                callback.onResult(1001);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback!=null)
                            callback.onResult(1001);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures before the request is sent, including signature derivation.
            e.printStackTrace();
            if(callback!=null)
                callback.onResult(1001);
        }
    }


    /**
     * Logs in an existing account of the second provider with a signature supplied by the caller.
     */
    public void googleLogin(final String userId, String signature) {
        try {

            String clientId = DeviceIdStore.getInstance().getDeviceId();

            ApiClient.getApiService().userGoogleLogin(CryptoHelper.rsaEncrypt(clientId),
                    CryptoHelper.rsaEncrypt(userId), CryptoHelper.rsaEncrypt(signature)).enqueue(new RawCallback<String>() {
                @Override
                public void onError(int status, String msg) {
                    // The status is only logged; every call error reports 1001.
                    LogUtils.i(status);
                    if(callback!=null)
                        callback.onResult(1001);
                }

                @Override
                public void onSuccess(BaseModel<String> model) {
                    try {
                        int status = model.getStatus();
                        // Status 1 rebuilds the user from GoogleLoginModel. Its signature field
                        // fills signature and its userSignature field fills userSignature.
                        if (status == 1) {

                            String result = CryptoHelper.rsaDecrypt(model.getResult());


                            GoogleLoginModel googleLoginModel = GsonUtils.fromJson(result, GoogleLoginModel.class);

                            String firstName = googleLoginModel.getFirstName();
                            String lastName = googleLoginModel.getLastName();
                            String userSignature = googleLoginModel.getSignature();
                            String userSignature2 = googleLoginModel.getUserSignature();
                            String avatar = googleLoginModel.getAvatar();
                            String country = googleLoginModel.getCountry();
                            // A relative avatar gets the server URL prefixed; an empty one is
                            // stored as received.
                            if (!TextUtils.isEmpty(avatar)) {
                                if (!"http".equals(avatar.substring(0, 4).toLowerCase())) {
                                    avatar = App.getServerUrl() + avatar;
                                }
                            }


                            User user = new User();
                            // Insider data carries over only when userId matches the stored user
                            // id.
                            if (userId.equals(UserManager.getInstance().getUser().getUserId())) {
                                user.setInsider(UserManager.getInstance().getUser().getInsider());
                            }
                            else {
                                user.setInsider("");
                            }
                            user.setUserId(userId);
                            user.setFirstName(firstName);
                            user.setLastName(lastName);
                            user.setSignature(userSignature);
                            user.setCountry(country);
                            user.setUserSignature(userSignature2);


                            user.setClientId(googleLoginModel.getClientId());
                            user.setAvatar(avatar);
                            user.setAccountType(2);
                            user.setStatus(1);
                            // Only a true result from replaceUser is reported; false leaves the
                            // listener without a reply.
                            if (UserManager.getInstance().replaceUser(user)) {
                                if(callback!=null)
                                    callback.onResult(1);
                            }
                        } else if (status == 0) {
                            // Status 0 reports -10 only for a verified user, without changing the
                            // stored status; otherwise nothing is reported.
                            if (UserManager.getInstance().isVerified()) {
                                if(callback!=null)
                                    callback.onResult(-10);
                            }
                        } else if (status == -2) {
                            // Statuses other than 1, 0 and -2 produce no report.
                            resetLoginState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback!=null)
                            callback.onResult(1001);
                    }
                }
            });

        } catch (Exception e) {
            // Failures while preparing the request are only printed; the listener gets no result.
            e.printStackTrace();
        }
    }

    /**
     * Logs in with email and password. The email is encrypted by RsaCipher with the embedded
     * public key, while the password is sent only as an MD5 hex digest.
     */
    public void emailLogin(final String email, final String password) {


        // Empty defaults let both strings be assigned inside the try block.
        String encemail="";
        String encpwd="";
        try {
            encemail = RsaCipher.encryptWithPublicKey(email,  "MIGfMA0GCSmQSLf1KGWFALZTY8HTFNSVpTMMsKXirIAsAbn1Gq/0fBwkl909SLPNm02dP5vGCvaCNc4JIG8Yqhp4JfuD+ywUahDKBV1oPOSdqau/SeBHfmejfTWTHUnzKLdiovJzxQaPGntN2cZSAkK2y3UUgDmKLJuWP2Bp/8mM4K32pJRoIx2Z5DvT41eMearspzpBKI7hujk3KLVEHUAO");
            encpwd = RsaCipher.md5Hex(password);

        } catch (Exception e) {
            // If either step throws, 1001 is reported and the return skips the request.
            e.printStackTrace();
            if(callback!=null)
            callback.onResult(1001);
            return;
        }

        // Only the client id passes through CryptoHelper; the RsaCipher outputs are sent as they
        // are.
        String clientId = DeviceIdStore.getInstance().getDeviceId();
        ApiClient.getApiService().userEmailLogin(CryptoHelper.rsaEncrypt(clientId),encemail, encpwd).enqueue(new ApiCallback<String>() {

            @Override
            public void onError(int status, String msg) {
            // -2 triggers the forced sign-out instead of a direct report.
            if (status == -2) {
                    resetLoginState();
                } else {
                    // Status 0 for a verified user first sets the stored status to 3 and then
                    // reports -10; a later -2 reset would turn that 3 into -2.
                    if (status == 0) {
                        if (UserManager.getInstance().isVerified()) {
                            UserManager.getInstance().updateStatus(3);
                            status = -10;
                        }
                    }
                    if(callback!=null) callback.onResult(status);
                }
            }

            @Override
            public void onSuccess(String data) {
                try {

                    // The decrypted payload parses into the User that is stored.
                    String result = CryptoHelper.rsaDecrypt(data);

                    User user = GsonUtils.fromJson(result, User.class);
                    // The insider check compares the email with the stored id before setUserId
                    // overwrites the parsed id.
                    if(email.equals(UserManager.getInstance().getUser().getUserId())){
                        user.setInsider(UserManager.getInstance().getUser().getInsider());
                    }else {
                        user.setInsider("");
                    }
                    user.setUserId(email);
                    // The stored password is the public-key encryption of the plain password, not
                    // the MD5 digest sent for login.
                    user.setPwd(RsaCipher.encryptWithPublicKey(password,  "MIGfMA0GCSmQSLf1KGWFALZTY8HTFNSVpTMMsKXirIAsAbn1Gq/0fBwkl909SLPNm02dP5vGCvaCNc4JIG8Yqhp4JfuD+ywUahDKBV1oPOSdqau/SeBHfmejfTWTHUnzKLdiovJzxQaPGntN2cZSAkK2y3UUgDmKLJuWP2Bp/8mM4K32pJRoIx2Z5DvT41eMearspzpBKI7hujk3KLVEHUAO"));
                    // accountType 0 marks users stored by the email flows.
                    user.setAccountType(0);
                    user.setStatus(1);
                    user.setRecoveryEmail(user.getRecoveryEmail());
                    String avatar = user.getAvatar();
                    // A null or empty avatar is stored as an empty string. A relative one gets the
                    // server URL prefixed, and an absolute one is left untouched.
                    if(TextUtils.isEmpty(avatar)){
                        user.setAvatar("");
                    }
                    else{
                        if(!"http".equals(avatar.substring(0,4).toLowerCase())){
                            avatar = App.getServerUrl()+avatar;
                            user.setAvatar(avatar);
                        }
                    }

                    // The recovery email from the reply is pushed to UserManager before the user
                    // is replaced.
                    UserManager.getInstance().updateRecoveryEmail(user.getRecoveryEmail());

                    if (UserManager.getInstance().replaceUser(user)) {
                        if (callback != null)
                            callback.onResult(1);
                    }
                    else {
                        if(callback!=null)
                            callback.onResult(1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback!=null)
                        callback.onResult(1001);
                }
            }
        });
    }

    /**
     * Creates an email account and, on status 1, stores it locally as the signed-in user.
     */
    public void emailRegister(final String email, final String password) {
        try {

            // The body holds email, the MD5 hex of the password and com "android", encrypted as
            // one string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("pwd", RsaCipher.md5Hex(password));
            jsonObject.put("com", "android");



            String clientId = DeviceIdStore.getInstance().getDeviceId();
            ApiClient.getApiService().userEmailRegister(CryptoHelper.rsaEncrypt(clientId),
                    CryptoHelper.rsaEncrypt(jsonObject.toString())).enqueue(new RawCallback<String>() {

                @Override
                public void onError(int status, String msg) {

                    // Call errors pass their status straight to the listener.
                    if(callback!=null)
                        callback.onResult(status);

                }

                @Override
                public void onSuccess(BaseModel<String> model) {

                    if (model.getStatus() == 1) {
                        try{

                        User user = new User();
                        user.setUserId(email);

                            // A clientId is read from the reply when one is present; otherwise
                            // setClientId is not called.
                            if(model.getResult()!=null) {
                                JSONObject jsonObject = new JSONObject(CryptoHelper.rsaDecrypt(model.getResult()));
                                user.setClientId(jsonObject.optString("clientId"));
                            }


                        // As in emailLogin, the stored password is the public-key encryption of
                        // the plain password.
                        user.setPwd(RsaCipher.encryptWithPublicKey(password,  "MIGfMA0GCSmQSLf1KGWFALZTY8HTFNSVpTMMsKXirIAsAbn1Gq/0fBwkl909SLPNm02dP5vGCvaCNc4JIG8Yqhp4JfuD+ywUahDKBV1oPOSdqau/SeBHfmejfTWTHUnzKLdiovJzxQaPGntN2cZSAkK2y3UUgDmKLJuWP2Bp/8mM4K32pJRoIx2Z5DvT41eMearspzpBKI7hujk3KLVEHUAO"));


                        // The last name defaults to the text before the first "@"; an email
                        // without "@" is used whole.
                        if(email.split("@").length>0){
                            user.setLastName(email.split("@")[0]);

                        }
                        // A new account starts with empty insider data, accountType 0 and status
                        // 1.
                        user.setInsider("");
                        user.setAccountType(0);
                        user.setStatus(1);
                        user.setRecoveryEmail(user.getRecoveryEmail());



                        UserManager.getInstance().updateRecoveryEmail(user.getRecoveryEmail());
                        // true from replaceUser reports 1, false reports 1001.
                        if (UserManager.getInstance().replaceUser(user)) {
                            if (callback != null)
                                callback.onResult(1);
                        }
                        else{
                            if(callback!=null)
                                callback.onResult(1001);
                        }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            if(callback!=null)
                                callback.onResult(1001);
                        }
                    }
                    else if(model.getStatus() == 2){
                        // Status 2 is reported as 2 and nothing is stored.
                        if(callback!=null)
                        callback.onResult(2);
                    }
                    else {
                        // Any other status reports -1.
                        if(callback!=null)
                        callback.onResult(-1);
                    }
                }

            });
        } catch (Exception e) {
            // Failures while building the request, such as from md5Hex or JSONObject.put, report
            // 1001 before any call is sent.
            e.printStackTrace();
            if(callback!=null)
                callback.onResult(1001);
        }
    }
}
