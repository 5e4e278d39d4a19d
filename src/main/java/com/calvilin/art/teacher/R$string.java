/*
 * Holds an integer ID for each text resource, which code passes to Context.getString or
 * TextView.setText to fetch the text for the device's current language and configuration. Every
 * value shares the prefix 0x7f09, and the low 16 bits cover 0x0000 through 0x006b, with each of
 * those 108 indices used exactly once. Fields are listed by name, not by ID, so lines that sit
 * next to each other are usually not neighbouring entries.
 */
package com.calvilin.art.teacher;

/**
 * Like the layout IDs, these are compile-time constants inlined into every caller, so this class
 * and its users must be compiled against the same resource table.
 */
public final class R$string {
    /**
     * Source order is alphabetical. That is why the first field holds entry 0x40 = 64 and the
     * second field, app_name, holds entry 0.
     */
    public static final int app_downloading = 0x7f090040;
    /**
     * Entry 0 of the string type: 0x7f090000 & 0xFFFF = 0.
     */
    public static final int app_name = 0x7f090000;
    public static final int bindboss = 0x7f090062;
    public static final int book_down = 0x7f090056;
    public static final int book_pause = 0x7f090057;
    public static final int cancel = 0x7f090007;
    public static final int cancel_focused = 0x7f09005d;
    public static final int cancel_focused_failure = 0x7f09005f;
    public static final int cancel_focused_success = 0x7f09005e;
    public static final int common_quot = 0x7f090058;
    public static final int douban = 0x7f09002d;
    public static final int download_faield = 0x7f09003f;
    public static final int dropbox = 0x7f090037;
    public static final int email = 0x7f090028;
    public static final int evernote = 0x7f09002f;
    public static final int facebook = 0x7f090024;
    public static final int failed_to_start_incentive_page = 0x7f09003e;
    public static final int finish = 0x7f090008;
    public static final int flickr = 0x7f090035;
    public static final int foursquare = 0x7f090032;
    public static final int google_plus_client_inavailable = 0x7f090019;
    public static final int googleplus = 0x7f090031;
    public static final int hello_world = 0x7f090042;
    public static final int incentive_title = 0x7f09003d;
    public static final int input_pwd = 0x7f090064;
    public static final int input_username = 0x7f090063;
    public static final int instagram = 0x7f090039;
    public static final int instagram_client_inavailable = 0x7f09001c;
    public static final int kaixin = 0x7f090027;
    public static final int linkedin = 0x7f090030;
    public static final int list_friends = 0x7f090010;
    public static final int menu_settings = 0x7f090043;
    public static final int multi_share = 0x7f09000c;
    public static final int neteasemicroblog = 0x7f09002c;
    public static final int pinterest = 0x7f090034;
    public static final int pinterest_client_inavailable = 0x7f09001b;
    /**
     * The pull, release and refreshing labels take entries 1, 2 and 3. Their from_bottom
     * counterparts take 4, 5 and 6, so each state has its own text, and changing one does not
     * change the others.
     */
    public static final int pull_to_refresh = 0x7f090012;
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090004;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090006;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f090005;
    public static final int pull_to_refresh_pull_label = 0x7f090001;
    public static final int pull_to_refresh_refreshing_label = 0x7f090003;
    public static final int pull_to_refresh_release_label = 0x7f090002;
    public static final int qq = 0x7f090033;
    public static final int qq_client_inavailable = 0x7f09001a;
    public static final int qzone = 0x7f090020;
    public static final int refreshing = 0x7f090014;
    public static final int release_to_refresh = 0x7f090013;
    public static final int renren = 0x7f090026;
    /**
     * select_one_plat_at_least and the share_ fields are separate entries (0x0f, and 0x09 to 0x11
     * for the share group). Each string can be translated or replaced on its own without touching
     * the others.
     */
    public static final int select_one_plat_at_least = 0x7f09000f;
    public static final int sendcode_second = 0x7f090041;
    public static final int share = 0x7f09000b;
    public static final int share_canceled = 0x7f09000e;
    public static final int share_completed = 0x7f09000d;
    public static final int share_failed = 0x7f090011;
    public static final int share_to = 0x7f09000a;
    public static final int share_to_qzone = 0x7f09003c;
    public static final int sharing = 0x7f090009;
    public static final int shortmessage = 0x7f090029;
    public static final int sinaweibo = 0x7f09001e;
    public static final int sohumicroblog = 0x7f09002a;
    public static final int sohusuishenkan = 0x7f09002b;
    public static final int str_color_hongse = 0x7f09004a;
    public static final int str_color_jise = 0x7f090045;
    public static final int str_color_tongse = 0x7f090049;
    public static final int str_color_yamase = 0x7f090046;
    public static final int str_color_zise = 0x7f090047;
    public static final int str_color_zongse = 0x7f090048;
    public static final int str_daibiaomingxing = 0x7f09004d;
    public static final int str_faxingtedian = 0x7f09004f;
    public static final int str_fenggebiaoqian = 0x7f090051;
    public static final int str_fenggetedian = 0x7f090050;
    public static final int str_journey_coming = 0x7f090059;
    public static final int str_journey_over = 0x7f09005a;
    public static final int str_journey_yuyue_coming = 0x7f09005b;
    public static final int str_journey_yuyue_over = 0x7f09005c;
    public static final int str_ranfajianyi = 0x7f090052;
    /**
     * Despite the near-identical name, this is entry 0x4e = 78 and str_fenggetedian is 0x50 = 80.
     * They resolve to separate texts, so a caller must pick the exact constant it means.
     */
    public static final int str_str_fenggetedian = 0x7f09004e;
    public static final int str_tangfajianyi = 0x7f090054;
    public static final int str_tangfajianyi_content = 0x7f090055;
    public static final int str_title_colorchange = 0x7f090044;
    public static final int str_title_jiufengge = 0x7f09004c;
    public static final int str_tuijian = 0x7f090053;
    public static final int tencentweibo = 0x7f09001f;
    public static final int text_color_edit = 0x7f09004b;
    public static final int tumblr = 0x7f090036;
    public static final int twitter = 0x7f090025;
    public static final int unlogin = 0x7f090060;
    public static final int unvip = 0x7f090061;
    public static final int username_remind = 0x7f090065;
    public static final int vkontakte = 0x7f090038;
    public static final int website = 0x7f090016;
    public static final int wechat = 0x7f090021;
    public static final int wechat_client_inavailable = 0x7f090018;
    public static final int wechatfavorite = 0x7f090023;
    public static final int wechatmoments = 0x7f090022;
    public static final int weibo_oauth_regiseter = 0x7f090015;
    public static final int weibo_upload_content = 0x7f090017;
    /**
     * The six xlistview_ strings hold the top indices, 0x66 through 0x6b (102 to 107). 0x6b, on
     * the footer ready hint, is the highest string entry in this class.
     */
    public static final int xlistview_footer_hint_normal = 0x7f09006a;
    public static final int xlistview_footer_hint_ready = 0x7f09006b;
    public static final int xlistview_header_hint_loading = 0x7f090068;
    public static final int xlistview_header_hint_normal = 0x7f090066;
    public static final int xlistview_header_hint_ready = 0x7f090067;
    public static final int xlistview_header_last_time = 0x7f090069;
    public static final int yixin = 0x7f09003a;
    public static final int yixin_client_inavailable = 0x7f09001d;
    public static final int yixinmoments = 0x7f09003b;
    /**
     * Last field by name but not by value: 0x7f09002e decodes to entry 0x2e = 46.
     */
    public static final int youdao = 0x7f09002e;
}
