/*
 * Sends the app's analytics events and screen views. Every event carries the current UI language
 * code under the key 语言, plus fields specific to that event, and goes out under a fixed Chinese
 * event name through the analytics instance held by App.getInstance(). Several methods first turn
 * an int or boolean argument into a readable label, such as a clicked timer view id into a minute
 * count or a reverb mode number into a preset name. Screen tracking is separate and stateful:
 * screenNames decides which classes are reported, trackScreen reports one and remembers it in
 * lastScreenClass, and trackMoreScreen and trackSongPlayScreen later re-report that remembered
 * screen after their own page closes. Every screen report is skipped while App has no current
 * activity.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.os.Bundle;

import com.bullhead.equalizer.EqualizerFragment;
import com.quamelio.ChatActivity;

import java.util.HashMap;

import app.message.UserManager;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.ErrorActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.SplashActivity;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadQueueActivity;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadQueueFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.RecentPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongCollectionDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongPlaylistDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.AboutAppActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.AboutUsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.ContactUsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.FeedbackActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.HtmlArticleActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.ImageAlbumActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.LanguageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.LicenseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.PrivacyFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.SelectPictureActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.SettingsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.ShareAppFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.StorageSettingFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.ToggleSettingFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.UseHelpActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.ViewModeSettingFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongLangListFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongTimingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.search.WholeSearchFragment;
import org.ElvaNor.NewSongsOfTheKingdom.sing.ClearSingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.MySongsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.OfflineAccompanyActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingHomeFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.ForgetPwdFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.ModifyPwdFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.UseRecoverEmailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserMessageActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserMsgDetailActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserProfileFragment;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoFragment;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubeNextPlaylistActivity;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubePlayerActivity;

public class GAEventSendUtil {

    /**
     * Last class reported by trackScreen, and null until the first report. It is only ever set to
     * a class that has an entry in screenNames. trackMoreScreen and trackSongPlayScreen read it,
     * without changing it, to restore the screen the user returns to.
     */
    private static Class lastScreenClass;
    /**
     * Classes whose screens are reported, each mapped to the name that is sent. trackScreen
     * ignores any class not listed here, so tracking a new screen means adding an entry. Keys are
     * exact Class objects, so a subclass of a listed class does not match. Several classes share
     * one name, for example both YouTube activities report the same video playback page, so their
     * views are counted together.
     */
    private static HashMap<Class, String> screenNames = new HashMap<Class, String>() {{
        put(SplashActivity.class, "欢迎页");

        put(SongPageFragment.class, "发现首页");
        put(SongDetailFragment.class, "诗歌列表页");
        put(SongLangListFragment.class, "诗歌多语言页");

        put(ChatActivity.class, "在线畅聊");

        put(SingHomeFragment.class, "演唱首页");
        put(MySongsActivity.class, "我的作品");
        put(OfflineAccompanyActivity.class, "已点歌曲");
        put(ClearSingActivity.class, "清唱");
        put(SingActivity.class, "演唱页");

        put(VideoFragment.class, "视频首页");
        put(YouTubeNextPlaylistActivity.class, "视频播放页");
        put(YouTubePlayerActivity.class, "视频播放页");

        put(LocalSongPageFragment.class, "我的首页");
        put(LocalSongFragment.class, "本地音乐");
        put(DownloadQueueActivity.class, "下载管理");
        put(DownloadQueueFragment.class, "下载管理");
        put(RecentPlaylistFragment.class, "最近播放");
        put(SongCollectionDetailFragment.class, "我的收藏");
        put(SongPlaylistDetailFragment.class, "歌单列表");

        put(WholeSearchFragment.class, "全局搜索页");

        put(LoginFragment.class, "登录页");
        put(ForgetPwdFragment.class, "忘记密码");
        put(UserProfileFragment.class, "修改资料页");
        put(ModifyPwdFragment.class, "修改密码");
        put(UserMessageActivity.class, "消息首页");
        put(UserMsgDetailActivity.class, "消息详情页");

        put(ContactUsActivity.class, "联系我们");
        put(ThemeActivity.class, "主题");
        put(SongTimingActivity.class, "定时关闭");
        put(EqualizerFragment.class, "音效");
        put(SettingsActivity.class, "设置首页");
        put(LanguageFragment.class, "切换语言");
        put(ToggleSettingFragment.class, "试听音质");
        put(ViewModeSettingFragment.class, "下载音质");
        put(StorageSettingFragment.class, "优先存储位置");
        put(AboutUsActivity.class, "关于我们");
        put(ImageAlbumActivity.class, "关于我们图集");
        put(HtmlArticleActivity.class, "关于我们阅读页");
        put(AboutAppActivity.class, "关于app");
        put(LicenseActivity.class, "开放原始码授权");
        put(ShareAppFragment.class, "分享app");
        put(FeedbackActivity.class, "意见反馈");
        put(SelectPictureActivity.class, "意见反馈图片选择页");
        put(ErrorActivity.class, "崩溃页");
        put(PrivacyFragment.class, "隐私页");
        put(UseRecoverEmailFragment.class, "辅助邮箱");
        put(UseHelpActivity.class, "使用帮助");
    }};

    public static int typeZero = 0;
    public static int typeOne = 1;
    public static int typeTwo = 2;

    /**
     * 演唱已点歌曲点击列表
     *
     * @param name 歌曲名称
     */
    public static void logSingSongClick(String name) {
        // The song name is stored as given under 名称; a null name becomes a null Bundle entry
        // rather than an error.
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        App.getInstance().getAnalytics().logEvent("演唱已点歌曲点击列表", bundle);
    }

    /**
     * 开启音效
     */
    public static void logEqualizerOn() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("开启音效", bundle);
    }

    /**
     * 开启夜间模式
     */
    public static void logNightModeOn() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("开启夜间模式", bundle);
    }

    /**
     * 开启定时关闭
     *
     * @param type 类型
     */
    public static void logSleepTimerSet(int type) {
        // The argument is the id of the clicked timer option view, not a number of minutes. For
        // example, R.id.tv_30_min is sent as 30分钟. Each of the four preset ids maps to its own
        // label, and any other id, such as a custom-time control, is sent as 自定义时间 (custom time).
        String timerTime;
        switch (type) {
            case R.id.tv_15_min:
                timerTime = "15分钟";
                break;
            case R.id.tv_30_min:
                timerTime = "30分钟";
                break;
            case R.id.tv_45_min:
                timerTime = "45分钟";
                break;
            case R.id.tv_60_min:
                timerTime = "60分钟";
                break;
            default:
                timerTime = "自定义时间";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("类型", timerTime);
        App.getInstance().getAnalytics().logEvent("开启定时关闭", bundle);
    }

    /**
     * 发现点击列表
     *
     * @param name  名称
     * @param album 专辑名称
     */
    public static void logDiscoverItemClick(String name, String album) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        bundle.putString("专辑名称", album);
        App.getInstance().getAnalytics().logEvent("发现点击列表", bundle);
    }

    /**
     * 侧边栏推荐应用
     *
     * @param name 名称
     */
    public static void logSidebarAppClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        App.getInstance().getAnalytics().logEvent("侧边栏推荐应用", bundle);
    }

    /**
     * 启动应用
     */
    public static void logAppLaunch() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("启动应用", bundle);
    }

    /**
     * 设置页点击
     *
     * @param name 名称
     */
    public static void logSettingsClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The clicked item goes under 点击 rather than 名称, and the event is named after the settings
        // page (设置页) rather than after an action.
        bundle.putString("点击", name);
        App.getInstance().getAnalytics().logEvent("设置页", bundle);
    }

    /**
     * 分享app
     */
    public static void logShareApp() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("分享app", bundle);
    }

    /**
     * 演唱调节伴奏声音大小
     *
     * @param position 模式
     */
    public static void logAccompanyVolumeChange(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // Only 0 means the singing screen (演唱). Every other value, negative ones included, is
        // reported as the mixing screen (合成).
        if (position == 0) {
            bundle.putString("位置", "演唱");
        } else {
            bundle.putString("位置", "合成");
        }
        App.getInstance().getAnalytics().logEvent("演唱调节伴奏声音大小", bundle);
    }

    /**
     * 演唱调节人声声音大小
     */
    public static void logVocalVolumeChange() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("演唱调节人声大小", bundle);
    }

    /**
     * 演唱切换语言
     */
    public static void logSingLanguageSwitch() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("演唱切换语言", bundle);
    }

    /**
     * 演唱选择音效
     *
     * @param audioEffectMode 音效模式
     */
    public static void logSingEffectSelect(int audioEffectMode) {
        // Mode 0 returns before anything is built, so choosing no effect is never logged. Modes 1
        // to 6 each name a reverb preset, and any other value, for example 7 or -1, is sent as No
        // Effects.
        if (audioEffectMode == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        String audioEffectName;
        switch (audioEffectMode) {
            case 1:
                audioEffectName = "Small Room";
                break;
            case 2:
                audioEffectName = "Medium Room";
                break;
            case 3:
                audioEffectName = "Large Room";
                break;
            case 4:
                audioEffectName = "Medium Hall";
                break;
            case 5:
                audioEffectName = "Large Hall";
                break;
            case 6:
                audioEffectName = "Plate";
                break;
            default:
                audioEffectName = "No Effects";
                break;
        }
        bundle.putString("音效名称", audioEffectName);
        App.getInstance().getAnalytics().logEvent("演唱选择音效", bundle);
    }

    /**
     * 演唱截取
     */
    public static void logSingCaptureClick() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The click label is fixed to 截取 (capture), so only the language differs between these
        // events.
        bundle.putString("点击", "截取");
        App.getInstance().getAnalytics().logEvent("演唱截取页", bundle);
    }

    /**
     * 演唱完成
     */
    public static void logSingFinishClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The caller decides which button name is recorded; logSingRecordClick uses the same 点击
        // key under a different event name.
        bundle.putString("点击", name);
        App.getInstance().getAnalytics().logEvent("演唱完成页", bundle);
    }

    /**
     * 演唱点歌点击列表
     */
    public static void logSingListClick(String name, String languageCode) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        // Two language values travel together here: 语言 is the app's current UI language, and
        // 诗歌语言代码 is the language code passed in for the chosen song, and the two can differ.
        bundle.putString("诗歌语言代码", languageCode);
        App.getInstance().getAnalytics().logEvent("演唱点击列表", bundle);
    }

    /**
     * 演唱开始录制
     */
    public static void logSingRecordClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("点击", name);
        App.getInstance().getAnalytics().logEvent("演唱录制页", bundle);
    }

    /**
     * 演唱升降调
     * songName 歌名
     * pitch 调换数
     */
    public static void logSingPitchChange(String songName, int pitch) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The song name is stored under the key 歌称, which differs from the 名称 key used by most
        // other events, so reports must read that key for this event.
        bundle.putString("歌称", songName);
        // Positive shifts get an explicit plus sign, so 2 is sent as +2. Zero is sent as 0, and a
        // negative value keeps its own minus sign through String.valueOf, so -3 is sent as -3. The
        // value is sent as a string, not a number.
        if (pitch > 0) {
            bundle.putString("值", "+" + pitch);
        } else {
            bundle.putString("值", String.valueOf(pitch));
        }
        App.getInstance().getAnalytics().logEvent("演唱升降调", bundle);
    }

    /**
     * 演唱我的作品分享
     */
    public static void logSingMyWorkShare() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("演唱我的作品分享", bundle);
    }

    /**
     * 演唱点击跳过前奏
     */
    public static void logSingSkipIntro() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("演唱点击跳过前奏", bundle);
    }

    /**
     * 演唱人声移动
     *
     * @param value 移动的值
     */
    public static void logVocalShift(int value) {
        // Unlike a pitch change, a zero shift is dropped entirely and nothing is sent. Non-zero
        // values use the same sign formatting, so 5 becomes +5 and -5 stays -5.
        if (value == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        if (value > 0) {
            bundle.putString("值", "+" + value);
        } else {
            bundle.putString("值", String.valueOf(value));
        }
        App.getInstance().getAnalytics().logEvent("演唱人声移动", bundle);
    }

    /**
     * 发现列表页
     */
    public static void logDiscoverListClick(String name, String position) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("点击", name);
        // Both the click name and the position are caller-supplied strings passed straight
        // through, whereas logAccompanyVolumeChange derives its position label from an int.
        bundle.putString("位置", position);
        App.getInstance().getAnalytics().logEvent("发现列表页", bundle);
    }

    /**
     * 音乐播放页
     */
    public static void logPlayerClick(String name, String position) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("点击", name);
        bundle.putString("位置", position);
        App.getInstance().getAnalytics().logEvent("音乐播放页", bundle);
    }

    /**
     * 个性化主题
     */
    public static void logThemeChange(String name, boolean isImage) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        // true is reported as a background image theme (背景图) and false as a solid colour theme
        // (纯色).
        bundle.putString("类型", isImage ? "背景图" : "纯色");
        App.getInstance().getAnalytics().logEvent("个性化主题", bundle);
    }

    /**
     * 使用帮助
     */
    public static void logHelpClick(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("标题", name);
        App.getInstance().getAnalytics().logEvent("使用帮助", bundle);
    }

    /**
     * 登录注册
     */
    public static void logLoginRegister() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        String account;
        // Google is checked before Facebook, so an account that reports both is logged as Google.
        // Anything that is neither is reported as Email.
        if (UserManager.getInstance().isGoogleAccount()) {
            account = "Google";
        } else if (UserManager.getInstance().isFacebookAccount()) {
            account = "Facebook";
        } else {
            account = "Email";
        }
        UserManager.getInstance().isGoogleAccount();
        bundle.putString("登录方式", account);
        App.getInstance().getAnalytics().logEvent("用户登入注册", bundle);
    }

    /**
     * Returns the mapped display name. When the class has no entry, it falls back to the class's
     * simple name.
     */
    private static String getScreenName(Class c) {
        String value = screenNames.get(c);
        if (value != null) {
            return value;
        }
        return c.getSimpleName();
    }

    /**
     * 辅助邮箱
     */
    public static void logRecoverEmailView() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("用户辅助邮箱", bundle);
    }

    /**
     * 关于我们页
     */
    public static void logAboutPage(String type, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // type and name are passed through unchanged, each under its own key, so callers choose
        // the labels that appear in reports.
        bundle.putString("类型", type);
        bundle.putString("名称", name);
        App.getInstance().getAnalytics().logEvent("关于我们页", bundle);
    }

    /**
     * 视频点击播放
     */
    public static void logVideoPlay(String videoName, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The video name and its category go under separate keys, so views can be grouped by
        // category.
        bundle.putString("视频名称", videoName);
        bundle.putString("分类名称", categoryName);
        App.getInstance().getAnalytics().logEvent("视频点击播放", bundle);
    }

    /**
     * 歌单添加音乐
     */
    public static void logPlaylistAddSong() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("歌单添加音乐", bundle);
    }

    /**
     * 视频分享
     */
    public static void logVideoShare(String videoName) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", videoName);
        App.getInstance().getAnalytics().logEvent("视频分享", bundle);
    }

    /**
     * 设置边听边存
     */
    public static void logOfflineListenSetting(boolean availabled) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // true is sent as 开启 (on) and false as 关闭 (off). logPushNotifySet uses the same 状态 labels
        // for a different setting.
        bundle.putString("状态", availabled ? "开启" : "关闭");
        App.getInstance().getAnalytics().logEvent("设置边听边存", bundle);
    }

    /**
     * 全局搜索
     */
    public static void logGlobalSearch(String key, String value, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The search keyword, the result name and its type go under separate keys. logLocalSearch
        // sends the first two keys without a type.
        bundle.putString("关键词", key);
        bundle.putString("名称", value);
        bundle.putString("类型", type);
        App.getInstance().getAnalytics().logEvent("全局搜索", bundle);
    }

    /**
     * 发现Banner
     */
    public static void logDiscoverBanner(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        App.getInstance().getAnalytics().logEvent("发现Banner", bundle);
    }

    /**
     * 发送页面Track
     */
    public static void trackScreen(Class c) {
        // Reporting needs a live activity from App. When there is none, or the class has no entry
        // in screenNames, the call does nothing and lastScreenClass keeps its previous value.
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            if (screenNames.get(c) != null) {
                // The class is remembered before it is reported, so the More and song-play
                // trackers can later restore this screen after their own pages are left.
                lastScreenClass = c;
                App.getInstance().getAnalytics().setCurrentScreen(activity, getScreenName(c), null);
            }
        }
    }

    /**
     * 修改密码
     */
    public static void logPasswordChange() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("用户修改密码", bundle);
    }

    /**
     * 更多页面track
     */
    public static void trackMoreScreen(boolean isMoreHome) {
        // Passing true reports the fixed More home page name (更多首页) and leaves lastScreenClass
        // untouched. Passing false re-reports the screen last recorded by trackScreen, so the
        // caller can mark entering and leaving the page. If trackScreen has not yet recorded a
        // screen, false sends nothing.
        Activity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            if (isMoreHome) {
                App.getInstance().getAnalytics().setCurrentScreen(currentActivity, "更多首页", null);
            } else {
                if (lastScreenClass != null) {
                    App.getInstance().getAnalytics().setCurrentScreen(currentActivity, getScreenName(lastScreenClass), null);
                }
            }
        }
    }

    /**
     * 修改资料页
     */
    public static void logProfileEdit() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("用户修改资料", bundle);
    }

    /**
     * 诗歌播放页track
     */
    public static void trackSongPlayScreen(boolean isSongPlayHome) {
        // Same pattern as trackMoreScreen, with the song playback page name. Both methods read the
        // same lastScreenClass, so either one, on leaving, restores the screen most recently
        // reported through trackScreen.
        Activity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            if (isSongPlayHome) {
                App.getInstance().getAnalytics().setCurrentScreen(currentActivity, "诗歌播放页", null);
            } else {
                if (lastScreenClass != null) {
                    App.getInstance().getAnalytics().setCurrentScreen(currentActivity, getScreenName(lastScreenClass), null);
                }
            }
        }
    }

    /**
     * 联系我们第三方平台
     */
    public static void logContactThirdParty(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", name);
        App.getInstance().getAnalytics().logEvent("联系我们第三方平台", bundle);
    }

    /**
     * 联系我们提交留言
     */
    public static void logContactSubmit(boolean isEmail) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // true is reported as an email contact (邮箱); false is always reported as a phone contact
        // (电话).
        bundle.putString("联系方式类型", isEmail ? "邮箱" : "电话");
        App.getInstance().getAnalytics().logEvent("联系我们提交留言", bundle);
    }

    /**
     * 歌单创建
     */
    public static void logPlaylistCreate() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("歌单创建", bundle);
    }

    /**
     * 设置下载音质
     */
    public static void logDownloadQualitySet(int type) {
        // The label starts as 每次询问 (ask every time), so any type other than 1 or 2, including 0,
        // keeps that label. 1 is sent as smooth quality and 2 as high quality.
        String name = "每次询问";
        switch (type) {
            case 1:
                name = "流畅音质";
                break;
            case 2:
                name = "高音质";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("状态", name);
        App.getInstance().getAnalytics().logEvent("设置下载音质", bundle);
    }

    /**
     * 歌单编辑
     */
    public static void logPlaylistEdit() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("歌单编辑", bundle);
    }

    /**
     * 设置推送通知
     */
    public static void logPushNotifySet(boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("状态", isOpen ? "开启" : "关闭");
        App.getInstance().getAnalytics().logEvent("设置推送通知", bundle);
    }

    /**
     * 意见反馈
     */
    public static void logFeedback(boolean isBug, int imageCount) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("反馈类型", isBug ? "程序问题" : "产品建议");
        // The screenshot count is sent as a string, so 3 becomes "3" and a count of 0 is still
        // reported.
        bundle.putString("截图数量", String.valueOf(imageCount));
        App.getInstance().getAnalytics().logEvent("意见反馈", bundle);
    }

    /**
     * 首次启动
     */
    public static void logFirstLaunch() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("首次启动", bundle);
    }

    /**
     * 用户忘记密码
     */
    public static void logForgotPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("用户忘记密码", bundle);
    }

    /**
     * 发现语言
     */
    public static void logDiscoverLanguage(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // The chosen language code goes under 语言代码. This is separate from 语言, which holds the
        // app's current language, so both are present in each event.
        bundle.putString("语言代码", name);
        App.getInstance().getAnalytics().logEvent("发现语言", bundle);
    }

    /**
     * 设置试听音质
     *
     * @param isHight 音质档位 true 为高音质
     */
    public static void logPreviewQualitySet(boolean isHight) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // true is sent as high quality (高音质) and false as smooth quality (流畅音质); these labels
        // match the ones used by logDownloadQualitySet.
        bundle.putString("类型", isHight ? "高音质" : "流畅音质");
        App.getInstance().getAnalytics().logEvent("设置试听音质", bundle);
    }

    /**
     * 在线畅聊
     * type  0 更多 1 首页 2 视频播放页
     */
    public static void logChatOpen(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        String name;
        // Only 1 and 2 have their own labels. 0 and any other value fall into the default More
        // label (更多).
        switch (type) {
            case 1:
                name = "首页";
                break;
            case 2:
                name = "视频播放页";
                break;
            default:
                name = "更多";
                break;
        }
        bundle.putString("位置", name);
        // Unlike the other events, this one also carries the user id from UserManager, so chat
        // openings can be tied to an account.
        bundle.putString("用户id", UserManager.getInstance().getUserId());
        App.getInstance().getAnalytics().logEvent("在线畅聊", bundle);
    }

    /**
     * 本地音乐列表页
     *
     * @param type type  0 添加到歌单 1 收藏 2 升级品质
     */
    public static void logLocalListClick(int type) {
        // The label starts as an empty string, so a type outside 0 to 2 is still sent, with an
        // empty click label.
        String name = "";
        switch (type) {
            case 0:
                name = "添加到歌单";
                break;
            case 1:
                name = "收藏";
                break;
            case 2:
                name = "升级品质";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("点击", name);
        App.getInstance().getAnalytics().logEvent("本地音乐列表页", bundle);
    }

    /**
     * 本地音乐搜索
     */
    public static void logLocalSearch(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("关键词", key);
        bundle.putString("名称", value);
        App.getInstance().getAnalytics().logEvent("本地音乐搜索", bundle);
    }

    /**
     * 本地音乐导入
     */
    public static void logLocalImport() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("本地音乐导入", bundle);
    }

    /**
     * 发送事件
     */
    public static void logEvent(String eventName, String value) {
        // General form of the single-name events: the caller picks the event name, and the value
        // always goes under 名称 next to the language code.
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", value);
        App.getInstance().getAnalytics().logEvent(eventName, bundle);
    }

    /**
     * 演唱我的作品点击列表
     */
    public static void logSingMyWorkClick(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        bundle.putString("名称", value);
        // Same fields as logSingSongClick, under an event name for clicks in the list of the
        // user's own recordings.
        App.getInstance().getAnalytics().logEvent("演唱我的作品点击列表", bundle);
    }

    /**
     * 发现最新诗歌更多
     */
    public static void logDiscoverNewSongsMore() {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        App.getInstance().getAnalytics().logEvent("发现最新诗歌更多", bundle);
    }

    /**
     * 发现最新诗歌
     */
    public static void logDiscoverNewSongs(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("语言", LocaleUtil.getCurrentLanguageCode());
        // Paired with logDiscoverNewSongsMore: this call records which new song was tapped, while
        // that one records only that the full list was opened, with no name.
        bundle.putString("名称", value);
        App.getInstance().getAnalytics().logEvent("发现最新诗歌", bundle);
    }
}
