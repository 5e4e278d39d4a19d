/*
 * Maps each layout resource name to the integer ID that the Android resource table assigns it, so
 * code can ask for a layout by constant rather than by string. Every value shares the prefix
 * 0x7f03, and the low 16 bits count up by one per field, from 0x0000 on the first field to 0x00e6
 * on the last, giving 231 distinct IDs. Callers pass these to APIs such as Activity.setContentView
 * or LayoutInflater.inflate, which look the ID up in the packaged resources at run time. Nothing
 * here holds state or runs; the only contract is that these numbers agree with the resource table
 * built alongside the class.
 */
package com.calvilin.art.teacher;

/**
 * Final, with nothing but static final int fields, each a compile-time constant. Because of that,
 * javac copies the value into every class that reads it rather than reading the field at run time.
 * If the resource table is renumbered, every caller must be recompiled along with this class;
 * otherwise it keeps the stale number and inflates the wrong layout or gets
 * Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * An ID splits into three parts read from the top: bits 31–24 are the package (0x7f for the
     * app's own resources), bits 23–16 are the resource type, and bits 15–0 are the entry index.
     * Here 0x7f030000 gives package 0x7f, type 0x03, entry 0, the first layout.
     */
    public static final int activity_chat = 0x7f030000;
    /**
     * With 0x7f in the top byte, every ID stays positive as a signed int, so no value here can
     * collide with 0, which Android uses to mean no resource.
     */
    public static final int activity_chat_list = 0x7f030001;
    public static final int activity_create_code = 0x7f030002;
    /**
     * activity_flash and activity_flash2 are separate entries, 3 and 4. A trailing digit means
     * nothing to the resource system, which treats each name as an unrelated resource.
     */
    public static final int activity_flash = 0x7f030003;
    public static final int activity_flash2 = 0x7f030004;
    public static final int activity_guide = 0x7f030005;
    public static final int activity_image_cropper = 0x7f030006;
    /**
     * Worked decode: 0x7f030007 & 0xFFFF = 7, (0x7f030007 >>> 16) & 0xFF = 3, and 0x7f030007 >>>
     * 24 = 0x7f. So this is entry 7 of the same type as every other field in this class.
     */
    public static final int activity_main = 0x7f030007;
    public static final int activity_yeji_detail = 0x7f030008;
    public static final int activity_yeji_main = 0x7f030009;
    /**
     * Fields here appear in entry order. add_money_dialog is entry 0x0a = 10, directly after the
     * ten activity_ layouts at entries 0 through 9.
     */
    public static final int add_money_dialog = 0x7f03000a;
    public static final int area_item = 0x7f03000b;
    public static final int book_browse = 0x7f03000c;
    public static final int book_li = 0x7f03000d;
    public static final int book_li_item = 0x7f03000e;
    public static final int book_sh = 0x7f03000f;
    public static final int book_sh_popupwindow = 0x7f030010;
    public static final int camera_dialog = 0x7f030011;
    /**
     * The three card_info_modifypwd layouts are distinct resources with entries 0x12, 0x13 and
     * 0x14 (18, 19, 20). Each must be referenced by its own constant, never by adding an offset to
     * the first.
     */
    public static final int card_info_modifypwd1 = 0x7f030012;
    public static final int card_info_modifypwd2 = 0x7f030013;
    public static final int card_info_modifypwd3 = 0x7f030014;
    public static final int chat_voice_dialog = 0x7f030015;
    public static final int chatlist_list_item = 0x7f030016;
    public static final int common_bottom_main_bottom = 0x7f030017;
    public static final int common_dialog_mind = 0x7f030018;
    public static final int common_dialog_mind_add = 0x7f030019;
    public static final int common_help = 0x7f03001a;
    public static final int common_sort_grid_item = 0x7f03001b;
    public static final int common_top_default_top = 0x7f03001c;
    public static final int common_top_start_end_time = 0x7f03001d;
    public static final int common_webview = 0x7f03001e;
    public static final int consume_item = 0x7f03001f;
    public static final int consume_list_item = 0x7f030020;
    public static final int consume_list_popupwindow = 0x7f030021;
    public static final int consume_sort_grid_item = 0x7f030022;
    public static final int crop_image_view = 0x7f030023;
    public static final int customer_list_item = 0x7f030024;
    public static final int db_test = 0x7f030025;
    public static final int dialog_again_login = 0x7f030026;
    public static final int dialog_md_fxq_update_apk = 0x7f030027;
    public static final int dialog_md_fxq_upload_warm_mind = 0x7f030028;
    public static final int dialog_save_img_gallery = 0x7f030029;
    public static final int dialog_send_sixin = 0x7f03002a;
    public static final int dongtai_birthday = 0x7f03002b;
    public static final int dongtai_birthday_lv_item = 0x7f03002c;
    public static final int dongtai_birthday_vf_item = 0x7f03002d;
    public static final int dongtai_lv_head_viewpager = 0x7f03002e;
    public static final int dongtai_lv_item1 = 0x7f03002f;
    public static final int dongtai_lv_item1_head = 0x7f030030;
    public static final int dongtai_lv_item2 = 0x7f030031;
    /**
     * dongtai_main and dongtai_main1 resolve to entries 0x32 and 0x33 (50 and 51). Swapping the
     * two constants in a caller compiles cleanly but shows the other layout.
     */
    public static final int dongtai_main = 0x7f030032;
    public static final int dongtai_main1 = 0x7f030033;
    public static final int dongtai_main_add_popup = 0x7f030034;
    public static final int dongtai_main_add_popup1 = 0x7f030035;
    public static final int dongtai_main_head_viewpager_item = 0x7f030036;
    public static final int dongtai_maipin = 0x7f030037;
    public static final int dongtai_maipin_lv_item = 0x7f030038;
    public static final int dongtai_meifaquan = 0x7f030039;
    public static final int dongtai_meifaquan_lv_item = 0x7f03003a;
    public static final int dongtai_meifaquan_publish_production = 0x7f03003b;
    public static final int dongtai_rest_calendar = 0x7f03003c;
    public static final int dongtai_yuyue_aheadtime = 0x7f03003d;
    public static final int dongtai_yuyue_editproject = 0x7f03003e;
    public static final int dongtai_yuyue_editproject_item = 0x7f03003f;
    public static final int dongtai_yuyue_edittime = 0x7f030040;
    public static final int dongtai_yuyue_edittime_item = 0x7f030041;
    public static final int editbirthday_dialog = 0x7f030042;
    public static final int emojicon_grid = 0x7f030043;
    public static final int emojicon_item = 0x7f030044;
    public static final int emojicons = 0x7f030045;
    public static final int formclient_chat_image_in = 0x7f030046;
    public static final int formclient_chat_image_out = 0x7f030047;
    public static final int formclient_chat_in = 0x7f030048;
    public static final int formclient_chat_out = 0x7f030049;
    public static final int hangye_fxk_details = 0x7f03004a;
    public static final int hangye_fxk_lv_head_viewpager = 0x7f03004b;
    public static final int hangye_fxk_lv_item = 0x7f03004c;
    public static final int hangye_fxk_main = 0x7f03004d;
    public static final int hangye_fxk_mian_popupwindow = 0x7f03004e;
    public static final int hangye_main = 0x7f03004f;
    public static final int hangye_main_lv_item = 0x7f030050;
    public static final int hangye_mfq_collection = 0x7f030051;
    public static final int hangye_mfq_collection_dialog = 0x7f030052;
    public static final int hangye_mfq_details = 0x7f030053;
    public static final int hangye_mfq_details_comment_empty = 0x7f030054;
    public static final int hangye_mfq_details_head = 0x7f030055;
    public static final int hangye_mfq_details_lv_comment_item = 0x7f030056;
    public static final int hangye_mfq_item = 0x7f030057;
    public static final int hangye_mfq_main = 0x7f030058;
    public static final int hangye_mfq_mian_popupwindow = 0x7f030059;
    public static final int hangye_mfq_publish = 0x7f03005a;
    public static final int hangye_mfq_publish_gv_item = 0x7f03005b;
    /**
     * A short name is as valid as a long one, provided it is a legal Java identifier and unique
     * within this class. img resolves to entry 0x5c = 92.
     */
    public static final int img = 0x7f03005c;
    public static final int item_guide = 0x7f03005d;
    public static final int jiu_feng_ge = 0x7f03005e;
    public static final int journeydate_dialog = 0x7f03005f;
    public static final int journeylist_item = 0x7f030060;
    public static final int jourremind_dialog = 0x7f030061;
    public static final int jourremindlist = 0x7f030062;
    public static final int kaichongka_mian = 0x7f030063;
    public static final int kaida_detail_item = 0x7f030064;
    public static final int kaika_detail = 0x7f030065;
    public static final int keshu_mian = 0x7f030066;
    public static final int keshu_yeji_detail = 0x7f030067;
    public static final int keshu_yeji_mian = 0x7f030068;
    public static final int kesu_details = 0x7f030069;
    public static final int laodong_detail = 0x7f03006a;
    public static final int laodong_detail_item = 0x7f03006b;
    public static final int laodong_laodongyeji = 0x7f03006c;
    public static final int laodong_mian = 0x7f03006d;
    public static final int laodong_xiangmudanjia = 0x7f03006e;
    /**
     * Layout, string and style IDs are all plain int, so the compiler cannot catch a layout ID
     * passed to getString or a style ID passed to inflate. At run time the type byte (0x03 here,
     * 0x09 and 0x08 in the sibling classes) does not match what the API expects, and the lookup
     * fails.
     */
    public static final int layout_dialog = 0x7f03006f;
    public static final int layout_dot = 0x7f030070;
    public static final int line_layout = 0x7f030071;
    public static final int line_layout_8dp = 0x7f030072;
    public static final int listview_scroller_delete_item = 0x7f030073;
    public static final int login_first_edit = 0x7f030074;
    public static final int login_forget_pwd = 0x7f030075;
    public static final int login_main = 0x7f030076;
    public static final int login_modify_phone_first = 0x7f030077;
    public static final int main_manager = 0x7f030078;
    public static final int main_me = 0x7f030079;
    public static final int main_xiaoxuntong = 0x7f03007a;
    public static final int maipin_yeji_mian = 0x7f03007b;
    public static final int manager_consume_add = 0x7f03007c;
    public static final int manager_consume_detail = 0x7f03007d;
    public static final int manager_consume_list = 0x7f03007e;
    public static final int manager_consume_list_head_ll = 0x7f03007f;
    public static final int manager_consume_quick_add = 0x7f030080;
    public static final int manager_customer = 0x7f030081;
    public static final int manager_customer_addoredit = 0x7f030082;
    public static final int manager_customer_list = 0x7f030083;
    public static final int manager_screen = 0x7f030084;
    public static final int md_fxq_taofaxing_mian = 0x7f030085;
    public static final int md_sys_setting_welcome = 0x7f030086;
    public static final int me_collection_main = 0x7f030087;
    public static final int me_collection_no_collect = 0x7f030088;
    public static final int me_hobby = 0x7f030089;
    public static final int me_hobby_item = 0x7f03008a;
    public static final int me_home_main = 0x7f03008b;
    public static final int me_job = 0x7f03008c;
    public static final int me_job_item = 0x7f03008d;
    public static final int me_main = 0x7f03008e;
    public static final int me_other = 0x7f03008f;
    public static final int me_other_item = 0x7f030090;
    public static final int me_other_personal_details = 0x7f030091;
    public static final int me_personal_collection_details = 0x7f030092;
    public static final int me_personal_collection_lv_item = 0x7f030093;
    public static final int me_personal_collection_main = 0x7f030094;
    public static final int me_personal_common_lv_item = 0x7f030095;
    public static final int me_personal_common_main = 0x7f030096;
    public static final int me_personal_details = 0x7f030097;
    public static final int me_personal_edit_nick_dialog = 0x7f030098;
    public static final int me_personal_edit_sex = 0x7f030099;
    public static final int me_personal_edit_sex_dialog = 0x7f03009a;
    public static final int me_personal_edit_zhiwei = 0x7f03009b;
    public static final int me_personal_editbirthday = 0x7f03009c;
    public static final int me_personal_fans_users = 0x7f03009d;
    public static final int me_personal_fans_users_item = 0x7f03009e;
    public static final int me_personal_self_sign = 0x7f03009f;
    public static final int me_personal_vip_center = 0x7f0300a0;
    public static final int me_personal_work_info = 0x7f0300a1;
    public static final int me_setting_about = 0x7f0300a2;
    public static final int me_setting_bind = 0x7f0300a3;
    public static final int me_setting_introduction = 0x7f0300a4;
    public static final int me_setting_main = 0x7f0300a5;
    public static final int me_setting_modify_pwd = 0x7f0300a6;
    public static final int me_setting_share = 0x7f0300a7;
    public static final int me_setting_suggestion = 0x7f0300a8;
    public static final int me_setting_suggestion_list_item = 0x7f0300a9;
    public static final int me_setting_user_xieyi = 0x7f0300aa;
    public static final int me_setting_welcome = 0x7f0300ab;
    public static final int me_show_main = 0x7f0300ac;
    public static final int me_show_main_gv_item = 0x7f0300ad;
    public static final int me_show_main_vpager_progress_item = 0x7f0300ae;
    public static final int me_weixin = 0x7f0300af;
    public static final int me_zuopin = 0x7f0300b0;
    public static final int me_zuopin_empty = 0x7f0300b1;
    public static final int me_zuopin_item = 0x7f0300b2;
    public static final int me_zuopin_item_img_item = 0x7f0300b3;
    public static final int me_zuopintop = 0x7f0300b4;
    public static final int meanage_birthday = 0x7f0300b5;
    public static final int meanage_name = 0x7f0300b6;
    /**
     * Entries are numbered by their position in the resource table, not by alphabet. This field
     * sits at 0xb7 = 183, between meanage_name at 0xb6 and no_data_con at 0xb9. Never derive an ID
     * from where a name would sort; read it from the field, or ask Resources.getIdentifier.
     */
    public static final int calvilin_main_home_tab = 0x7f0300b7;
    public static final int calvilin_main_tab = 0x7f0300b8;
    public static final int no_data_con = 0x7f0300b9;
    public static final int no_data_view = 0x7f0300ba;
    public static final int notification_custom_builder = 0x7f0300bb;
    public static final int number_picker_with_selector_wheel = 0x7f0300bc;
    public static final int ofyuyue_journey_item = 0x7f0300bd;
    public static final int popupwindow_calendar = 0x7f0300be;
    public static final int production_detail_item = 0x7f0300bf;
    public static final int production_details = 0x7f0300c0;
    public static final int production_mian = 0x7f0300c1;
    public static final int provinces_layout = 0x7f0300c2;
    public static final int pull_to_refresh_header_horizontal = 0x7f0300c3;
    public static final int pull_to_refresh_header_vertical = 0x7f0300c4;
    public static final int qr_code_create = 0x7f0300c5;
    public static final int quick_add_item = 0x7f0300c6;
    public static final int readmk_booklist_item = 0x7f0300c7;
    public static final int register_main = 0x7f0300c8;
    public static final int register_main2 = 0x7f0300c9;
    public static final int scan = 0x7f0300ca;
    public static final int screen_dialog = 0x7f0300cb;
    public static final int setting_modifyphone = 0x7f0300cc;
    public static final int setting_modifyphone1 = 0x7f0300cd;
    public static final int style_sel_pup_in = 0x7f0300ce;
    public static final int style_sel_pup_out = 0x7f0300cf;
    public static final int test_fragment = 0x7f0300d0;
    public static final int time_dialog = 0x7f0300d1;
    public static final int update_apk_progress = 0x7f0300d2;
    public static final int vertical_line_layout = 0x7f0300d3;
    public static final int video_webview = 0x7f0300d4;
    public static final int xlistview_footer = 0x7f0300d5;
    public static final int xlistview_header = 0x7f0300d6;
    public static final int yeji_danjia = 0x7f0300d7;
    public static final int yeji_detail = 0x7f0300d8;
    public static final int yeji_detail_grid_item = 0x7f0300d9;
    public static final int yeji_detail_item = 0x7f0300da;
    public static final int yeji_detail_kck_item = 0x7f0300db;
    public static final int yeji_detail_list_item = 0x7f0300dc;
    public static final int yeji_detail_per_item = 0x7f0300dd;
    public static final int yeji_main_item = 0x7f0300de;
    public static final int yuyue_addjourney = 0x7f0300df;
    public static final int yuyue_addjourney_editcontent = 0x7f0300e0;
    public static final int yuyue_addjourney_edittitle = 0x7f0300e1;
    public static final int yuyue_journey = 0x7f0300e2;
    public static final int yuyue_journey_dialog = 0x7f0300e3;
    public static final int yuyue_journey_item = 0x7f0300e4;
    public static final int yuyuelist = 0x7f0300e5;
    /**
     * The last and highest entry: 0x7f0300e6 has index 0xe6 = 230, which, counting from index 0,
     * makes 231 layouts. When the table is regenerated with layouts added or removed, indices
     * after the change can shift, which is why callers must be rebuilt with it.
     */
    public static final int yuyuelist_item = 0x7f0300e6;
}
