/*
 * Presents a full-screen profile editor that fills its fields from the signed-in user held by
 * UserManager, enables the Complete button once any field changes or a new avatar arrives, and
 * submits the edits to the server. onDialogReady binds the views, builds the shared response
 * observer and attaches text watchers; onViewClicked routes taps; submitProfile decides which of
 * two requests (profile JSON, avatar form) to send and subscribes them to that one observer. On
 * success the observer writes the accepted values into the cached user, hands it back to
 * UserManager, notifies the attached ProfileListener and closes the screen. initObserver must run
 * before submitProfile, and the names saved by submitProfile are read back in onComplete.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import com.blankj.utilcode.util.EncryptUtils;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.picturecropper.PictureCropper;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.MyanmarConverter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import app.message.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.dialog.ProgressDialog;
import app.dialog.ProgressDialogBuilder;

import okhttp3.FormBody;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.Base.FullScreenDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.keyboard.ScrollContentHelper;
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;
import org.json.JSONException;
import org.json.JSONObject;


import app.util.DisplayUtil;
import app.util.KeyboardUtil;
import app.util.RsaCipher;
import helper.ActivityHelper;

import api.ApiClient;

import com.bumptech.glide.Glide;
import image.ImageLoader2;

import action.ProfileAction;
import callback.ProfileListener;

import skin.support.theme.ThemeUtils;

public class UserProfileFragment extends FullScreenDialogFragment implements PictureCropper.b_2 {

	/**
	 * Holds the ButterKnife binding made in onDialogReady; onDestroyView releases it, so the bound
	 * views are usable only between those two calls.
	 */
	Unbinder unbinder;

	@BindView(R.id.tv_title)
	View tvTitle;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.line1)
	View line1;
	@BindView(R.id.et_user_url)
	EditText etUserUrl;
	@BindView(R.id.et_signature)
	EditText etSignature;
	@BindView(R.id.et_country)
	EditText etCountry;
	@BindView(R.id.et_last_name)
	EditText etLastName;
	@BindView(R.id.et_first_name)
	EditText etFirstName;
	@BindView(R.id.et_email)
	EditText etEmail;
	@BindView(R.id.tv_modify_pwd)
	TextView tvModifyPwd;
	@BindView(R.id.tv_help_email)
	TextView tvHelpEmail;
	@BindView(R.id.nsv_content)
	NestedScrollView nsvContent;
	@BindView(R.id.iv_avatar)
	CircleImageView ivAvatar;
	@BindView(R.id.main_content)
	ConstraintLayout mainContent;
	@BindView(R.id.tv_complete)
	TextView tvComplete;
	@BindView(R.id.iv_back)
	View ivBack;
	@BindView(R.id.etInside)
	EditText eTInside;
	@BindView(R.id.llProfile)
	LinearLayout llProfile;
	@BindView(R.id.til_email)
	ExpandTextInputLayout tilEmail;
	@BindView(R.id.tilCountry)
	ExpandTextInputLayout tilCountry;
	@BindView(R.id.tilLastName)
	ExpandTextInputLayout tilLastName;
	@BindView(R.id.tilFirstName)
	ExpandTextInputLayout tilFirstName;
	@BindView(R.id.tilInside)
	ExpandTextInputLayout tilInside;
	@BindView(R.id.tilSignature)
	ExpandTextInputLayout tilSignature;
	@BindView(R.id.tilUserUrl)
	ExpandTextInputLayout tilUserUrl;

	/**
	 * Created lazily by getPictureCropper, so photo actions and temp-file cleanup share one
	 * instance.
	 */
	private PictureCropper pictureCropper;
	/**
	 * Taken from UserManager in onDialogReady; the observer mutates it and passes it back through
	 * replaceUser.
	 */
	private User user;
	/**
	 * Set only when the host context implements ProfileListener, so it can stay null and every use
	 * checks it first.
	 */
	private ProfileListener listener;
	private ProgressDialog loadingDialog;
	/**
	 * Path of the newly chosen avatar, set by o; a non-empty value makes submitProfile send the
	 * avatar request.
	 */
	private String avatarPath;
	private UserManager userCenter;
	/**
	 * True when the text fields differ from the stored values; onComplete copies the fields into
	 * user only in that case.
	 */
	private boolean infoChanged;
	/**
	 * A single observer serves both the profile and avatar requests, so when both are sent it sees
	 * each response and one onComplete after both finish.
	 */
	private Observer<BaseModel<String>> observer;
	private int clickCount = 0;
	/**
	 * The names exactly as submitted, kept so onComplete stores what was sent instead of rereading
	 * the fields.
	 */
	private String firstNameValue, lastNameValue;
	/**
	 * Set by the observer only when the server returns an insider value and the user had none
	 * before; it triggers onInsiderChanged.
	 */
	boolean insiderChanged = false;
	private Handler handler = new Handler();
	/**
	 * Posted one second after each title tap, so a pause longer than that starts the tap count
	 * again from zero.
	 */
	private Runnable resetClickRunnable = new Runnable() {
		@Override
		public void run() {
			clickCount = 0;
		}
	};

	/**
	 * Attaches an empty argument bundle; the fragment reads all its data from UserManager instead.
	 */
	public static UserProfileFragment newInstance() {
		Bundle args = new Bundle();
		UserProfileFragment fragment = new UserProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The enabled state of Complete also serves as the unsaved-changes flag that back handling
	 * reads.
	 */
	private void setCompleteEnabled(boolean enable) {
		WindowUtils.setViewsEnabledFaded(enable, tvComplete);
	}

	/**
	 * Returns without showing anything when detached, because the builder needs an activity;
	 * confirming discards the edits by dismissing.
	 */
	private void showExitDialog() {
		if (getActivity() == null) return;
		AlertDialog.Builder builder = new ProgressDialogBuilder(getActivity());
		builder.setTitle(getString(R.string.label_discard));
		builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onExitConfirmed(dialogInterface, i))
				.setNegativeButton(getString(R.string.no), null).create().show();
	}

	private void onExitConfirmed(DialogInterface dialogInterface, int i) {
		dismiss();
	}


	/**
	 * Inflates the two-item menu into a dialog of fixed 96dp height; the listeners are set after
	 * show() because they only need the already inflated view.
	 */
	private void showAvatarDialog() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_profile, null);

		ProgressDialogBuilder builder = new ProgressDialogBuilder(getActivity());
		builder.setHeight(DisplayUtil.dpToPx(96));
		builder.setView(view);
		AlertDialog dialog = builder.create();
		dialog.show();

		view.findViewById(R.id.tv_menu_take_photo)
				.setOnClickListener(v -> onTakePhotoClicked(dialog, v));
		view.findViewById(R.id.tv_menu_pick_photo)
				.setOnClickListener(v -> onPickPhotoClicked(dialog, v));
	}

	private void onTakePhotoClicked(AlertDialog dialog, View v) {
		getPictureCropper().B();
		dialog.dismiss();
	}

	private void onPickPhotoClicked(AlertDialog dialog, View v) {
		getPictureCropper().C();
		dialog.dismiss();
	}


	@Override
	public boolean isBackCancelable() {
		return false;
	}

	/**
	 * With unsaved changes (Complete enabled) back asks for confirmation and consumes the event;
	 * otherwise the base class decides.
	 */
	@Override
	protected boolean isBackHandled() {
		if (tvComplete.isEnabled()) {
			showExitDialog();
			return true;
		}
		return super.isBackHandled();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 on a tablet with a live activity causes the locale to be reapplied
		// to the activity.
		if (requestCode == 11 && App.getInstance().isTablet() && getActivity() != null) {
			DialogUtils.applyLocale(getActivity());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Hosts that do not implement ProfileListener leave listener null, which silences saved,
		// insider and sign-out callbacks.
		if (context instanceof ProfileListener) {
			listener = (ProfileListener) context;
		}
	}

	@Override
	public void setupToolbar() {
		super.setupToolbar();
		// Pushes the back button, title and Complete below the status bar.
		WindowUtils.applyStatusBarMargin(getActivity(), ivBack, tvTitle, tvComplete);
	}

	@Override
	public void showFragment(FragmentManager manager) {
		// Any dialog fragment already under this class's tag is dismissed first, so repeated calls
		// leave only one profile screen; this one is added over android.R.id.content and pushed to
		// the back stack, so back pops it.
		saveSourceClass(manager);
		GAEventSendUtil.trackScreen(getClass());
		Fragment fragment = manager.findFragmentByTag(getClass().getSimpleName());
		if (fragment instanceof DialogFragment) {
			((DialogFragment) fragment).dismiss();
		}
		FragmentTransaction ft = manager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.add(android.R.id.content, this, getClass().getSimpleName()).addToBackStack(null).commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_user_profile2;
	}

	@Override
	protected Dialog createDialog() {
		return null;
	}

	/**
	 * Binding and toolbar setup come first because every later step touches bound views; the
	 * fields are then filled from the stored user, and the text watchers are attached only after
	 * that.
	 */
	@SuppressLint("CheckResult")
	@Override
	protected void onDialogReady() {
		unbinder = ButterKnife.bind(this, getView());
		setupToolbar();
		ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
		if (getActivity() != null)
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		new ScrollContentHelper(this, nsvContent, etUserUrl);

		// Built here so submitProfile always has an observer to subscribe.
		initObserver();

		mainContent.setBackground(ThemeUtils.getDrawable(R.drawable.bg_profile_item));
		infoChanged = false;
		loadingDialog = new ProgressDialog(getActivity());
		userCenter = UserManager.getInstance();
		user = userCenter.getUser();
		String avatarUrl = userCenter.getAvatar();
		// An avatar URL equal to the bare server URL carries no image path, so the placeholder is
		// shown instead.
		if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.equals(App.getServerUrl())) {
			ImageLoader2.loadAvatar(getContext(), avatarUrl, null, ivAvatar);
		} else {
			ivAvatar.setImageResource(R.drawable.ic_contact_picture);
		}
		// For CJK languages the children at positions 1 and 2 swap places, e.g. order A, B becomes
		// B, A; both are removed before re-adding so the insert indices refer to the shortened
		// list.
		if (LocaleUtil.isCjkLanguage()) {
			View view1 = llProfile.getChildAt(1);
			View view2 = llProfile.getChildAt(2);
			llProfile.removeView(view1);
			llProfile.removeView(view2);
			llProfile.addView(view2, 1);
			llProfile.addView(view1, 2);
		}
		// Stored text goes through toDisplay for editing, and submitProfile and onComplete convert
		// it back with toUnicode.
		etFirstName.setText(MyanmarConverter.toDisplay(getContext(), user.getFirstName()));
		etLastName.setText(MyanmarConverter.toDisplay(getContext(), user.getLastName()));
		etSignature.setText(MyanmarConverter.toDisplay(getContext(), user.getSignature()));
		etCountry.setText(MyanmarConverter.toDisplay(getContext(), user.getCountry()));
		etUserUrl.setText(MyanmarConverter.toDisplay(getContext(), user.getUserUrl()));
		// Local accounts get the recovery-email link; other accounts hide it and pull the password
		// link up 16dp to close the gap.
		if (userCenter.isLocalAccount()) {
			line1.setVisibility(View.VISIBLE);
			tvHelpEmail.setVisibility(View.VISIBLE);
		} else {
			((ViewGroup.MarginLayoutParams) tvModifyPwd.getLayoutParams()).setMargins(0, DisplayUtil.dpToPx(-16), 0, 0);
			line1.setVisibility(View.GONE);
			tvHelpEmail.setVisibility(View.GONE);
		}
		// Facebook and Google accounts hide email and password change; other accounts show their
		// user id in a non-focusable email field.
		if (userCenter.isFacebookAccount() || userCenter.isGoogleAccount()) {
			line.setVisibility(View.GONE);
			tilEmail.setVisibility(View.GONE);
			tvModifyPwd.setVisibility(View.GONE);
			if (line != null)
				line.setVisibility(View.GONE);
		} else {
			if (line != null)
				line.setVisibility(View.VISIBLE);
			tilEmail.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			tvModifyPwd.setVisibility(View.VISIBLE);
			etEmail.setFocusable(false);
			etEmail.setText(user.getUserId());
		}

		// Starts disabled; the fields were filled before the watchers subscribed and
		// skipInitialValue drops each watcher's first emission, so only later edits enable it.
		setCompleteEnabled(false);

		// Merge input changes
		Observable.merge(Observable.fromArray(RxTextView.textChangeEvents(etCountry).skipInitialValue(),
				RxTextView.textChangeEvents(etEmail).skipInitialValue(),
				RxTextView.textChangeEvents(etFirstName).skipInitialValue(),
				RxTextView.textChangeEvents(etLastName).skipInitialValue(),
				RxTextView.textChangeEvents(etSignature).skipInitialValue(),
				RxTextView.textChangeEvents(eTInside).skipInitialValue(),
				RxTextView.textChangeEvents(etUserUrl).skipInitialValue()))
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(textChangeEvent -> onInputChanged(textChangeEvent));
		hideInputMethod();

		tilUserUrl.setHintAnimationEnabled(true);
		tilSignature.setHintAnimationEnabled(true);
		tilCountry.setHintAnimationEnabled(true);
		tilLastName.setHintAnimationEnabled(true);
		tilFirstName.setHintAnimationEnabled(true);
		tilEmail.setHintAnimationEnabled(true);
		tilInside.setHintAnimationEnabled(true);
	}

	private void initObserver() {
		observer = new Observer<BaseModel<String>>() {

			// Reset on each subscription and set by onError, so onComplete skips the success
			// handling after any failure.
			private boolean errorOccurred;

			@Override
			public void onSubscribe(Disposable d) {
				errorOccurred = false;

			}

			@Override
			public void onNext(BaseModel<String> responseBody) {
				// Status 1 means accepted and the result is RSA-encrypted JSON; any other status
				// goes to onError, which also sets errorOccurred so the following onComplete does
				// nothing.
				if (responseBody.getStatus() == 1) {
					String decrypted = CryptoHelper.rsaDecrypt(responseBody.getResult());
					try {
						JSONObject jsonObject = new JSONObject(decrypted);
						String newInsider = jsonObject.optString("insider");
						// True only on going from no insider to a non-empty one; a user who
						// already had an insider never triggers it.
						insiderChanged = (!userCenter.hasInsider() && !newInsider.isEmpty());
						user.setInsider(newInsider);
						// The returned avatar path is relative, so it is prefixed with the server
						// URL, and only when this submission included an avatar.
						if (!TextUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(decrypted))
							user.setAvatar(App.getServerUrl() + jsonObject.optString("avatar"));
					} catch (JSONException e) {
						e.getMessage();
					}
				} else {
					onError(null);
				}
			}

			@Override
			public void onError(Throwable e) {
				errorOccurred = true;
				loadingDialog.dismiss();
				// The failure message depends on connectivity at the moment of the error.
				if (NetworkUtils2.isNetworkAvailable()) {
					ToastUtils.show(getContext(), R.string.profile_update_failed);
				} else {
					ToastUtils.show(getContext(), R.string.no_internet_connection);
				}
			}

			@Override
			public void onComplete() {
				if (!errorOccurred) {
					loadingDialog.dismiss();
					// Text fields are copied only when they changed, using the names saved at
					// submit time.
					if (infoChanged) {
						user.setFirstName(firstNameValue);
						user.setLastName(lastNameValue);
						user.setSignature(MyanmarConverter.toUnicode(getContext(), etSignature.getText().toString()));
						user.setCountry(MyanmarConverter.toUnicode(getContext(), etCountry.getText().toString()));
						user.setUserUrl(MyanmarConverter.toUnicode(getContext(), etUserUrl.getText().toString()));
					}
					// Cleans up the cropper's temp files, clears the insider code and stores the
					// updated user before reloading the avatar from UserManager.
					getPictureCropper().cleanTempFiles();
					eTInside.setText("");
					userCenter.replaceUser(user);
					if (!TextUtils.isEmpty(userCenter.getAvatar())) {
						ImageLoader2.loadAvatar(getContext(), userCenter.getAvatar(), null, ivAvatar);
					}
					ToastUtils.show(getContext(), R.string.profile_update_succeed);
					if (listener != null) {
						listener.onProfileSaved();
						if(insiderChanged) {
							listener.onInsiderChanged();
						}
					}
					dismiss();
				}
			}
		};
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	protected void fitWindowToScreen() {

	}

	/**
	 * Creates the cropper on first use with this fragment as its host.
	 */
	public PictureCropper getPictureCropper() {
		if (pictureCropper == null) {
			pictureCropper = new PictureCropper(this);
		}
		return pictureCropper;
	}

	@Override
	public void o(String path) {
		avatarPath = path;
		setCompleteEnabled(true);
		Glide.with(getContext()).load(avatarPath)
				.apply(RequestOptions.circleCropTransform())
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(ivAvatar);
	}

	@OnClick({R.id.iv_back, R.id.tv_modify_pwd, R.id.tv_complete, R.id.iv_avatar, R.id.tv_help_email, R.id.tv_sign_out, R.id.tv_title})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Same rule as isBackHandled: confirm only when there are unsaved changes.
				if (tvComplete.isEnabled()) showExitDialog();
				else dismiss();
				break;
			case R.id.tv_modify_pwd:
				ModifyPwdFragment.newInstance().showFragment(getFragmentManager());
				break;
			case R.id.iv_avatar:
				showAvatarDialog();
				break;
			case R.id.tv_complete:
				onCompleteClicked();
				break;
			case R.id.tv_help_email:
				UseRecoverEmailFragment.newInstance().showFragment(getFragmentManager());
				break;
			case R.id.tv_sign_out:
				// Sign-out is delegated to ProfileAction with the listener and this fragment.
				new ProfileAction(listener, this).start();
				break;
			case R.id.tv_title:
				// Ten taps on the title, each within a second of the last, reveal the insider field
				clickCount++;
				// Each tap cancels the pending reset and schedules a new one, so taps must come
				// under 1000 ms apart; e.g. taps at 0, 900 and 1800 ms keep counting, while a 1200
				// ms gap resets the count to zero.
				handler.removeCallbacks(resetClickRunnable);
				handler.postDelayed(resetClickRunnable, 1000L);
				if (clickCount >= 10) {
					// The toast appears only on the first reveal; further bursts of ten taps just
					// reset the count.
					if (tilInside.getVisibility() != View.VISIBLE) {
						ToastUtils.show(getContext(), R.string.reveal_insider);
					}
					tilInside.setVisibility(View.VISIBLE);
					clickCount = 0;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Any edit enables Complete, even one that restores the original text; submitProfile compares
	 * values later.
	 */
	private void onInputChanged(TextViewTextChangeEvent textChangeEvent) throws Exception {
		setCompleteEnabled(true);
	}

	/**
	 * Hides the keyboard first and checks connectivity before any work, so offline taps only show
	 * a toast.
	 */
	public void onCompleteClicked() {
		KeyboardUtil.hideKeyboard(getActivity());
		if (NetworkUtils2.isNetworkAvailable()) {
			submitProfile();
		} else {
			ToastUtils.show(getContext(), R.string.no_internet_connection);
		}
	}

	/**
	 * Compares the converted field values with UserManager's copies to set infoChanged, then
	 * builds the profile request, the avatar request or both, and subscribes them to the shared
	 * observer.
	 */
	private void submitProfile() {
		String userId;
		loadingDialog.show();
		userId = userCenter.getUserId();
		firstNameValue = MyanmarConverter.toUnicode(getContext(), etFirstName.getText().toString());
		lastNameValue = MyanmarConverter.toUnicode(getContext(), etLastName.getText().toString());
		String signature = MyanmarConverter.toUnicode(getContext(), etSignature.getText().toString());
		String userUrl = MyanmarConverter.toUnicode(getContext(), etUserUrl.getText().toString());
		String country = MyanmarConverter.toUnicode(getContext(), etCountry.getText().toString());
		String insider = eTInside.getText().toString();
		// If both names are blank the stored names are kept, so a user cannot clear both names at
		// once.
		if (TextUtils.isEmpty(firstNameValue) && TextUtils.isEmpty(lastNameValue)) {
			firstNameValue = userCenter.getFirstName();
			lastNameValue = userCenter.getLastName();
		}

		// Unchanged text and no insider code finish at once without any request when no avatar is
		// pending; with an avatar, only the avatar request is sent.
		if (TextUtils.equals(firstNameValue, userCenter.getFirstName())
				&& TextUtils.equals(lastNameValue, userCenter.getLastName())
				&& TextUtils.equals(signature, userCenter.getSignature())
				&& TextUtils.equals(country, userCenter.getCountry())
				&& TextUtils.equals(userUrl, userCenter.getUserUrl())
				&& insider.isEmpty()) {
			infoChanged = false;
			if (TextUtils.isEmpty(avatarPath)) {
				if (loadingDialog.isShowing()) loadingDialog.dismiss();
				ToastUtils.show(getContext(), R.string.profile_update_succeed);
				dismiss();
				return;
			}
		} else {
			infoChanged = true;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// The stored names can be null, so they are replaced with empty strings before going
			// into the JSON.
			if (firstNameValue == null) firstNameValue = "";
			if (lastNameValue == null) lastNameValue = "";
			jsonObject.put("userId", userId);
			jsonObject.put("firstName", firstNameValue);
			jsonObject.put("lastName", lastNameValue);
			jsonObject.put("signature", signature);
			jsonObject.put("country", country);
			jsonObject.put("userUrl", userUrl);
			// verifyCode is the lowercase MD5 hex of the trimmed insider text followed by the user
			// id, sent even when the insider text is empty.
			jsonObject.put("verifyCode", EncryptUtils.encryptMD5ToString(insider.trim() + userId).toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
			loadingDialog.dismiss();
			ToastUtils.show(getContext(), R.string.profile_update_failed);
			return;
		}
		// Cleared before sending, so a flag left from an earlier response cannot fire
		// onInsiderChanged.
		insiderChanged = false;
		Observable<BaseModel<String>> updateProfileCall = null;
		if (infoChanged) {
			// The whole profile JSON is RSA-encrypted into one argument; the second argument is
			// passed as it stands.
			updateProfileCall = ApiClient.getApiService().userUpdate(CryptoHelper.rsaEncrypt(jsonObject.toString()), "nsk")
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		}

		Observable<BaseModel<String>> updateAvatarCall = null;
		if (!TextUtils.isEmpty(avatarPath)) {
			// verifyPara is the current time in milliseconds and key is the MD5 of it plus a fixed
			// suffix, so each avatar request carries a fresh pair.
			String verifyPara = String.valueOf(System.currentTimeMillis());
			String pwd = RsaCipher.md5Hex(verifyPara + "YOUR_API_SALT");
			FormBody.Builder formBuilder = new FormBody.Builder()
					.add("verifyPara", verifyPara);
			if (!TextUtils.isEmpty(pwd)) {
				formBuilder.add("key", pwd);
			}
			formBuilder.add("userId", CryptoHelper.rsaEncrypt(userId));
			// The avatar file is read whole, base64-encoded and then AES-encrypted into one form
			// field.
			formBuilder.add("avatar", CryptoHelper.aesEncrypt(EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(avatarPath))));
			FormBody param = formBuilder.build();
			updateAvatarCall = ApiClient.getApiService().userUpdateAvatar(param)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		}
		// Both requests run on the io scheduler at the same time; merge gives the observer one
		// onComplete after both finish, or onError at the first failure.
		if (infoChanged && !TextUtils.isEmpty(avatarPath)) {
			Observable.merge(updateProfileCall, updateAvatarCall)
					.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(observer);
		} else if (infoChanged) {
			updateProfileCall.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(observer);
		} else if (!TextUtils.isEmpty(avatarPath)) {
			updateAvatarCall.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(observer);
		} else {
			if (loadingDialog.isShowing()) loadingDialog.dismiss();
			ToastUtils.show(getContext(), R.string.profile_update_succeed);
			GAEventSendUtil.logProfileEdit();
			dismiss();
		}
	}


}
