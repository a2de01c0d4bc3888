/*
 * Declares the Retrofit endpoints for the app's own backend. These cover song and accompaniment
 * catalogs, account registration and login, password reset, feedback and messages, push token
 * sync, help pages, themes, lyrics search and syncing a user's hymn data. Retrofit turns each
 * method's arguments into query strings, form fields or multipart parts, and parses each response
 * into the declared model, which is mostly wrapped in BaseModel. A returned Call sends nothing
 * until execute or enqueue is called, while an Observable sends its request on subscription and
 * needs an RxJava call adapter on the Retrofit instance.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AboutUsModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AppStartModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.CheckUpdateModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.ContactUsModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.CoverModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.FCMStatistic;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.HotlineModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.LrcContent;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.MatchTrackModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.MusicLibraryModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.Sing;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.ThemeModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.VerifyParaModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.entity.StatusModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingHelpDetailModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UsingHelpModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.SyncWholeData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IApiService {

	/**
	 * Retrofit appends these three query parameters to the relative path, and the boolean is sent
	 * as the text true or false.
	 */
	@GET(value = "newSong/v3/accompany")
	Call<BaseModel<Sing>> getAccompany(
			@Query("version") int version,
			@Query("lan") String lan,
			@Query("exceed999") boolean exceed999);

	@GET(value = "newSong/v2/home")
	Call<BaseModel<MusicLibraryModel>> getMusicLibrary(
			@Query("bannerVersion") int bannerVersion,
			@Query("hymnsVersion") int hymnsVersion,
			@Query("hymnListVersion") int hymnListVersion,
			@Query("langVersion") int langVersion,
			@Query("lan") String lan,
			@Query("platform") String platform);

	/**
	 * A path with a leading slash resolves from the host root, while paths without one resolve
	 * under the base URL's path, so the two forms differ if that base URL has a path.
	 */
	@GET(value = "/newSong/v1/accompanyById")
	Call<BaseModel<Acc>> getAccompanyById(
			@Query("id") String id);

	@FormUrlEncoded
	@POST(value = "newSong/v1/hymnCheck")
	Call<BaseModel<MatchTrackModel>> getMatchList(
			@Field("checkArr") String checkArr);

	/**
	 * Each argument becomes one part, and all four image arguments share the part name image.
	 * Retrofit skips a part whose argument is null, so callers with fewer images can pass null for
	 * the rest.
	 */
	@Headers("data-safe:1")
	@Multipart
	@POST(value = "newSong/v1/sendFeedBack")
	Call<BaseModel> feedback(
			@Part("message") RequestBody messageBody,
			@Part("type") RequestBody typeBody,
			@Part("userId") RequestBody userIdBody,
			@Part("lan") RequestBody lanBody,
			@Part("platform") RequestBody platformBody,
			@Part("image") RequestBody imageFront,
			@Part("image") RequestBody imageStart,
			@Part("image") RequestBody imageEnd,
			@Part("image") RequestBody imagePath);

	@GET(value = "/androidservice/getAboutUs")
	Call<BaseModel<AboutUsModel>> getAboutUs(
			@Query("version") int version);

	/**
	 * Unlike most calls here, the response is parsed straight into VerifyParaModel without the
	 * BaseModel wrapper.
	 */
	@GET(value = "newSong/v1/verifyPara")
	Call<VerifyParaModel> getVerifyPara();

	/**
	 * The fixed platform query in the path is kept, lan is appended after it, and no-store tells
	 * HTTP caches not to store this response.
	 */
	@Headers("Cache-Control:no-store")
	@GET(value = "newSong/v1/updateInfo?platform=android")
	Call<BaseModel<CheckUpdateModel>> getAppVersion(
			@Query("lan") String lan);

	@GET(value = "/androidservice/v2/getGospelhotlines")
	Call<BaseModel<HotlineModel>> getHotline(
			@Query("version") int version);

	@GET(value = "newSong/v1/getMessage")
	Call<BaseModel<List<UserMessage>>> userGetMessage(@Query("userId") String userId,
			@Query("deviceId") String deviceId,
			@Query("deviceType") String deviceType,
			@Query("lan") String lan);

	@POST(value = "newSong/v1/sendMessage?platform=android")
	Call<BaseModel> leaveMessage(@Query("message") String message,
			@Query("contactInfo") String contactInfo,
			@Query("userId") String userId,
			@Query("lan") String lan);

	/**
	 * The six calls from here through googleRegister all send sequence as a form field, carry the
	 * header data-safe:1 and return their result as a String inside BaseModel.
	 */
	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/v1/userGoLogin")
	Call<BaseModel<String>> userGoogleLogin(@Field("sequence") String sequence,
			@Field("userId") String userId,
			@Field("userSignature") String userSignature);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/v3/userFbLogin")
	Call<BaseModel<String>> userFBLogin(@Field("sequence") String sequence,
			@Field("userId") String userId,
			@Field("userSignature") String userSignature);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/v2/userLogin")
	Call<BaseModel<String>> userEmailLogin(@Field("sequence") String sequence,
			@Field("userId") String userId,
			@Field("pwd") String pwd);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/v2/email.registered")
	Call<BaseModel<String>> userEmailRegister(@Field("sequence") String sequence,
			@Field("user") String user);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/v2/facebook.registered")
	Call<BaseModel<String>> userFBRegister(@Field("sequence") String sequence,
			@Field("user") String user);

	/**
	 * Unlike the other registration calls under androidservice, this path sits under newSong and
	 * starts from the host root.
	 */
	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "/newSong/v1/google.registered")
	Call<BaseModel<String>> googleRegister(@Field("sequence") String sequence,
			@Field("user") String user);

	@Headers("data-safe:1")
	@POST(value = "androidservice/v2/avatar.userUpdate")
	Observable<BaseModel<String>> userUpdateAvatar(
			@Body RequestBody multipartBody);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/v2/all.userUpdate")
	Observable<BaseModel<String>> userUpdate(@Field("user") String user,
			@Field("appName") String appName);

	/**
	 * This call and the password calls at 166, 171 and 191 return a bare BaseModel with no typed
	 * payload, so callers can read only its status fields.
	 */
	@FormUrlEncoded
	@POST(value = "androidservice/sendResetCode.userPwd")
	Call<BaseModel> userGetResultCode(@Field("userId") String userId);

	@FormUrlEncoded
	@POST(value = "androidservice/v2/verifyResetCode.userPwd")
	Call<BaseModel> userVerifyResetCode(@Field("userId") String userId,
			@Field("verifyCode") String verifyCode);

	@FormUrlEncoded
	@POST(value = "androidservice/newPwd.userPwd")
	Call<BaseModel> userSubmitPwd(@Field("userId") String userId,
			@Field("pwd") String pwd,
			@Field("verifyCode") String verifyCode);

	/**
	 * Unlike the neighbouring password calls, this one returns a User inside BaseModel.
	 */
	@FormUrlEncoded
	@POST(value = "androidservice/v2/forgetPwd.userPwd")
	Call<BaseModel<User>> userForgetPwd(@Field("userId") String userId);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/anonymous.registered")
	Call<BaseModel<String>> userAnonymousRegister(@Field("user") String user);

	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/anonymousLogin")
	Call<BaseModel<String>> userAnonymousLogin(@Field("sequence") String sequence);

	@FormUrlEncoded
	@POST(value = "androidservice/resetPwd.userPwd")
	Call<BaseModel> userResetPwd(@Field("userId") String userId,
			@Field("newPwd") String newPwd,
			@Field("oldPwd") String oldPwd);

	/**
	 * The Java parameter fcmToken is sent under the form field name token.
	 */
	@Headers("data-safe:1")
	@FormUrlEncoded
	@POST(value = "androidservice/syncFcmToken")
	Call<BaseModel> syncFcmToken(@Field("userId") String userId,
			@Field("deviceId") String deviceId,
			@Field("deviceType") String deviceType,
			@Field("token") String fcmToken);

	@GET(value = "/newSong/v1/guide?platform=android")
	Call<UsingHelpModel> getUserHelp(@Query("lan") String lan);

	@GET(value = "newSong/v1/guideDetails")
	Call<UsingHelpDetailModel> getUserHelpDetail(@Query("id") int id);

	/**
	 * videoVersion and location are sent as version and lan, so the Java names do not match the
	 * wire names.
	 */
	@GET(value = "newSong/v1/videoList")
	Call<BaseModel<VideoModel>> getGospelVideo(@Query("version") int videoVersion,
			@Query("lan") String location);

	@FormUrlEncoded
	@POST(value = "androidservice/v1/recoveryEmail")
	Call<StatusModel> addUserHelpEmail(@Field("userId") String userId,
			@Field("recoveryEmail") String recoveryEmail);

	/**
	 * The path fixes lan=cn and version is added after it, and because there is no body Retrofit
	 * sends this POST with an empty one.
	 */
	@POST(value = "/newSong/v1/cover?lan=cn")
	Call<BaseModel<CoverModel>> getSongPlaylistCover(@Query("version") int version);

	@POST(value = "/newSong/v1/personalise")
	Call<BaseModel<ThemeModel>> getTheme(@Query("version") int version, @Query("platform") String platform);

	@GET("/androidservice/getContactLink")
	Call<BaseModel<ContactUsModel>> getContactUs(@Query("version") int version);

	@GET("/androidservice/lrcSearch")
	Call<BaseModel<List<LrcContent>>> getLrcSearchResult(@Query("keyword") String key, @Query("lt") String lt);

	/**
	 * As an Observable, the statistic is sent only when something subscribes to it.
	 */
	@POST(value = "/newSong/v1/fcm.statistics")
	Observable<BaseModel<FCMStatistic>> setFCMStatistics(@Query("notificationId") String notificationId, @Query("platform") String platform);

	@GET(value = "/newSong/v1/get.userHymn")
	@Headers("data-safe:1")
	Observable<BaseModel<SyncWholeData>> getUserHymn(@Query("userId") String userId, @Query("version") int version);

	/**
	 * userId goes in the URL while saveData and deleteData become two parts named save and delete,
	 * each encoded by the Retrofit instance's converter for String.
	 */
	@Headers("data-safe:1")
	@Multipart
	@POST(value = "/newSong/v1/set.userHymn")
	Observable<BaseModel> setUserHymn(
			@Query("userId") String userId,
			@Part("save") String saveData,
			@Part("delete") String deleteData);

	/**
	 * Annotation order does not matter, and no-store keeps the start-up response out of HTTP
	 * caches, just as for getAppVersion.
	 */
	@GET("newSong/v3/AppStart")
	@Headers("Cache-Control:no-store")
	Call<BaseModel<AppStartModel>> getAppStart(@Query("userId") String userId,
			@Query("sequence") String sequence,
			@Query("device") String device,
			@Query("lan") String lan);

}
