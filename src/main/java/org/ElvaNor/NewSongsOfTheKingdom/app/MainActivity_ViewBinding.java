/*
 * Binds MainActivity's views from an inflated source view and connects their clicks. The
 * constructor looks up each view by id, casts it into the matching field on the activity, and
 * gives the clickable ones a DebouncingOnClickListener that passes the clicked view to
 * target.onViewClicked. The listened-to views are also kept in this binding's own fields, because
 * five of them have no field on the activity. unbind undoes all of it once: it nulls the
 * activity's fields, removes every listener and clears the binding. A second unbind call throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.slidinguppanel.SlidingUpPanelLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;
import org.lorsavan.view.DotTextView;

/**
 * View binding for MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity, set by the constructor and cleared first thing in unbind; a null value
	 * marks the binding as already unbound.
	 */
	private MainActivity target;
	/**
	 * Each of these fields holds one view that got a click listener in the constructor, so
	 * unbind can detach it. The field name is kept as it stands.
	 */
	private View view2131296821;
	private View viewContactUs;
	private View view2131297531;
	private View view2131297533;
	private View view2131297539;
	private View view2131297540;
	private View view2131297530;
	private View view2131297534;
	private View view2131297590;
	private View view2131296822;
	private View view2131297509;
	private View view2131297545;
	private View view2131297624;
	private View view2131297185;
	private View view2131296970;
	private View view2131297535;
	private View viewTimedOff;
	private View viewLanguage;

	/**
	 * Runs once per binding. Every lookup is required: Utils.findRequiredView throws
	 * IllegalStateException when the id is missing from source, and the string argument names the
	 * field and method in that message. castView likewise throws when the view has a different
	 * type.
	 */
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType does the lookup and the type cast in one step, for views that
		// need a field but no click handler.
		target.scNightModel = Utils.findRequiredViewAsType(source, R.id.sc_night_model, "field 'scNightModel'", SwitchCompat.class);
		View view;
		// The view is fetched once as a plain View so that the same reference can be cast into the
		// field, stored for unbind and given the listener.
		view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
		target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
		// Must be stored before the listener is attached, because unbind reaches the view only
		// through this field to remove the listener.
		view2131296821 = view;
		// Every clickable view forwards to the same target.onViewClicked and passes itself
		// unchanged, so the activity has to tell the clicks apart by the view it receives.
		// DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mSlidingUpPaneLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPaneLayout'", SlidingUpPanelLayout.class);
		target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
		target.rlTimedOff = Utils.findRequiredViewAsType(source, R.id.rl_timed_off, "field 'rlTimedOff'", RelativeLayout.class);
		target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
		target.mTvLiveChat = Utils.findRequiredViewAsType(source, R.id.tv_live_chat, "field 'mTvLiveChat'", DotTextView.class);
		target.ivLoginBg = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'ivLoginBg'", ImageView.class);
		target.llLiveChat = Utils.findRequiredViewAsType(source, R.id.ll_live_chat, "field 'llLiveChat'", LinearLayout.class);
		target.ivLiveChat = Utils.findRequiredViewAsType(source, R.id.iv_live_chat, "field 'ivLiveChat'", ImageView.class);
		// Same pattern as the avatar: one lookup feeds the field, the stored reference and the
		// listener.
		view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'mTvContactUs' and method 'onViewClicked'");
		target.mTvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'mTvContactUs'", TextView.class);
		viewContactUs = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_theme, "field 'mTvTheme' and method 'onViewClicked'");
		target.mTvTheme = Utils.castView(view, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
		view2131297540 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_equalizer, "field 'mTvEqualizer' and method 'onViewClicked'");
		target.mTvEqualizer = Utils.castView(view, R.id.tv_equalizer, "field 'mTvEqualizer'", TextView.class);
		view2131297533 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_settings, "field 'mTvSettings' and method 'onViewClicked'");
		target.mTvSettings = Utils.castView(view, R.id.tv_settings, "field 'mTvSettings'", TextView.class);
		view2131297539 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_about_app, "field 'mTvAboutApp' and method 'onViewClicked'");
		target.mTvAboutApp = Utils.castView(view, R.id.tv_about_app, "field 'mTvAboutApp'", DotTextView.class);
		view2131297530 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onViewClicked'");
		target.mTvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
		view2131297534 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Display-only view: it gets a field but no listener, so unbind only nulls the field for
		// it.
		target.mTvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tv_time_remain, "field 'mTvTimeRemain'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'mTvAboutUs' and method 'onViewClicked'");
		target.mTvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'mTvAboutUs'", TextView.class);
		view2131297531 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_share_app, "field 'mShareApp' and method 'onViewClicked'");
		target.mShareApp = Utils.castView(view, R.id.tv_share_app, "field 'mShareApp'", TextView.class);
		view2131297590 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_avatar_edit, "field 'ivAvatarEdit' and method 'onViewClicked'");
		target.ivAvatarEdit = Utils.castView(view, R.id.iv_avatar_edit, "field 'ivAvatarEdit'", ImageView.class);
		view2131296822 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_user_login, "field 'tvUserLogin' and method 'onViewClicked'");
		target.tvUserLogin = Utils.castView(view, R.id.tv_user_login, "field 'tvUserLogin'", TextView.class);
		view2131297509 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
		target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
		view2131297545 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
		target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
		view2131297624 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// BadgeView and GuideView are project views, so findRequiredViewAsType checks the layout's
		// view against these exact classes.
		target.tvMoreMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_more_message_count, "field 'tvMoreMessageCount'", BadgeView.class);
		target.nsvLeftDrawer = Utils.findRequiredViewAsType(source, R.id.nsv_left_drawer, "field 'nsvLeftDrawer'", NestedScrollView.class);
		target.guideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'guideView'", GuideView.class);
		target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
		// These two targets are typed as plain View, so no cast beyond View is needed and only the
		// presence check applies.
		target.transitionsAnim = Utils.findRequiredView(source, R.id.transitions_anim, "field 'transitionsAnim'");
		target.clSetting = Utils.findRequiredView(source, R.id.cl_setting, "field 'clSetting'");
		target.rvRecommendApp = Utils.findRequiredViewAsType(source, R.id.rv_recommend_app, "field 'rvRecommendApp'", RecyclerView.class);
		target.tvRecommendApp = Utils.findRequiredViewAsType(source, R.id.tv_recommend_app, "field 'tvRecommendApp'", TextView.class);
		// rl_quit, ll_message, tv_free_calls, tv_timed_off and tv_language have a click handler but
		// no field in the target.
		// Only this binding holds them, so unbind can detach their listeners.
		view2131297185 = Utils.findRequiredView(source, R.id.rl_quit, "method 'onViewClicked'");
		// The listener is attached through the stored field, because there is no activity field to
		// route it through.
		view2131297185.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view2131296970 = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
		view2131296970.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view2131297535 = Utils.findRequiredView(source, R.id.tv_free_calls, "method 'onViewClicked'");
		view2131297535.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewTimedOff = Utils.findRequiredView(source, R.id.tv_timed_off, "method 'onViewClicked'");
		viewTimedOff.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewLanguage = Utils.findRequiredView(source, R.id.tv_language, "method 'onViewClicked'");
		viewLanguage.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// The second and later calls fail here before anything else is touched, because the first
		// call left target null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the field resets so that the binding drops its own link to the activity
		// even though it still works through the local copy.
		this.target = null;
		// Every field assigned in the constructor is reset here; a field added to the constructor
		// also needs a line in this block, or the activity keeps that view.
		target.scNightModel = null;
		target.ivAvatar = null;
		target.mSlidingUpPaneLayout = null;
		target.drawerLayout = null;
		target.rlTimedOff = null;
		target.mTvMessage = null;
		target.mTvLiveChat = null;
		target.ivLoginBg = null;
		target.llLiveChat = null;
		target.ivLiveChat = null;
		target.mTvContactUs = null;
		target.mTvTheme = null;
		target.mTvEqualizer = null;
		target.mTvSettings = null;
		target.mTvAboutApp = null;
		target.mTvFeedback = null;
		target.mTvTimeRemain = null;
		target.mTvAboutUs = null;
		target.mShareApp = null;
		target.ivAvatarEdit = null;
		target.tvUserLogin = null;
		target.tvName = null;
		target.tvHelp = null;
		target.tvMoreMessageCount = null;
		target.nsvLeftDrawer = null;
		target.guideView = null;
		target.flContent = null;
		target.transitionsAnim = null;
		target.clSetting = null;
		target.rvRecommendApp = null;
		target.tvRecommendApp = null;
		// Each anonymous listener captures the final target parameter, so a listener left on a
		// view would keep the activity reachable from that view. Each stored view is detached and
		// then nulled.
		view2131296821.setOnClickListener(null);
		view2131296821 = null;
		viewContactUs.setOnClickListener(null);
		viewContactUs = null;
		view2131297540.setOnClickListener(null);
		view2131297540 = null;
		view2131297533.setOnClickListener(null);
		view2131297533 = null;
		view2131297539.setOnClickListener(null);
		view2131297539 = null;
		view2131297530.setOnClickListener(null);
		view2131297530 = null;
		view2131297534.setOnClickListener(null);
		view2131297534 = null;
		view2131297531.setOnClickListener(null);
		view2131297531 = null;
		view2131297590.setOnClickListener(null);
		view2131297590 = null;
		view2131296822.setOnClickListener(null);
		view2131296822 = null;
		view2131297509.setOnClickListener(null);
		view2131297509 = null;
		view2131297545.setOnClickListener(null);
		view2131297545 = null;
		view2131297624.setOnClickListener(null);
		view2131297624 = null;
		view2131297185.setOnClickListener(null);
		view2131297185 = null;
		view2131296970.setOnClickListener(null);
		view2131296970 = null;
		view2131297535.setOnClickListener(null);
		view2131297535 = null;
		viewTimedOff.setOnClickListener(null);
		viewTimedOff = null;
		viewLanguage.setOnClickListener(null);
		viewLanguage = null;
	}
}
