/*
 * Maps 797 names to fixed int values through public static final fields of one final class, with
 * no methods and no state that can change. Reading any field in any order always gives the same
 * value, so no call order matters. Each field is a constant variable set from a literal, so the
 * Java compiler copies its value into every class that reads it, and a changed value here only
 * reaches such a class when that class is recompiled. Fields are listed in ASCII order of their
 * names, while their values follow a different order.
 */
package com.velviza.calorie140115;

/**
 * Declared final, so it cannot be extended. With no declared constructor it still gets the
 * implicit public no-argument one, but every member is static, so an instance adds nothing and
 * fields are read through the class name. Every field is public and final, so code in any package
 * can read these values and none can reassign them.
 */
public final class R$id
{
  /**
   * The 28 fields starting with activity_account_about_ take the 28 values 2131230771 through
   * 2131230798, one each, with no gaps. Name order and value order differ: camera_imagebutton is
   * first in the listing but holds 2131230786, layout holds the lowest value, 2131230771, and
   * cancel_imagebutton the highest, 2131230798.
   */
  public static final int activity_account_about_camera_imagebutton = 2131230786;
  public static final int activity_account_about_cancel_imagebutton = 2131230798;
  public static final int activity_account_about_contents_bottom_layout = 2131230788;
  public static final int activity_account_about_contents_layout = 2131230782;
  public static final int activity_account_about_contents_top_layout = 2131230783;
  public static final int activity_account_about_default_thumbnail = 2131230784;
  public static final int activity_account_about_email_textview = 2131230790;
  public static final int activity_account_about_grade_imageview = 2131230789;
  public static final int activity_account_about_layout = 2131230771;
  public static final int activity_account_about_logout_imagebutton = 2131230775;
  public static final int activity_account_about_membership_cancel_textview = 2131230796;
  public static final int activity_account_about_modify_button_layout = 2131230787;
  public static final int activity_account_about_modify_imagebutton = 2131230797;
  public static final int activity_account_about_myactiveinfo_imagebutton = 2131230778;
  public static final int activity_account_about_myinfo_imagebutton = 2131230777;
  public static final int activity_account_about_newpassword_edittext = 2131230794;
  public static final int activity_account_about_nickname_edittext = 2131230791;
  public static final int activity_account_about_password_edittext = 2131230793;
  public static final int activity_account_about_promise_edittext = 2131230792;
  public static final int activity_account_about_renewpassword_edittext = 2131230795;
  public static final int activity_account_about_tab_layout = 2131230776;
  public static final int activity_account_about_thumbnail = 2131230785;
  public static final int activity_account_about_top_back_imagebutton = 2131230773;
  public static final int activity_account_about_top_layout = 2131230772;
  public static final int activity_account_about_top_title_textview = 2131230774;
  public static final int activity_account_about_web_layout = 2131230779;
  public static final int activity_account_about_webview = 2131230781;
  public static final int activity_account_about_webview_loading_bar = 2131230780;
  /**
   * The seven activity_account_ fields without the about_ part fill 2131230764 through 2131230770,
   * directly below the about_ run. Together the two prefixes cover 2131230764 to 2131230798
   * without a break, with top_layout at the bottom of that span.
   */
  public static final int activity_account_logout_imagebutton = 2131230767;
  public static final int activity_account_top_back_imagebutton = 2131230765;
  public static final int activity_account_top_layout = 2131230764;
  public static final int activity_account_top_title_textview = 2131230766;
  public static final int activity_account_webview = 2131230770;
  public static final int activity_account_webview_layout = 2131230768;
  public static final int activity_account_webview_loading_bar = 2131230769;
  /**
   * This field and activity_top_title_textview are listed hundreds of lines apart but hold the
   * neighbouring values 2131231061 and 2131231062. Listing position says nothing about value, so
   * code that depends on value order has to read the numbers themselves.
   */
  public static final int activity_back_imagebutton = 2131231061;
  /**
   * The activity_backup_ fields span 2131230799 to 2131230809, but 2131230802 inside that span
   * belongs to activity_water_alarm_setup_scrollview. A prefix therefore does not own a solid
   * value range: top_title_textview is 2131230801, and google_backup_layout jumps to 2131230803.
   */
  public static final int activity_backup_backup_path_textview = 2131230806;
  public static final int activity_backup_google_backup_layout = 2131230803;
  public static final int activity_backup_google_load_layout = 2131230804;
  public static final int activity_backup_load_path_textview = 2131230808;
  public static final int activity_backup_local_backup_layout = 2131230805;
  public static final int activity_backup_local_load_layout = 2131230807;
  public static final int activity_backup_progressbar = 2131230809;
  public static final int activity_backup_top_back_imagebutton = 2131230800;
  public static final int activity_backup_top_layout = 2131230799;
  public static final int activity_backup_top_title_textview = 2131230801;
  /**
   * The eleven activity_calendar_ fields fill 2131230810 to 2131230820 with no gap. The next and
   * prev month fields sit on neighbouring lines but hold 2131230817 and 2131230815, with
   * yearmonth_textview at 2131230816 between them.
   */
  public static final int activity_calendar_dayweek_layout = 2131230818;
  public static final int activity_calendar_gridview = 2131230819;
  public static final int activity_calendar_next_month_imagebutton = 2131230817;
  public static final int activity_calendar_prev_month_imagebutton = 2131230815;
  public static final int activity_calendar_progressbar = 2131230820;
  public static final int activity_calendar_top_layout = 2131230810;
  public static final int activity_calendar_top_setup_imagebutton = 2131230811;
  public static final int activity_calendar_top_statistics_imagebutton = 2131230813;
  public static final int activity_calendar_top_title_textview = 2131230812;
  public static final int activity_calendar_yearmonth_layout = 2131230814;
  public static final int activity_calendar_yearmonth_textview = 2131230816;
  /**
   * activity_calorie_add_ runs from 2131230821 to 2131230829, nine values for nine fields, with
   * top_layout lowest and webview highest.
   */
  public static final int activity_calorie_add_top_back_imagebutton = 2131230822;
  public static final int activity_calorie_add_top_layout = 2131230821;
  public static final int activity_calorie_add_top_mycalorie_imagebutton = 2131230826;
  public static final int activity_calorie_add_top_setup_imagebutton = 2131230825;
  public static final int activity_calorie_add_top_statistics_imagebutton = 2131230824;
  public static final int activity_calorie_add_top_title_textview = 2131230823;
  public static final int activity_calorie_add_webview = 2131230829;
  public static final int activity_calorie_add_webview_holder_layout = 2131230827;
  public static final int activity_calorie_add_webview_loading_bar = 2131230828;
  /**
   * The six activity_calorie_dic_ fields take 2131230831 to 2131230836. The value just below,
   * 2131230830, belongs to activity_home_webview_loading_bar, whose other activity_home_ siblings
   * are far away at 2131230986 to 2131230991.
   */
  public static final int activity_calorie_dic_top_layout = 2131230831;
  public static final int activity_calorie_dic_top_left_imagebutton = 2131230833;
  public static final int activity_calorie_dic_top_title_textview = 2131230832;
  public static final int activity_calorie_dic_webview = 2131230836;
  public static final int activity_calorie_dic_webview_holder_layout = 2131230834;
  public static final int activity_calorie_dic_webview_loading_bar = 2131230835;
  /**
   * Two prefixes, activity_calorie_reg_pop_ and activity_calorie_reg_popup_, share the run
   * 2131230837 to 2131230853 and interleave by value. kcal_before_imagebutton is 2131230848, the
   * popup_kcal_input_edittext listed further down is 2131230849, and kcal_next_imagebutton is
   * 2131230850. A text search on one spelling of the prefix finds only part of the run.
   */
  public static final int activity_calorie_reg_pop_gram_min_before_imagebutton = 2131230845;
  public static final int activity_calorie_reg_pop_gram_min_input_edittext = 2131230846;
  public static final int activity_calorie_reg_pop_gram_min_next_imagebutton = 2131230847;
  /**
   * input_gram_min_title_textview is 2131230842, while input_name_title_textview, listed after it,
   * is 2131230841: the listing order and the value order disagree here too.
   */
  public static final int activity_calorie_reg_pop_input_gram_min_title_textview = 2131230842;
  public static final int activity_calorie_reg_pop_input_name_edittext = 2131230844;
  public static final int activity_calorie_reg_pop_input_name_textview = 2131230843;
  public static final int activity_calorie_reg_pop_input_name_title_textview = 2131230841;
  public static final int activity_calorie_reg_pop_kcal_before_imagebutton = 2131230848;
  public static final int activity_calorie_reg_pop_kcal_next_imagebutton = 2131230850;
  public static final int activity_calorie_reg_pop_top_close_imagebutton = 2131230839;
  public static final int activity_calorie_reg_pop_top_food_sport_imageview = 2131230838;
  public static final int activity_calorie_reg_pop_top_layout = 2131230837;
  public static final int activity_calorie_reg_popup_bottom_guide_textview = 2131230852;
  public static final int activity_calorie_reg_popup_bottom_mycalorie_reg_imagebutton = 2131230853;
  public static final int activity_calorie_reg_popup_calorie_reg_imagebutton = 2131230851;
  public static final int activity_calorie_reg_popup_input_layout = 2131230840;
  public static final int activity_calorie_reg_popup_kcal_input_edittext = 2131230849;
  /**
   * The 38 activity_calorie_register_ fields take the 38 values 2131230854 through 2131230891, one
   * each with no gap; top_layout is lowest and mycalorie_reg_imagebutton highest. Each prev/next
   * pair differs by one: gram_prev is 2131230869 and gram_next 2131230870, kcal_prev 2131230874
   * and kcal_next 2131230875.
   */
  public static final int activity_calorie_register_bicycle_textview = 2131230887;
  public static final int activity_calorie_register_gram_edittext = 2131230868;
  public static final int activity_calorie_register_gram_info_textview = 2131230866;
  public static final int activity_calorie_register_gram_input_layout = 2131230867;
  public static final int activity_calorie_register_gram_next_imagebutton = 2131230870;
  public static final int activity_calorie_register_gram_prev_imagebutton = 2131230869;
  public static final int activity_calorie_register_jump_rope_textview = 2131230886;
  public static final int activity_calorie_register_kcal_edittext = 2131230873;
  public static final int activity_calorie_register_kcal_info_textview = 2131230871;
  public static final int activity_calorie_register_kcal_input_layout = 2131230872;
  public static final int activity_calorie_register_kcal_next_imagebutton = 2131230875;
  public static final int activity_calorie_register_kcal_prev_imagebutton = 2131230874;
  public static final int activity_calorie_register_kcal_reg_imagebutton = 2131230858;
  public static final int activity_calorie_register_kcal_sports_desc_textview = 2131230883;
  public static final int activity_calorie_register_mycalorie_reg_imagebutton = 2131230891;
  public static final int activity_calorie_register_nutrient_graph_desc_textview = 2131230882;
  public static final int activity_calorie_register_nutrient_graph_info_textview = 2131230877;
  public static final int activity_calorie_register_nutrient_graph_layout = 2131230878;
  /**
   * nutrient_graph_view_N equals 2131230878 plus N, where 2131230878 is nutrient_graph_layout, so
   * view_2 is 2131230880. The rule stops at 3 because 2131230882 is nutrient_graph_desc_textview.
   */
  public static final int activity_calorie_register_nutrient_graph_view_1 = 2131230879;
  public static final int activity_calorie_register_nutrient_graph_view_2 = 2131230880;
  public static final int activity_calorie_register_nutrient_graph_view_3 = 2131230881;
  public static final int activity_calorie_register_run_textview = 2131230885;
  public static final int activity_calorie_register_scroll_in_bottom_food_layout = 2131230876;
  public static final int activity_calorie_register_scroll_in_bottom_sport_layout = 2131230889;
  public static final int activity_calorie_register_scroll_in_top_layout = 2131230859;
  public static final int activity_calorie_register_sports_desc_textview = 2131230890;
  /**
   * option_layout is 2131230861, directly below option_time_imagebutton at 2131230862 and
   * option_set_imagebutton at 2131230863, even though set sorts before time in the listing.
   */
  public static final int activity_calorie_register_sports_self_input_unit_option_layout = 2131230861;
  public static final int activity_calorie_register_sports_self_input_unit_option_set_imagebutton = 2131230863;
  public static final int activity_calorie_register_sports_self_input_unit_option_time_imagebutton = 2131230862;
  public static final int activity_calorie_register_swimming_textview = 2131230888;
  public static final int activity_calorie_register_title_edittext = 2131230857;
  public static final int activity_calorie_register_top_close_imagebutton = 2131230855;
  public static final int activity_calorie_register_top_layout = 2131230854;
  public static final int activity_calorie_register_top_title_textview = 2131230856;
  public static final int activity_calorie_register_unit_edittext = 2131230864;
  public static final int activity_calorie_register_unit_info_input_layout = 2131230860;
  public static final int activity_calorie_register_unit_info_name_textview = 2131230865;
  public static final int activity_calorie_register_work_textview = 2131230884;
  /**
   * activity_calorie_unit_popup_ holds 2131230892 to 2131230895. The run continues unbroken
   * through four activity_picture_select_pop_ fields (2131230896 to 2131230899) and
   * activity_commu_select_popup_ (2131230900 to 2131230906), so three prefixes share one span.
   */
  public static final int activity_calorie_unit_popup_listview = 2131230895;
  public static final int activity_calorie_unit_popup_top_close_imagebutton = 2131230894;
  public static final int activity_calorie_unit_popup_top_layout = 2131230892;
  public static final int activity_calorie_unit_popup_top_title_imagebutton = 2131230893;
  /**
   * Seven fields fill 2131230900 to 2131230906, with top_layout lowest and represent_imagebutton
   * highest. top_write_imagebutton (2131230903) and bottom_write_imagebutton (2131230904) are
   * consecutive values although bottom sorts first by name.
   */
  public static final int activity_commu_select_popup_bottom_write_imagebutton = 2131230904;
  public static final int activity_commu_select_popup_delete_imagebutton = 2131230902;
  public static final int activity_commu_select_popup_endline_imageview = 2131230905;
  public static final int activity_commu_select_popup_represent_imagebutton = 2131230906;
  public static final int activity_commu_select_popup_top_close_imagebutton = 2131230901;
  public static final int activity_commu_select_popup_top_layout = 2131230900;
  public static final int activity_commu_select_popup_top_write_imagebutton = 2131230903;
  /**
   * The 32 activity_community_ fields, including the lone menu_title_textview, fill 2131230907 to
   * 2131230938 with one value each. menu_title_textview, at 2131230927, lies between
   * write_cate_layout (2131230926) and write_subject_layout (2131230928) by value, although it is
   * listed apart from the write_ fields.
   */
  public static final int activity_community_comment_edittext = 2131230920;
  public static final int activity_community_comment_in_layout = 2131230917;
  public static final int activity_community_comment_layout = 2131230913;
  public static final int activity_community_comment_nick_textview = 2131230919;
  public static final int activity_community_comment_reg_imagebutton = 2131230918;
  /**
   * The comment_ fields plus webview and webview_loading_bar sit exactly 168 below their
   * same-named activity_member_info_ fields: 2131230916 plus 168 gives 2131231084 for the secret
   * togglebutton, and 2131230920 plus 168 gives 2131231088 for the edittext. top_layout breaks the
   * pattern with a gap of 169.
   */
  public static final int activity_community_comment_secret_togglebutton = 2131230916;
  public static final int activity_community_menu_title_textview = 2131230927;
  public static final int activity_community_top_back_imagebutton = 2131230909;
  public static final int activity_community_top_layout = 2131230907;
  public static final int activity_community_top_quick_imagebutton = 2131230911;
  public static final int activity_community_top_search_imagebutton = 2131230910;
  public static final int activity_community_top_title_textview = 2131230908;
  public static final int activity_community_webview = 2131230915;
  public static final int activity_community_webview_holder_layout = 2131230912;
  public static final int activity_community_webview_loading_bar = 2131230914;
  public static final int activity_community_write_bottom_layout = 2131230932;
  public static final int activity_community_write_cancel_imagebutton = 2131230934;
  public static final int activity_community_write_cate_layout = 2131230926;
  public static final int activity_community_write_img_add_imagebutton = 2131230930;
  public static final int activity_community_write_imagebutton = 2131230921;
  public static final int activity_community_write_layout = 2131230931;
  public static final int activity_community_write_listview = 2131230933;
  public static final int activity_community_write_popup_listview = 2131230938;
  public static final int activity_community_write_popup_top_close_imagebutton = 2131230937;
  public static final int activity_community_write_popup_top_layout = 2131230936;
  public static final int activity_community_write_register_imagebutton = 2131230935;
  public static final int activity_community_write_subject_edittext = 2131230929;
  public static final int activity_community_write_subject_layout = 2131230928;
  public static final int activity_community_write_top_back_imagebutton = 2131230924;
  public static final int activity_community_write_top_layout = 2131230922;
  public static final int activity_community_write_top_quick_menu_imagebutton = 2131230925;
  public static final int activity_community_write_top_title_textview = 2131230923;
  /**
   * The 43 activity_daily_ fields fill 2131230939 through 2131230981, one value each; top_layout
   * is lowest and picture_right_imagebutton highest. cal_statistics_layout is 2131230964, and its
   * carbo, prot, fat and etc textviews follow as 2131230965 to 2131230968 in that value order, not
   * in listing order.
   */
  public static final int activity_daily_cal_statistics_carbo_textview = 2131230965;
  public static final int activity_daily_cal_statistics_etc_textview = 2131230968;
  public static final int activity_daily_cal_statistics_fat_textview = 2131230967;
  public static final int activity_daily_cal_statistics_layout = 2131230964;
  public static final int activity_daily_cal_statistics_prot_textview = 2131230966;
  public static final int activity_daily_camera_imagebutton = 2131230952;
  /**
   * The dite_note fields span 2131230973 to 2131230977, starting with popup_top_layout and then
   * top_popup_close_imagebutton; these two names differ in word order, popup_top versus top_popup.
   */
  public static final int activity_daily_dite_note_popup_cancel_imagebutton = 2131230977;
  public static final int activity_daily_dite_note_popup_confirm_imagebutton = 2131230976;
  public static final int activity_daily_dite_note_popup_edittext = 2131230975;
  public static final int activity_daily_dite_note_popup_top_layout = 2131230973;
  public static final int activity_daily_dite_note_top_popup_close_imagebutton = 2131230974;
  public static final int activity_daily_food_calorie_danger_progressbar = 2131230958;
  public static final int activity_daily_food_calorie_progressbar = 2131230959;
  public static final int activity_daily_food_calorie_textview = 2131230957;
  public static final int activity_daily_go_profile_imagebutton = 2131230953;
  public static final int activity_daily_goal_weight_textview = 2131230954;
  public static final int activity_daily_listview = 2131230969;
  /**
   * By value the four date buttons run prev_day 2131230944, next_month 2131230946, prev_month
   * 2131230947 and next_day 2131230948, with yearmonthday_textview (2131230945) between the first
   * two. No fixed offset links a prev button to its next button.
   */
  public static final int activity_daily_next_day_imagebutton = 2131230948;
  public static final int activity_daily_next_month_imagebutton = 2131230946;
  public static final int activity_daily_now_weight_edit_imagebutton = 2131230955;
  public static final int activity_daily_now_weight_edittext = 2131230956;
  /**
   * picture_close, picture_number, picture_left and picture_right take 2131230978 to 2131230981 at
   * the top of the daily run. picture_layout and picture_imageview are much lower, at 2131230950
   * and 2131230951.
   */
  public static final int activity_daily_picture_close_imagebutton = 2131230978;
  public static final int activity_daily_picture_imageview = 2131230951;
  public static final int activity_daily_picture_layout = 2131230950;
  public static final int activity_daily_picture_left_imagebutton = 2131230980;
  public static final int activity_daily_picture_number_textview = 2131230979;
  public static final int activity_daily_picture_right_imagebutton = 2131230981;
  public static final int activity_daily_prev_day_imagebutton = 2131230944;
  public static final int activity_daily_prev_month_imagebutton = 2131230947;
  public static final int activity_daily_progressbar = 2131230970;
  public static final int activity_daily_sport_calorie_progressbar = 2131230961;
  public static final int activity_daily_sport_calorie_textview = 2131230960;
  public static final int activity_daily_stat_pop_top_close_imagebutton = 2131230971;
  public static final int activity_daily_stat_textview = 2131230972;
  public static final int activity_daily_success_fail_note_layout = 2131230962;
  public static final int activity_daily_success_fail_textview = 2131230963;
  public static final int activity_daily_top_back_imagebutton = 2131230940;
  public static final int activity_daily_top_contents_layout = 2131230949;
  public static final int activity_daily_top_layout = 2131230939;
  public static final int activity_daily_top_statistics_imagebutton = 2131230942;
  public static final int activity_daily_top_title_textview = 2131230941;
  public static final int activity_daily_yearmonth_layout = 2131230943;
  public static final int activity_daily_yearmonthday_textview = 2131230945;
  /**
   * Four fields hold 2131230982 to 2131230985: imageview lowest, then button_layout, confirm and
   * cancel. The next value, 2131230986, starts activity_home_.
   */
  public static final int activity_fullscreen_banner_cancel_imagebutton = 2131230985;
  public static final int activity_fullscreen_banner_confirm_imagebutton = 2131230984;
  public static final int activity_fullscreen_banner_imageview = 2131230982;
  public static final int activity_fullscreen_button_layout = 2131230983;
  /**
   * activity_home_ takes 2131230986 to 2131230991, except webview_loading_bar, which is
   * 2131230830. delete_date_button, first in the listing, has the highest of these values,
   * 2131230991.
   */
  public static final int activity_home_delete_date_button = 2131230991;
  public static final int activity_home_top_layout = 2131230986;
  public static final int activity_home_top_left_imagebutton = 2131230988;
  public static final int activity_home_top_title_textview = 2131230987;
  public static final int activity_home_webview = 2131230990;
  public static final int activity_home_webview_holder_layout = 2131230989;
  public static final int activity_home_webview_loading_bar = 2131230830;
  /**
   * The 13 activity_hometraining_ fields fill 2131231048 through 2131231060, with top_layout
   * lowest and comment_edittext highest. The run begins right after training_searchlistview at
   * 2131231047.
   */
  public static final int activity_hometraining_viewer_comment_edittext = 2131231060;
  public static final int activity_hometraining_viewer_comment_layout = 2131231055;
  public static final int activity_hometraining_viewer_comment_nick_textview = 2131231059;
  public static final int activity_hometraining_viewer_comment_reg_imagebutton = 2131231058;
  public static final int activity_hometraining_viewer_top_back_imagebutton = 2131231051;
  public static final int activity_hometraining_viewer_top_layout = 2131231048;
  public static final int activity_hometraining_viewer_top_search_imagebutton = 2131231050;
  public static final int activity_hometraining_viewer_top_title_textview = 2131231049;
  public static final int activity_hometraining_viewer_webview = 2131231057;
  public static final int activity_hometraining_viewer_webview_holder_layout = 2131231054;
  public static final int activity_hometraining_viewer_webview_loading_bar = 2131231056;
  public static final int activity_hometraining_youtube_thumbnail_imageview = 2131231053;
  public static final int activity_hometraining_youtube_view_layout = 2131231052;
  /**
   * The activity_ht_ names spread over 2131230992 to 2131231043. That span also holds list
   * (2131231032), search_keyword (2131231024), search_imageview (2131231025), training_listview
   * (2131231026) and no_have_training_list (2131231027), none of which carry the prefix, so a
   * filter on activity_ht_ alone misses those values.
   */
  public static final int activity_ht_main_menu = 2131230996;
  public static final int activity_ht_main_menu2 = 2131231009;
  /**
   * activity_ht_main_menu_N equals 2131231035 plus N for N from 0 to 8, so menu_4 is 2131231039.
   * The bare activity_ht_main_menu (2131230996) and activity_ht_main_menu2 (2131231009) are not
   * part of that sequence.
   */
  public static final int activity_ht_main_menu_0 = 2131231035;
  public static final int activity_ht_main_menu_1 = 2131231036;
  public static final int activity_ht_main_menu_1_layout = 2131230998;
  /**
   * activity_ht_main_menu_1_menu_N equals 2131230999 plus N for N from 1 to 5, so menu_3 is
   * 2131231002. The base value 2131230999 itself is activity_ht_main_menu_right_btn.
   */
  public static final int activity_ht_main_menu_1_menu_1 = 2131231000;
  /**
   * The eight menu_111N fields run backwards: each value equals 2131231020 minus the last digit,
   * so menu_1111 is 2131231019 and menu_1118 is 2131231012. The run is bounded below by
   * activity_ht_main_menu_312_layout at 2131231011 and above by activity_ht_sub_menu at
   * 2131231020.
   */
  public static final int activity_ht_main_menu_1_menu_1111 = 2131231019;
  public static final int activity_ht_main_menu_1_menu_1112 = 2131231018;
  public static final int activity_ht_main_menu_1_menu_1113 = 2131231017;
  public static final int activity_ht_main_menu_1_menu_1114 = 2131231016;
  public static final int activity_ht_main_menu_1_menu_1115 = 2131231015;
  public static final int activity_ht_main_menu_1_menu_1116 = 2131231014;
  public static final int activity_ht_main_menu_1_menu_1117 = 2131231013;
  public static final int activity_ht_main_menu_1_menu_1118 = 2131231012;
  public static final int activity_ht_main_menu_1_menu_2 = 2131231001;
  public static final int activity_ht_main_menu_1_menu_3 = 2131231002;
  public static final int activity_ht_main_menu_1_menu_4 = 2131231003;
  public static final int activity_ht_main_menu_1_menu_5 = 2131231004;
  public static final int activity_ht_main_menu_2 = 2131231037;
  public static final int activity_ht_main_menu_2_layout = 2131231005;
  /**
   * activity_ht_main_menu_2_menu_N equals 2131231000 plus N for N from 6 to 8, one more than the
   * menu_1 rule gives. The reason is that 2131231005 is activity_ht_main_menu_2_layout, so
   * extending the menu_1 formula to N equal to 6 would land on that layout field.
   */
  public static final int activity_ht_main_menu_2_menu_6 = 2131231006;
  public static final int activity_ht_main_menu_2_menu_7 = 2131231007;
  public static final int activity_ht_main_menu_2_menu_8 = 2131231008;
  public static final int activity_ht_main_menu_3 = 2131231038;
  public static final int activity_ht_main_menu_312_layout = 2131231011;
  public static final int activity_ht_main_menu_4 = 2131231039;
  public static final int activity_ht_main_menu_5 = 2131231040;
  public static final int activity_ht_main_menu_6 = 2131231041;
  public static final int activity_ht_main_menu_7 = 2131231042;
  public static final int activity_ht_main_menu_8 = 2131231043;
  public static final int activity_ht_main_menu_layout = 2131231034;
  public static final int activity_ht_main_menu_left_btn = 2131230997;
  /**
   * hitsort_btn (2131231030) is one above regsort_btn (2131231029) although it is listed first.
   */
  public static final int activity_ht_main_menu_list_hitsort_btn = 2131231030;
  public static final int activity_ht_main_menu_list_regsort_btn = 2131231029;
  public static final int activity_ht_main_menu_my_clear_btn = 2131231022;
  public static final int activity_ht_main_menu_right_btn = 2131230999;
  public static final int activity_ht_main_menu_scrollview = 2131231033;
  public static final int activity_ht_menu_line = 2131231031;
  public static final int activity_ht_search_layout = 2131231023;
  public static final int activity_ht_sub_menu = 2131231020;
  public static final int activity_ht_sub_menu_default2 = 2131231010;
  public static final int activity_ht_sub_menu_list = 2131231028;
  public static final int activity_ht_sub_menu_my = 2131231021;
  public static final int activity_ht_top_layout = 2131230992;
  public static final int activity_ht_top_left_imagebutton = 2131230994;
  public static final int activity_ht_top_search_imagebutton = 2131230995;
  public static final int activity_ht_top_title_textview = 2131230993;
  /**
   * activity_intro_textview is 2131231066, right after btn_select_complete at 2131231065 and just
   * before menu_layout at 2131231067.
   */
  public static final int activity_intro_textview = 2131231066;
  /**
   * The 13 activity_member_info_ fields fill 2131231076 through 2131231088 with one value each;
   * top_layout is lowest and comment_edittext highest.
   */
  public static final int activity_member_info_comment_edittext = 2131231088;
  public static final int activity_member_info_comment_in_layout = 2131231085;
  public static final int activity_member_info_comment_layout = 2131231081;
  public static final int activity_member_info_comment_nick_textview = 2131231087;
  public static final int activity_member_info_comment_reg_imagebutton = 2131231086;
  public static final int activity_member_info_comment_secret_togglebutton = 2131231084;
  public static final int activity_member_info_top_layout = 2131231076;
  public static final int activity_member_info_top_left_imagebutton = 2131231077;
  public static final int activity_member_info_top_quick_menu_imagebutton = 2131231079;
  public static final int activity_member_info_top_title_textview = 2131231078;
  public static final int activity_member_info_webview = 2131231083;
  public static final int activity_member_info_webview_layout = 2131231080;
  public static final int activity_member_info_webview_loading_bar = 2131231082;
  /**
   * activity_member_picture_ fills 2131231089 to 2131231092, with close_imagebutton highest
   * although it is listed first.
   */
  public static final int activity_member_picture_close_imagebutton = 2131231092;
  public static final int activity_member_picture_webview = 2131231091;
  public static final int activity_member_picture_webview_layout = 2131231089;
  public static final int activity_member_picture_webview_loading_bar = 2131231090;
  /**
   * The six activity_mycalorie_ fields take 2131231093 to 2131231098 in the value order
   * top_layout, top_back, top_title, holder, loading_bar, webview.
   */
  public static final int activity_mycalorie_top_back_imagebutton = 2131231094;
  public static final int activity_mycalorie_top_layout = 2131231093;
  public static final int activity_mycalorie_top_title_textview = 2131231095;
  public static final int activity_mycalorie_webview = 2131231098;
  public static final int activity_mycalorie_webview_holder_layout = 2131231096;
  public static final int activity_mycalorie_webview_loading_bar = 2131231097;
  /**
   * password_box_imageview_N equals 2131231102 plus N for N from 1 to 4, where 2131231102 is
   * activity_password_number_layout, so box_3 is 2131231105.
   */
  public static final int activity_password_box_imageview_1 = 2131231103;
  public static final int activity_password_box_imageview_2 = 2131231104;
  public static final int activity_password_box_imageview_3 = 2131231105;
  public static final int activity_password_box_imageview_4 = 2131231106;
  public static final int activity_password_close = 2131231117;
  public static final int activity_password_delete = 2131231119;
  public static final int activity_password_info_textview = 2131231107;
  /**
   * activity_password_num_N equals 2131231107 plus N only for N from 1 to 9, giving 2131231116 for
   * num_9. num_0 is 2131231118, not 2131231107, which is activity_password_info_textview;
   * 2131231117, between num_9 and num_0, is activity_password_close. Mapping a digit to a field by
   * adding it to a base value therefore needs zero handled separately.
   */
  public static final int activity_password_num_0 = 2131231118;
  public static final int activity_password_num_1 = 2131231108;
  public static final int activity_password_num_2 = 2131231109;
  public static final int activity_password_num_3 = 2131231110;
  public static final int activity_password_num_4 = 2131231111;
  public static final int activity_password_num_5 = 2131231112;
  public static final int activity_password_num_6 = 2131231113;
  public static final int activity_password_num_7 = 2131231114;
  public static final int activity_password_num_8 = 2131231115;
  public static final int activity_password_num_9 = 2131231116;
  public static final int activity_password_number_layout = 2131231102;
  public static final int activity_password_top_back_imagebutton = 2131231100;
  public static final int activity_password_top_layout = 2131231099;
  public static final int activity_password_top_title_textview = 2131231101;
  /**
   * Four activity_picture_select_pop_ fields take 2131230896 to 2131230899 in the order
   * top_layout, top_close, gallery, camera. delete_imagebutton is far above at 2131231120, right
   * after activity_password_delete at 2131231119.
   */
  public static final int activity_picture_select_pop_camera_imagebutton = 2131230899;
  public static final int activity_picture_select_pop_delete_imagebutton = 2131231120;
  public static final int activity_picture_select_pop_gallery_imagebutton = 2131230898;
  public static final int activity_picture_select_pop_top_close_imagebutton = 2131230897;
  public static final int activity_picture_select_pop_top_layout = 2131230896;
  /**
   * close_imageview (2131231075) is one above imageview (2131231074), and popbanner_layout, listed
   * much lower, is 2131231073, so the three form one run.
   */
  public static final int activity_popbanner_close_imageview = 2131231075;
  public static final int activity_popbanner_imageview = 2131231074;
  /**
   * activity_profile_ takes 2131231121 to 2131231128. bottom_layout (2131231125) lies between
   * webview_layout (2131231124) and webview_loading_bar (2131231126), and bottom_save_imagebutton
   * is highest.
   */
  public static final int activity_profile_bottom_layout = 2131231125;
  public static final int activity_profile_bottom_save_imagebutton = 2131231128;
  public static final int activity_profile_top_back_imagebutton = 2131231122;
  public static final int activity_profile_top_layout = 2131231121;
  public static final int activity_profile_top_title_textview = 2131231123;
  public static final int activity_profile_webview = 2131231127;
  public static final int activity_profile_webview_layout = 2131231124;
  public static final int activity_profile_webview_loading_bar = 2131231126;
  /**
   * Apart from the quick_menu_popup_ fields at 2131231129 to 2131231136, every activity_quick_
   * field lies in 2131231397 to 2131231424. quick_menu_layout (2131231408) and quick_bottom_layout
   * (2131231409) sit between the top_ fields and the numbered menus, and the three passometer
   * fields close the span.
   */
  public static final int activity_quick_bottom_layout = 2131231409;
  public static final int activity_quick_bottom_passometer_layout = 2131231423;
  public static final int activity_quick_bottom_passometer_onoff_imageview = 2131231422;
  public static final int activity_quick_bottom_passometer_textview = 2131231424;
  /**
   * activity_quick_menu_N is not a base value plus N. menu_1, 2, 4, 5, 6 and 7 are 2131231410 to
   * 2131231415 in that order, menu_12 is 2131231416, menu_3 is 2131231417, and menu_8 to menu_11
   * are 2131231418 to 2131231421. So 2131231410 plus 2 gives menu_4, not menu_3, and mapping an
   * index to a field needs an explicit table.
   */
  public static final int activity_quick_menu_1 = 2131231410;
  public static final int activity_quick_menu_10 = 2131231420;
  public static final int activity_quick_menu_11 = 2131231421;
  public static final int activity_quick_menu_12 = 2131231416;
  public static final int activity_quick_menu_2 = 2131231411;
  public static final int activity_quick_menu_3 = 2131231417;
  public static final int activity_quick_menu_4 = 2131231412;
  public static final int activity_quick_menu_5 = 2131231413;
  public static final int activity_quick_menu_6 = 2131231414;
  public static final int activity_quick_menu_7 = 2131231415;
  public static final int activity_quick_menu_8 = 2131231418;
  public static final int activity_quick_menu_9 = 2131231419;
  public static final int activity_quick_menu_layout = 2131231408;
  /**
   * The eight quick_menu_popup_ fields fill 2131231129 to 2131231136 in the value order
   * top_layout, title, close, then the five other imagebuttons. epilogue_imagebutton is highest
   * although it is listed first.
   */
  public static final int activity_quick_menu_popup_epilogue_imagebutton = 2131231136;
  public static final int activity_quick_menu_popup_replynworry_imagebutton = 2131231135;
  public static final int activity_quick_menu_popup_stimulate_imagebutton = 2131231133;
  public static final int activity_quick_menu_popup_talkzone_imagebutton = 2131231132;
  public static final int activity_quick_menu_popup_top_close_imagebutton = 2131231131;
  public static final int activity_quick_menu_popup_top_layout = 2131231129;
  public static final int activity_quick_menu_popup_top_title_imagebutton = 2131231130;
  public static final int activity_quick_menu_popup_wisesay_imagebutton = 2131231134;
  /**
   * top_back_imagebutton, first among the top_ fields in the listing, has the highest top_ value,
   * 2131231407; top_layout (2131231397) and top_home_imagebutton (2131231398) are the lowest.
   */
  public static final int activity_quick_top_back_imagebutton = 2131231407;
  public static final int activity_quick_top_home_imagebutton = 2131231398;
  public static final int activity_quick_top_layout = 2131231397;
  public static final int activity_quick_top_login_textview = 2131231399;
  public static final int activity_quick_top_nick_relativelayout = 2131231401;
  public static final int activity_quick_top_nickname_textview = 2131231406;
  public static final int activity_quick_top_profile_default_thumbnail = 2131231403;
  public static final int activity_quick_top_profile_grade_thumbnail = 2131231405;
  public static final int activity_quick_top_profile_photo_layout = 2131231402;
  public static final int activity_quick_top_profile_thumbnail = 2131231404;
  public static final int activity_quick_top_setup_imagebutton = 2131231400;
  /**
   * Apart from the tab_menu fields, activity_setup_ holds 2131231137 to 2131231147. top_layout,
   * top_back, top_title and listview come first at 2131231137 to 2131231140, and the seven
   * init_popup_ fields follow at 2131231141 to 2131231147.
   */
  public static final int activity_setup_init_popup_all_reset_imagebutton = 2131231144;
  public static final int activity_setup_init_popup_diary_reset_imagebutton = 2131231146;
  public static final int activity_setup_init_popup_passometer_reset_imagebutton = 2131231147;
  public static final int activity_setup_init_popup_profile_reset_imagebutton = 2131231145;
  public static final int activity_setup_init_popup_top_close_imagebutton = 2131231143;
  public static final int activity_setup_init_popup_top_layout = 2131231141;
  public static final int activity_setup_init_popup_top_title_imagebutton = 2131231142;
  public static final int activity_setup_listview = 2131231140;
  /**
   * activity_setup_tab_menu_N_imageview equals 2131231067 plus N for N from 1 to 5, where
   * 2131231067 is menu_layout, so tab 5 is 2131231072. That is 65 below the lowest other
   * activity_setup_ value.
   */
  public static final int activity_setup_tab_menu_1_imageview = 2131231068;
  public static final int activity_setup_tab_menu_2_imageview = 2131231069;
  public static final int activity_setup_tab_menu_3_imageview = 2131231070;
  public static final int activity_setup_tab_menu_4_imageview = 2131231071;
  public static final int activity_setup_tab_menu_5_imageview = 2131231072;
  public static final int activity_setup_top_back_imagebutton = 2131231138;
  public static final int activity_setup_top_layout = 2131231137;
  public static final int activity_setup_top_title_textview = 2131231139;
  /**
   * The eight graph view fields run by value: details 2131231160, weight 2131231161, calorie
   * 2131231162, foodrate 2131231163, water 2131231164, passometer 2131231165, dung 2131231166 and
   * caloriestatistics 2131231167.
   */
  public static final int activity_statis_graph_calorie_view = 2131231162;
  public static final int activity_statis_graph_caloriestatistics_view = 2131231167;
  public static final int activity_statis_graph_details_view = 2131231160;
  public static final int activity_statis_graph_dung_view = 2131231166;
  public static final int activity_statis_graph_foodrate_view = 2131231163;
  public static final int activity_statis_graph_passometer_view = 2131231165;
  /**
   * The seven tab fields run details 2131231153, weight 2131231154, calorie 2131231155, water
   * 2131231156, passometer 2131231157, dung 2131231158 and carbo 2131231159. Adding 7 to a tab
   * value reaches the same-named view for details, weight and calorie. Water, passometer and dung
   * need 8, because foodrate_view (2131231163) has no same-named tab.
   */
  public static final int activity_statis_graph_tab_calorie_imagebutton = 2131231155;
  public static final int activity_statis_graph_tab_carbo_imagebutton = 2131231159;
  public static final int activity_statis_graph_tab_details_imagebutton = 2131231153;
  public static final int activity_statis_graph_tab_dung_imagebutton = 2131231158;
  public static final int activity_statis_graph_tab_layout = 2131231152;
  public static final int activity_statis_graph_tab_passometer_imagebutton = 2131231157;
  public static final int activity_statis_graph_tab_water_imagebutton = 2131231156;
  public static final int activity_statis_graph_tab_weight_imagebutton = 2131231154;
  public static final int activity_statis_graph_top_back_imagebutton = 2131231150;
  public static final int activity_statis_graph_top_diary_imagebutton = 2131231151;
  public static final int activity_statis_graph_top_layout = 2131231148;
  public static final int activity_statis_graph_top_title_textview = 2131231149;
  public static final int activity_statis_graph_water_view = 2131231164;
  public static final int activity_statis_graph_weight_view = 2131231161;
  /**
   * activity_statistics_ fills 2131231168 to 2131231176 in the value order top_layout, title,
   * back, diary, month_layout, prev, month_textview, next, listview.
   */
  public static final int activity_statistics_listview = 2131231176;
  public static final int activity_statistics_month_layout = 2131231172;
  public static final int activity_statistics_month_textview = 2131231174;
  public static final int activity_statistics_next_month_imagebutton = 2131231175;
  public static final int activity_statistics_prev_month_imagebutton = 2131231173;
  public static final int activity_statistics_top_back_imagebutton = 2131231170;
  public static final int activity_statistics_top_diary_imagebutton = 2131231171;
  public static final int activity_statistics_top_layout = 2131231168;
  public static final int activity_statistics_top_title_textview = 2131231169;
  /**
   * The eleven activity_talk_zone_ fields fill 2131231177 to 2131231187. comment_input_layout
   * (2131231182) lies between webview_holder_layout (2131231181) and webview_loading_bar
   * (2131231183).
   */
  public static final int activity_talk_zone_comment_edittext = 2131231187;
  public static final int activity_talk_zone_comment_input_layout = 2131231182;
  public static final int activity_talk_zone_comment_nick_textview = 2131231186;
  public static final int activity_talk_zone_comment_reg_imagebutton = 2131231185;
  public static final int activity_talk_zone_top_back_imagebutton = 2131231179;
  public static final int activity_talk_zone_top_layout = 2131231177;
  public static final int activity_talk_zone_top_refresh_imagebutton = 2131231180;
  public static final int activity_talk_zone_top_title_textview = 2131231178;
  public static final int activity_talk_zone_webview = 2131231184;
  public static final int activity_talk_zone_webview_holder_layout = 2131231181;
  public static final int activity_talk_zone_webview_loading_bar = 2131231183;
  public static final int activity_top_title_textview = 2131231062;
  /**
   * activity_water_alarm_setup_ takes 2131231198 to 2131231201 in the order top_layout, title,
   * back, info, while its scrollview is 2131230802 inside the backup run. activity_water_ fields
   * without alarm_setup_ sit just below, at 2131231188 to 2131231197.
   */
  public static final int activity_water_alarm_setup_info_textview = 2131231201;
  public static final int activity_water_alarm_setup_scrollview = 2131230802;
  public static final int activity_water_alarm_setup_top_back_imagebutton = 2131231200;
  public static final int activity_water_alarm_setup_top_layout = 2131231198;
  public static final int activity_water_alarm_setup_top_title_textview = 2131231199;
  public static final int activity_water_contents_top_layout = 2131231191;
  public static final int activity_water_gridview = 2131231197;
  public static final int activity_water_info_textview = 2131231192;
  /**
   * ml_desc_N equals 2131231193 plus N for N from 1 to 3, where 2131231193 is ml_input_edittext.
   * desc_1 is named as an edittext, while desc_2 and desc_3 are named as textviews.
   */
  public static final int activity_water_ml_desc_1_edittext = 2131231194;
  public static final int activity_water_ml_desc_2_textview = 2131231195;
  public static final int activity_water_ml_desc_3_textview = 2131231196;
  public static final int activity_water_ml_input_edittext = 2131231193;
  public static final int activity_water_top_back_imagebutton = 2131231189;
  public static final int activity_water_top_layout = 2131231188;
  public static final int activity_water_top_title_textview = 2131231190;
  /**
   * adjust_height (2131230721) and adjust_width (2131230722) belong to a low block of 44 fields
   * holding 2131230720 to 2131230763, none of whose names start with activity_, row_ or view_.
   * That block ends just below activity_account_top_layout at 2131230764.
   */
  public static final int adjust_height = 2131230721;
  public static final int adjust_width = 2131230722;
  /**
   * alarm_add_layout is 2131231202, one below alarm_setting_layout_1 at 2131231203, where the
   * ten-slot alarm run starts.
   */
  public static final int alarm_add_layout = 2131231202;
  /**
   * For each alarm slot N from 1 to 10, every per-slot field equals its slot-1 value plus 10 times
   * (N minus 1). Modify buttons start at 2131231210, so alarm_modify_10_button is 2131231210 plus
   * 90, which is 2131231300. The slot-10 field is listed before slot 1 because the character 0
   * sorts before the underscore in ASCII.
   */
  public static final int alarm_modify_10_button = 2131231300;
  public static final int alarm_modify_1_button = 2131231210;
  public static final int alarm_modify_2_button = 2131231220;
  public static final int alarm_modify_3_button = 2131231230;
  public static final int alarm_modify_4_button = 2131231240;
  public static final int alarm_modify_5_button = 2131231250;
  public static final int alarm_modify_6_button = 2131231260;
  public static final int alarm_modify_7_button = 2131231270;
  public static final int alarm_modify_8_button = 2131231280;
  public static final int alarm_modify_9_button = 2131231290;
  /**
   * alarm_setting_N_button starts at 2131231206 for slot 1; slot 7 is 2131231206 plus 60, which is
   * 2131231266, and slot 10 is 2131231296.
   */
  public static final int alarm_setting_10_button = 2131231296;
  public static final int alarm_setting_1_button = 2131231206;
  public static final int alarm_setting_2_button = 2131231216;
  public static final int alarm_setting_3_button = 2131231226;
  public static final int alarm_setting_4_button = 2131231236;
  public static final int alarm_setting_5_button = 2131231246;
  public static final int alarm_setting_6_button = 2131231256;
  public static final int alarm_setting_7_button = 2131231266;
  public static final int alarm_setting_8_button = 2131231276;
  public static final int alarm_setting_9_button = 2131231286;
  /**
   * Within one slot the ten values run layout, area_before, before_icon, setting_button,
   * area_after, after_icon, after_text_layout, modify_button, after_apm_icon, after_text_timetext.
   * For slot 1 that is 2131231203 to 2131231212, and area_5_after_apm_icon is 2131231211 plus 40,
   * which is 2131231251. Slot 10 ends the block at 2131231302.
   */
  public static final int alarm_setting_area_10_after = 2131231297;
  public static final int alarm_setting_area_10_after_apm_icon = 2131231301;
  public static final int alarm_setting_area_10_after_icon = 2131231298;
  public static final int alarm_setting_area_10_after_text_layout = 2131231299;
  public static final int alarm_setting_area_10_after_text_timetext = 2131231302;
  /**
   * area_10_before (2131231294) and its icon (2131231295) are each 90 above the slot-1 pair at
   * 2131231204 and 2131231205.
   */
  public static final int alarm_setting_area_10_before = 2131231294;
  public static final int alarm_setting_area_10_before_icon = 2131231295;
  public static final int alarm_setting_area_1_after = 2131231207;
  public static final int alarm_setting_area_1_after_apm_icon = 2131231211;
  public static final int alarm_setting_area_1_after_icon = 2131231208;
  public static final int alarm_setting_area_1_after_text_layout = 2131231209;
  public static final int alarm_setting_area_1_after_text_timetext = 2131231212;
  public static final int alarm_setting_area_1_before = 2131231204;
  public static final int alarm_setting_area_1_before_icon = 2131231205;
  public static final int alarm_setting_area_2_after = 2131231217;
  public static final int alarm_setting_area_2_after_apm_icon = 2131231221;
  public static final int alarm_setting_area_2_after_icon = 2131231218;
  public static final int alarm_setting_area_2_after_text_layout = 2131231219;
  public static final int alarm_setting_area_2_after_text_timetext = 2131231222;
  public static final int alarm_setting_area_2_before = 2131231214;
  public static final int alarm_setting_area_2_before_icon = 2131231215;
  public static final int alarm_setting_area_3_after = 2131231227;
  public static final int alarm_setting_area_3_after_apm_icon = 2131231231;
  public static final int alarm_setting_area_3_after_icon = 2131231228;
  public static final int alarm_setting_area_3_after_text_layout = 2131231229;
  public static final int alarm_setting_area_3_after_text_timetext = 2131231232;
  public static final int alarm_setting_area_3_before = 2131231224;
  public static final int alarm_setting_area_3_before_icon = 2131231225;
  public static final int alarm_setting_area_4_after = 2131231237;
  public static final int alarm_setting_area_4_after_apm_icon = 2131231241;
  public static final int alarm_setting_area_4_after_icon = 2131231238;
  public static final int alarm_setting_area_4_after_text_layout = 2131231239;
  public static final int alarm_setting_area_4_after_text_timetext = 2131231242;
  public static final int alarm_setting_area_4_before = 2131231234;
  public static final int alarm_setting_area_4_before_icon = 2131231235;
  public static final int alarm_setting_area_5_after = 2131231247;
  public static final int alarm_setting_area_5_after_apm_icon = 2131231251;
  public static final int alarm_setting_area_5_after_icon = 2131231248;
  public static final int alarm_setting_area_5_after_text_layout = 2131231249;
  public static final int alarm_setting_area_5_after_text_timetext = 2131231252;
  public static final int alarm_setting_area_5_before = 2131231244;
  public static final int alarm_setting_area_5_before_icon = 2131231245;
  public static final int alarm_setting_area_6_after = 2131231257;
  public static final int alarm_setting_area_6_after_apm_icon = 2131231261;
  public static final int alarm_setting_area_6_after_icon = 2131231258;
  public static final int alarm_setting_area_6_after_text_layout = 2131231259;
  public static final int alarm_setting_area_6_after_text_timetext = 2131231262;
  public static final int alarm_setting_area_6_before = 2131231254;
  public static final int alarm_setting_area_6_before_icon = 2131231255;
  public static final int alarm_setting_area_7_after = 2131231267;
  public static final int alarm_setting_area_7_after_apm_icon = 2131231271;
  public static final int alarm_setting_area_7_after_icon = 2131231268;
  public static final int alarm_setting_area_7_after_text_layout = 2131231269;
  public static final int alarm_setting_area_7_after_text_timetext = 2131231272;
  public static final int alarm_setting_area_7_before = 2131231264;
  public static final int alarm_setting_area_7_before_icon = 2131231265;
  public static final int alarm_setting_area_8_after = 2131231277;
  public static final int alarm_setting_area_8_after_apm_icon = 2131231281;
  public static final int alarm_setting_area_8_after_icon = 2131231278;
  public static final int alarm_setting_area_8_after_text_layout = 2131231279;
  public static final int alarm_setting_area_8_after_text_timetext = 2131231282;
  public static final int alarm_setting_area_8_before = 2131231274;
  public static final int alarm_setting_area_8_before_icon = 2131231275;
  public static final int alarm_setting_area_9_after = 2131231287;
  public static final int alarm_setting_area_9_after_apm_icon = 2131231291;
  public static final int alarm_setting_area_9_after_icon = 2131231288;
  public static final int alarm_setting_area_9_after_text_layout = 2131231289;
  public static final int alarm_setting_area_9_after_text_timetext = 2131231292;
  public static final int alarm_setting_area_9_before = 2131231284;
  public static final int alarm_setting_area_9_before_icon = 2131231285;
  /**
   * alarm_setting_layout_N is the lowest value in each slot, 2131231203 plus 10 times (N minus 1),
   * so layout_4 is 2131231233.
   */
  public static final int alarm_setting_layout_1 = 2131231203;
  public static final int alarm_setting_layout_10 = 2131231293;
  public static final int alarm_setting_layout_2 = 2131231213;
  public static final int alarm_setting_layout_3 = 2131231223;
  public static final int alarm_setting_layout_4 = 2131231233;
  public static final int alarm_setting_layout_5 = 2131231243;
  public static final int alarm_setting_layout_6 = 2131231253;
  public static final int alarm_setting_layout_7 = 2131231263;
  public static final int alarm_setting_layout_8 = 2131231273;
  public static final int alarm_setting_layout_9 = 2131231283;
  /**
   * alignBounds and alignMargins are 2131230748 and 2131230749. Their camel-case names still
   * follow the ASCII listing order, since they first differ from their neighbours at a lowercase
   * letter.
   */
  public static final int alignBounds = 2131230748;
  public static final int alignMargins = 2131230749;
  /**
   * bg_image_selected (2131231319) lies between img_image (2131231318) and img_image_selected
   * (2131231320), so the three form one run of values although bg_ is listed far above img_.
   */
  public static final int bg_image_selected = 2131231319;
  public static final int book_now = 2131230738;
  public static final int bottom = 2131230750;
  public static final int btn_select_complete = 2131231065;
  /**
   * buyButton is 2131230734, next to selectionDetails at 2131230735, while buy_now, listed right
   * after it, is 2131230739, five higher.
   */
  public static final int buyButton = 2131230734;
  public static final int buy_now = 2131230739;
  public static final int buy_with_google = 2131230740;
  /**
   * cast_notification_id holds 2131230720, the smallest value here. The largest is 2131231516, so
   * every value lies in a span 796 wide, and the difference of any two fits easily in an int.
   */
  public static final int cast_notification_id = 2131230720;
  /**
   * cell_water_glass_imageview and cell_water_glass_textview are 2131231316 and 2131231317,
   * directly after view_day_success_fail_icon_imageview at 2131231315.
   */
  public static final int cell_water_glass_imageview = 2131231316;
  public static final int cell_water_glass_textview = 2131231317;
  public static final int center = 2131230751;
  public static final int center_horizontal = 2131230752;
  public static final int center_vertical = 2131230753;
  /**
   * chart1 is 2131231431, inside the view_statis_calorie_ run, between bottom_layout (2131231430)
   * and view_statis_caloriestats_bottom_result_layout (2131231432).
   */
  public static final int chart1 = 2131231431;
  public static final int classic = 2131230742;
  public static final int clip_horizontal = 2131230754;
  public static final int clip_vertical = 2131230755;
  /**
   * content_body_frame_layout (2131231063), image_gridview (2131231064) and btn_select_complete
   * (2131231065) continue the run that activity_back_imagebutton and activity_top_title_textview
   * start.
   */
  public static final int content_body_frame_layout = 2131231063;
  public static final int donate_with_google = 2131230741;
  public static final int end = 2131230756;
  public static final int fill = 2131230757;
  public static final int fill_horizontal = 2131230758;
  public static final int fill_vertical = 2131230759;
  public static final int grayscale = 2131230743;
  public static final int holo_dark = 2131230728;
  public static final int holo_light = 2131230729;
  public static final int horizontal = 2131230746;
  public static final int hybrid = 2131230724;
  public static final int image_gridview = 2131231064;
  public static final int img_image = 2131231318;
  public static final int img_image_selected = 2131231320;
  /**
   * layout_training_list (2131231380) and the 16 list_ fields, from list_info_area (2131231381) to
   * list_info_info_reply_textview (2131231396), form one run of 17 values.
   */
  public static final int layout_training_list = 2131231380;
  public static final int left = 2131230760;
  /**
   * The bare name list is 2131231032, inside the activity_ht_ span and far from the list_ fields,
   * so a text search for list_ does not find it.
   */
  public static final int list = 2131231032;
  public static final int list_album_area = 2131231382;
  public static final int list_album_image = 2131231384;
  public static final int list_album_no_image = 2131231383;
  public static final int list_info_area = 2131231381;
  public static final int list_info_detail_area = 2131231390;
  public static final int list_info_detail_reply_area = 2131231394;
  public static final int list_info_detail_reply_icon = 2131231395;
  /**
   * list_info_detail_zzim_area (2131231391) and zzim_icon (2131231392) come just before
   * list_info_info_zzim_textview (2131231393), and the reply area, icon and textview follow at
   * 2131231394 to 2131231396.
   */
  public static final int list_info_detail_zzim_area = 2131231391;
  public static final int list_info_detail_zzim_icon = 2131231392;
  public static final int list_info_info_reply_textview = 2131231396;
  public static final int list_info_info_zzim_textview = 2131231393;
  public static final int list_info_text_area = 2131231387;
  public static final int list_info_title_textview = 2131231389;
  public static final int list_play_download_button = 2131231388;
  public static final int list_viewtime_area = 2131231385;
  public static final int list_viewtime_textview = 2131231386;
  /**
   * match_parent (2131230736) and wrap_content (2131230737) are adjacent values, although
   * match_parent is listed near the middle and wrap_content last.
   */
  public static final int match_parent = 2131230736;
  public static final int menu_layout = 2131231067;
  public static final int monochrome = 2131230744;
  public static final int no_have_training_list = 2131231027;
  public static final int none = 2131230723;
  public static final int normal = 2131230725;
  /**
   * The twelve notification_ fields fill 2131231361 to 2131231372, with normal_layout lowest and
   * count highest. bigpicture_layout (2131231370) and bigpicture_imageview (2131231371) sort first
   * by name but sit near the top by value.
   */
  public static final int notification_bigpicture_imageview = 2131231371;
  public static final int notification_bigpicture_layout = 2131231370;
  public static final int notification_count = 2131231372;
  public static final int notification_icon = 2131231363;
  public static final int notification_icon_layout = 2131231362;
  public static final int notification_message = 2131231367;
  public static final int notification_normal_layout = 2131231361;
  public static final int notification_small_icon = 2131231369;
  public static final int notification_time = 2131231368;
  public static final int notification_time_layout = 2131231365;
  public static final int notification_title = 2131231366;
  public static final int notification_title_layout = 2131231364;
  /**
   * pager is 2131231044, directly after activity_ht_main_menu_8 at 2131231043 and before
   * search_del_imagebutton at 2131231045.
   */
  public static final int pager = 2131231044;
  public static final int popbanner_layout = 2131231073;
  public static final int production = 2131230730;
  public static final int right = 2131230761;
  /**
   * row_calorie_unit_popup_textview (2131231321) opens the row_ values, right after
   * img_image_selected at 2131231320.
   */
  public static final int row_calorie_unit_popup_textview = 2131231321;
  /**
   * The eight row_commu_ fields fill 2131231322 to 2131231329; the one spelled wirte is lowest and
   * log_textview highest.
   */
  public static final int row_commu_log_textview = 2131231329;
  public static final int row_commu_wirte_depth_open_icon = 2131231322;
  public static final int row_commu_write_edittext = 2131231328;
  public static final int row_commu_write_img_click_layout = 2131231324;
  public static final int row_commu_write_img_layout = 2131231323;
  public static final int row_commu_write_move_imageview = 2131231327;
  public static final int row_commu_write_represent_imageview = 2131231326;
  public static final int row_commu_write_thumbnail_imageview = 2131231325;
  /**
   * The 31 row_daily_ fields fill 2131231330 to 2131231360, starting at dite_note_textview and
   * ending at water_progressbar.
   */
  public static final int row_daily_add_icon_imageview = 2131231352;
  public static final int row_daily_bg_imageview = 2131231346;
  public static final int row_daily_bottom_line_imageview = 2131231353;
  public static final int row_daily_delete_icon_imageview = 2131231348;
  public static final int row_daily_dite_note_textview = 2131231330;
  /**
   * row_daily_dung_N_icon_imageview equals 2131231334 plus N for N from 1 to 5, and 2131231335
   * plus N for N from 6 to 10, because icon_layout2 takes 2131231340. So dung_5 is 2131231339 and
   * dung_6 is 2131231341. The 10 icon is listed first because 0 sorts before the underscore.
   */
  public static final int row_daily_dung_10_icon_imageview = 2131231345;
  public static final int row_daily_dung_1_icon_imageview = 2131231335;
  public static final int row_daily_dung_2_icon_imageview = 2131231336;
  public static final int row_daily_dung_3_icon_imageview = 2131231337;
  public static final int row_daily_dung_4_icon_imageview = 2131231338;
  public static final int row_daily_dung_5_icon_imageview = 2131231339;
  public static final int row_daily_dung_6_icon_imageview = 2131231341;
  public static final int row_daily_dung_7_icon_imageview = 2131231342;
  public static final int row_daily_dung_8_icon_imageview = 2131231343;
  public static final int row_daily_dung_9_icon_imageview = 2131231344;
  public static final int row_daily_dung_add_icon_imageview = 2131231333;
  public static final int row_daily_dung_icon_layout = 2131231334;
  public static final int row_daily_dung_icon_layout2 = 2131231340;
  public static final int row_daily_dung_title_textview = 2131231332;
  public static final int row_daily_dung_top_layout = 2131231331;
  /**
   * passometer_textview (2131231354) is lower than init_imageview (2131231355) and onoff_imageview
   * (2131231356), though it is listed last of the three.
   */
  public static final int row_daily_passometer_init_imageview = 2131231355;
  public static final int row_daily_passometer_onoff_imageview = 2131231356;
  public static final int row_daily_passometer_textview = 2131231354;
  public static final int row_daily_sub_kcal_textview = 2131231351;
  public static final int row_daily_sub_text_layout = 2131231349;
  public static final int row_daily_sub_textview = 2131231350;
  public static final int row_daily_title_textview = 2131231347;
  public static final int row_daily_water_add_icon_imageview = 2131231359;
  public static final int row_daily_water_progressbar = 2131231360;
  public static final int row_daily_water_title_textview = 2131231358;
  public static final int row_daily_water_top_layout = 2131231357;
  /**
   * row_setup_ takes 2131231373 to 2131231376 in the value order bg, imageview, textview, on_off.
   * row_statistics_ follows at 2131231377 to 2131231379 in the order bg, title, sub.
   */
  public static final int row_setup_bg_imageview = 2131231373;
  public static final int row_setup_imageview = 2131231374;
  public static final int row_setup_on_off_imageview = 2131231376;
  public static final int row_setup_textview = 2131231375;
  public static final int row_statistics_bg_imageview = 2131231377;
  public static final int row_statistics_sub_textview = 2131231379;
  public static final int row_statistics_title_textview = 2131231378;
  public static final int sandbox = 2131230731;
  public static final int satellite = 2131230726;
  /**
   * search_del_imagebutton (2131231045) and search_imagebutton (2131231046) are far from
   * search_keyword (2131231024) and search_imageview (2131231025), although all four are listed
   * together.
   */
  public static final int search_del_imagebutton = 2131231045;
  public static final int search_imagebutton = 2131231046;
  public static final int search_imageview = 2131231025;
  public static final int search_keyword = 2131231024;
  public static final int selectionDetails = 2131230735;
  public static final int slide = 2131230745;
  public static final int start = 2131230762;
  public static final int strict_sandbox = 2131230732;
  public static final int terrain = 2131230727;
  public static final int test = 2131230733;
  public static final int top = 2131230763;
  /**
   * training_listview is 2131231026 and training_searchlistview 2131231047, 21 apart, with the
   * activity_ht_ menu fields between them.
   */
  public static final int training_listview = 2131231026;
  public static final int training_searchlistview = 2131231047;
  public static final int vertical = 2131230747;
  /**
   * The 13 view_day_ fields fill 2131231303 to 2131231315, starting just after the alarm block
   * ends at 2131231302; bg_layout is lowest and success_fail_icon_imageview highest.
   */
  public static final int view_day_bg_layout = 2131231303;
  public static final int view_day_d_day_end_textview = 2131231307;
  public static final int view_day_d_day_start_textview = 2131231306;
  public static final int view_day_day_textview = 2131231308;
  public static final int view_day_food_calorie_textview = 2131231310;
  public static final int view_day_food_line_imageview = 2131231311;
  /**
   * Each food_ field is 3 below the sport_ field with the same ending: food_name_imageview is
   * 2131231309 and sport_name_imageview 2131231312, and food_calorie_textview is 2131231310 and
   * sport_calorie_textview 2131231313.
   */
  public static final int view_day_food_name_imageview = 2131231309;
  public static final int view_day_icon_plus_imageview = 2131231305;
  public static final int view_day_sport_calorie_textview = 2131231313;
  public static final int view_day_sport_line_imageview = 2131231314;
  public static final int view_day_sport_name_imageview = 2131231312;
  public static final int view_day_success_fail_icon_imageview = 2131231315;
  public static final int view_day_success_fail_layout = 2131231304;
  /**
   * The view_statis_calorie_ fields span 2131231425 to 2131231445, but share it with chart1
   * (2131231431) and view_statis_caloriestats_bottom_result_layout (2131231432).
   * view_statis_calorie_bottom_result_layout is 2131231433.
   */
  public static final int view_statis_calorie_afternoon_calorie_textview = 2131231440;
  public static final int view_statis_calorie_afternoon_percent_textview = 2131231441;
  public static final int view_statis_calorie_bottom_layout = 2131231430;
  public static final int view_statis_calorie_bottom_result_layout = 2131231433;
  public static final int view_statis_calorie_divide_bottom_layout = 2131231437;
  public static final int view_statis_calorie_drawing_layout = 2131231429;
  public static final int view_statis_calorie_evening_calorie_textview = 2131231442;
  public static final int view_statis_calorie_evening_percent_textview = 2131231443;
  public static final int view_statis_calorie_fail_textview = 2131231435;
  public static final int view_statis_calorie_month_layout = 2131231425;
  public static final int view_statis_calorie_month_textview = 2131231427;
  /**
   * Each of the morning, afternoon, evening and side pairs puts the calorie textview first and the
   * percent textview one above it, from morning at 2131231438 and 2131231439 to side at 2131231444
   * and 2131231445.
   */
  public static final int view_statis_calorie_morning_calorie_textview = 2131231438;
  public static final int view_statis_calorie_morning_percent_textview = 2131231439;
  public static final int view_statis_calorie_next_month_imagebutton = 2131231428;
  public static final int view_statis_calorie_prev_month_imagebutton = 2131231426;
  public static final int view_statis_calorie_side_calorie_textview = 2131231444;
  public static final int view_statis_calorie_side_percent_textview = 2131231445;
  public static final int view_statis_calorie_success_textview = 2131231434;
  public static final int view_statis_calorie_total_over_calorie_textview = 2131231436;
  /**
   * view_statis_caloriestats_ fills 2131231446 to 2131231459, except bottom_result_layout in the
   * calorie run. Each amount field comes just before its per field, for example carbo 2131231453
   * and carbo_per 2131231454, and etc_textview is highest.
   */
  public static final int view_statis_caloriestats_bottom_layout = 2131231451;
  public static final int view_statis_caloriestats_bottom_result_layout = 2131231432;
  public static final int view_statis_caloriestats_carbo_per_textview = 2131231454;
  public static final int view_statis_caloriestats_carbo_textview = 2131231453;
  public static final int view_statis_caloriestats_divide_bottom_layout = 2131231452;
  public static final int view_statis_caloriestats_drawing_layout = 2131231450;
  public static final int view_statis_caloriestats_etc_textview = 2131231459;
  public static final int view_statis_caloriestats_fat_per_textview = 2131231458;
  public static final int view_statis_caloriestats_fat_textview = 2131231457;
  public static final int view_statis_caloriestats_month_layout = 2131231446;
  public static final int view_statis_caloriestats_month_textview = 2131231448;
  public static final int view_statis_caloriestats_next_month_imagebutton = 2131231449;
  public static final int view_statis_caloriestats_prev_month_imagebutton = 2131231447;
  public static final int view_statis_caloriestats_prot_per_textview = 2131231456;
  public static final int view_statis_caloriestats_prot_textview = 2131231455;
  /**
   * view_statis_dung_ takes 2131231466 to 2131231473; month_layout is lowest, and success
   * (2131231472) and fail (2131231473) are last.
   */
  public static final int view_statis_dung_bottom_layout = 2131231471;
  public static final int view_statis_dung_drawing_layout = 2131231470;
  public static final int view_statis_dung_fail_textview = 2131231473;
  public static final int view_statis_dung_month_layout = 2131231466;
  public static final int view_statis_dung_month_textview = 2131231468;
  public static final int view_statis_dung_next_month_imagebutton = 2131231469;
  public static final int view_statis_dung_prev_month_imagebutton = 2131231467;
  public static final int view_statis_dung_success_textview = 2131231472;
  /**
   * view_statis_foodrate_N_textview equals 2131231480 plus N, and bottom_N_textview equals
   * 2131231486 plus N, for N from 1 to 4. The bases are drawing_layout and
   * bottom_total_calorie_textview, so foodrate_3 is 2131231483 and bottom_3 is 2131231489.
   */
  public static final int view_statis_foodrate_1_textview = 2131231481;
  public static final int view_statis_foodrate_2_textview = 2131231482;
  public static final int view_statis_foodrate_3_textview = 2131231483;
  public static final int view_statis_foodrate_4_textview = 2131231484;
  public static final int view_statis_foodrate_bottom_1_textview = 2131231487;
  public static final int view_statis_foodrate_bottom_2_textview = 2131231488;
  public static final int view_statis_foodrate_bottom_3_textview = 2131231489;
  public static final int view_statis_foodrate_bottom_4_textview = 2131231490;
  public static final int view_statis_foodrate_bottom_layout = 2131231485;
  public static final int view_statis_foodrate_bottom_total_calorie_textview = 2131231486;
  public static final int view_statis_foodrate_drawing_botton_layout = 2131231479;
  public static final int view_statis_foodrate_drawing_layout = 2131231480;
  public static final int view_statis_foodrate_middle_layout = 2131231478;
  public static final int view_statis_foodrate_month_layout = 2131231474;
  public static final int view_statis_foodrate_month_textview = 2131231476;
  public static final int view_statis_foodrate_next_month_imagebutton = 2131231477;
  public static final int view_statis_foodrate_prev_month_imagebutton = 2131231475;
  /**
   * view_statis_passometer_ and view_statis_water_ interleave. passometer bottom_layout
   * (2131231496) is followed by water bottom_result_layout (2131231497) and water goal_textview
   * (2131231498), then passometer success (2131231499) and total_average (2131231500), before the
   * rest of water at 2131231501 to 2131231508.
   */
  public static final int view_statis_passometer_bottom_layout = 2131231496;
  public static final int view_statis_passometer_drawing_layout = 2131231495;
  public static final int view_statis_passometer_month_layout = 2131231491;
  public static final int view_statis_passometer_month_textview = 2131231493;
  public static final int view_statis_passometer_next_month_imagebutton = 2131231494;
  public static final int view_statis_passometer_prev_month_imagebutton = 2131231492;
  public static final int view_statis_passometer_success_textview = 2131231499;
  public static final int view_statis_passometer_total_average_textview = 2131231500;
  public static final int view_statis_water_bottom_layout = 2131231506;
  public static final int view_statis_water_bottom_result_layout = 2131231497;
  public static final int view_statis_water_drawing_layout = 2131231505;
  public static final int view_statis_water_goal_textview = 2131231498;
  public static final int view_statis_water_month_layout = 2131231501;
  public static final int view_statis_water_month_textview = 2131231503;
  public static final int view_statis_water_next_month_imagebutton = 2131231504;
  public static final int view_statis_water_prev_month_imagebutton = 2131231502;
  public static final int view_statis_water_success_textview = 2131231507;
  public static final int view_statis_water_total_over_calorie_textview = 2131231508;
  /**
   * view_statis_weight_ fills 2131231509 to 2131231516. loss_textview, at 2131231516, holds the
   * largest value here, 16252131 below Integer.MAX_VALUE (2147483647).
   */
  public static final int view_statis_weight_bottom_layout = 2131231514;
  public static final int view_statis_weight_graph_layout = 2131231513;
  public static final int view_statis_weight_loss_textview = 2131231516;
  public static final int view_statis_weight_month_layout = 2131231509;
  public static final int view_statis_weight_month_textview = 2131231511;
  public static final int view_statis_weight_next_month_imagebutton = 2131231512;
  public static final int view_statis_weight_prev_month_imagebutton = 2131231510;
  public static final int view_statis_weight_target_textview = 2131231515;
  /**
   * view_stats_details_ runs from 2131231460 to 2131231465 in the value order month_layout,
   * top_layout, prev, month_textview, next, listview, between the caloriestats run and the dung
   * run.
   */
  public static final int view_stats_details_listview = 2131231465;
  public static final int view_stats_details_month_layout = 2131231460;
  public static final int view_stats_details_month_textview = 2131231463;
  public static final int view_stats_details_next_month_imagebutton = 2131231464;
  public static final int view_stats_details_prev_month_imagebutton = 2131231462;
  public static final int view_stats_details_top_layout = 2131231461;
  /**
   * wrap_content is last in the listing only because its first letter sorts late; its value,
   * 2131230737, is among the lowest.
   */
  public static final int wrap_content = 2131230737;
}
