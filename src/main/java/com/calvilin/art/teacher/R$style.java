/*
 * Lists style and theme resource IDs by name. Each value carries the prefix 0x7f08, and the 77
 * fields use every entry index from 0x00 to 0x4c exactly once. Code hands these IDs to style or
 * theme parameters, such as Activity.setTheme, a Dialog theme constructor or
 * PopupWindow.setAnimationStyle, and the platform resolves the referenced attributes at run time.
 */
package com.calvilin.art.teacher;

/**
 * As with the other resource classes, the fields are compile-time constants copied into callers,
 * so a regenerated table needs a full rebuild.
 */
public final class R$style {
    /**
     * Animation and AnimationFade share a prefix but are unrelated entries, 0x08 = 8 and 0x48 =
     * 72. A style's inheritance is not visible from these numbers.
     */
    public static final int Animation = 0x7f080008;
    public static final int AnimationFade = 0x7f080048;
    public static final int AppBaseTheme = 0x7f080004;
    public static final int AppTheme = 0x7f080005;
    /**
     * Entry 0 of the style type: 0x7f080000 & 0xFFFF = 0. The three NPWidget_ fields that follow
     * take entries 1, 2 and 3. aapt writes a dot in a style name as an underscore in the field
     * name, so the underscores here can stand for dots in the XML name.
     */
    public static final int NPWidget = 0x7f080000;
    public static final int NPWidget_Holo_Light_NumberPicker = 0x7f080003;
    public static final int NPWidget_Holo_NumberPicker = 0x7f080002;
    public static final int NPWidget_NumberPicker = 0x7f080001;
    public static final int SampleTheme_Light = 0x7f080047;
    public static final int Translucent_NoTitle = 0x7f080009;
    public static final int anim_all_sel_pup = 0x7f080027;
    public static final int anim_style_sel_pup = 0x7f080024;
    public static final int book_group_bottom = 0x7f080041;
    public static final int book_ll_item = 0x7f08003f;
    public static final int book_ll_pading = 0x7f080040;
    public static final int book_progessbar_margin = 0x7f080042;
    public static final int cefengge_item_bottom = 0x7f080038;
    public static final int cefengge_item_img_bg = 0x7f08003b;
    public static final int cefengge_item_marginTop = 0x7f08003a;
    public static final int cefengge_margin = 0x7f080037;
    public static final int cefengge_txt_marginTop = 0x7f080039;
    public static final int cefengge_viewGroup = 0x7f08003c;
    public static final int clq_item_w = 0x7f080043;
    public static final int colorbord_et_h = 0x7f080034;
    public static final int colorchange_img_wh = 0x7f08002d;
    public static final int colorchange_item_lwh = 0x7f080032;
    public static final int colorchange_item_rwh = 0x7f080033;
    public static final int colorchange_item_whpad = 0x7f080035;
    public static final int colorchange_p_lwh = 0x7f080030;
    public static final int colorchange_p_rwh = 0x7f080031;
    public static final int colorchange_seban_marginTop = 0x7f08002f;
    public static final int coloredit_text_wh = 0x7f08002e;
    public static final int common_bottom_main_bottom = 0x7f08000b;
    /**
     * customDialog, customer_dialog and dialog are three distinct styles, at entries 0x3d, 0x28
     * and 0x2c (61, 40, 44). Passing the wrong one still compiles and only changes the look at run
     * time.
     */
    public static final int customDialog = 0x7f08003d;
    public static final int customer_dialog = 0x7f080028;
    public static final int customer_dialog_out_side = 0x7f08002a;
    public static final int customer_dialog_transparent = 0x7f080029;
    public static final int dialog = 0x7f08002c;
    public static final int dialog_again_login = 0x7f08002b;
    public static final int dot_style = 0x7f08000c;
    public static final int dt_llck = 0x7f08000d;
    public static final int dt_llck_child = 0x7f08000e;
    public static final int fxq_model_ll_praise_share_collect = 0x7f080045;
    public static final int fxq_model_praise_share_collect = 0x7f080044;
    public static final int fxq_model_radio = 0x7f080021;
    public static final int fxq_model_radio_divider_vertical = 0x7f080022;
    public static final int fxq_model_radio_ll_parent = 0x7f080020;
    public static final int fxq_model_tv_number_praise_share_collect = 0x7f080046;
    public static final int horizontal_line = 0x7f08000f;
    public static final int horizontal_line_6 = 0x7f080010;
    public static final int horizontal_line_6_margin_lr = 0x7f080011;
    public static final int horizontal_line_margin_l75 = 0x7f080013;
    public static final int horizontal_line_margin_lr = 0x7f080012;
    public static final int iv_zuopin_img = 0x7f080049;
    public static final int jiantou_right = 0x7f080017;
    public static final int jiantou_right_lr10 = 0x7f080019;
    public static final int jiantou_right_r10 = 0x7f080018;
    public static final int ll_journey_bg_top = 0x7f08004a;
    public static final int ll_xunfanji_intro = 0x7f08003e;
    public static final int me_main_textview_item = 0x7f080023;
    public static final int myProgressBarStyleLarge = 0x7f080025;
    public static final int my_edittext_style = 0x7f080026;
    /**
     * noanim and noanim2 are separate entries, 6 and 7.
     */
    public static final int noanim = 0x7f080006;
    public static final int noanim2 = 0x7f080007;
    public static final int pb_details = 0x7f08000a;
    public static final int production_details_percent = 0x7f08001e;
    public static final int production_details_percent_wrapcontent = 0x7f08001f;
    public static final int production_money_left = 0x7f08001c;
    public static final int production_money_ll = 0x7f08001d;
    public static final int production_money_right = 0x7f08001b;
    public static final int rb_common = 0x7f080036;
    /**
     * Highest entry in this class: 0x7f08004c has index 0x4c = 76, which, counting from index 0,
     * accounts for all 77 style fields.
     */
    public static final int selected_pictur_pop_anim_style = 0x7f08004c;
    public static final int sys_setting_right_jiantou_10 = 0x7f08001a;
    public static final int vertical_line = 0x7f080014;
    public static final int vertical_line_margin_bt_10 = 0x7f080015;
    public static final int vertical_line_margin_bt_20 = 0x7f080016;
    public static final int yuyueandjour_headlayout_wh = 0x7f08004b;
}
