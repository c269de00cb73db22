package com.fendelin.hebrewcalendar2;

public final class R {

    public static final class integer {
        private integer() {}

        public static int arrow_scale_x           = 0x7f0b0003;
        public static int cal2_grid_pct_sw320     = 0x7f0b0005;
        public static int cal2_grid_pct_sw360     = 0x7f0b0006;
        public static int cal2_grid_pct_sw393     = 0x7f0b0007;
        public static int cal2_grid_pct_sw411     = 0x7f0b0008;
        public static int cal2_grid_pct_sw440     = 0x7f0b0009;
        public static int cal2_grid_pct_sw600     = 0x7f0b000a;
    }

    public static final class layout {
        private layout() {}

        public static int activity_add_event                  = 0x7f0d001c;
        public static int activity_add_family_event           = 0x7f0d001d;
        public static int activity_add_reminder               = 0x7f0d001e;
        public static int activity_add_reminder_v2            = 0x7f0d001f;
        public static int activity_add_zman_alert             = 0x7f0d0020;
        public static int activity_ask_the_rabbi              = 0x7f0d0021;
        public static int activity_bar_mitzvah                = 0x7f0d0022;
        public static int activity_calendar_agenda            = 0x7f0d0023;
        public static int activity_candle_detail              = 0x7f0d0024;
        public static int activity_candle_wall                = 0x7f0d0025;
        public static int activity_candle_webview             = 0x7f0d0026;
        public static int activity_chok_list                  = 0x7f0d0027;
        public static int activity_chok_reader                = 0x7f0d0028;
        public static int activity_community_web                 = 0x7f0d0029;
        public static int activity_compass2                 = 0x7f0d002a;
        public static int activity_daily_torah              = 0x7f0d002b;
        public static int activity_dialog_box               = 0x7f0d002c;
        public static int activity_dvar_malchus             = 0x7f0d002d;
        public static int activity_dvar_malchus_reader      = 0x7f0d002e;
        public static int activity_edit_text_dialog         = 0x7f0d002f;
        public static int activity_event_manager            = 0x7f0d0030;
        public static int activity_expandable_list          = 0x7f0d0031;
        public static int activity_family_calendars         = 0x7f0d0032;
        public static int activity_family_group_detail      = 0x7f0d0033;
        public static int activity_family_members              = 0x7f0d0034;
        public static int activity_hamotzi                  = 0x7f0d0035;
        public static int activity_hebcal_web               = 0x7f0d0036;
        public static int activity_hebrew_gregorian         = 0x7f0d0037;
        public static int activity_holidays                  = 0x7f0d0038;
        public static int activity_inbox_list                = 0x7f0d0039;

        public static int activity_list                      = 0x7f0d003a;
        public static int activity_list_event_results      = 0x7f0d003b;
        public static int activity_list_new          = 0x7f0d003c;

        public static int activity_live_kotel          = 0x7f0d003d;
        public static int activity_main          = 0x7f0d003e;
        public static int activity_message_detail          = 0x7f0d003f;
        public static int activity_molad_v2          = 0x7f0d0040;

        public static int activity_my                  = 0x7f0d0041;


        public static int activity_place_details          = 0x7f0d0042;
        public static int activity_place_sheet          = 0x7f0d0043;
        public static int activity_places_list          = 0x7f0d0044;
        public static int activity_prayers_web                  = 0x7f0d0045;
        public static int activity_rabi_ask_question            = 0x7f0d0046;
        public static int activity_rabi_question_answer         = 0x7f0d0047;
        public static int activity_radio                        = 0x7f0d0048;
        public static int activity_reminders_list_v2                        = 0x7f0d0049;
        public static int activity_repeat_window                        = 0x7f0d004a;
        public static int activity_search_categories_list       = 0x7f0d004b;
        public static int activity_search_list                  = 0x7f0d004c;
        public static int activity_select_alert_days = 0x7f0d004d;
        public static int activity_select_list      = 0x7f0d004e;
        public static int activity_splash                 = 0x7f0d004f;
        public static int activity_stickers               = 0x7f0d0050;
        public static int activity_support                 = 0x7f0d0051;
        public static int activity_tahara                 = 0x7f0d0052;
        public static int activity_tahara_result          = 0x7f0d0053;
        public static int activity_tehillim_reader                 = 0x7f0d0054;
        public static int activity_vacation_details       = 0x7f0d0055;
        public static int activity_yahrzeits              = 0x7f0d0056;

        public static int agenda_hero_v2                 = 0x7f0d0058;
        public static int agenda_row_v2                 = 0x7f0d0059;
        public static int agenda_upcoming_v2                 = 0x7f0d005a;
        public static int askrabbi_row_pending            = 0x7f0d005b;
        public static int askrabbi_row_question           = 0x7f0d005c;
        public static int askrabbi_skeleton_row           = 0x7f0d005d;

        public static int brachot_guide_dialog = 0x7f0d005e;
        public static int brachot_guide_item = 0x7f0d005f;


        public static int calendar_cell_v2 = 0x7f0d0062;
        public static int calendar_column = 0x7f0d0063;
        public static int chok_row_hero                = 0x7f0d0064;
        public static int chok_row_parsha                = 0x7f0d0065;
        public static int daily_torah_item                = 0x7f0d0069;

        public static int dialog_app_subscription_layout                = 0x7f0d0079;
        public static int dialog_birkat_hamazon_layout                = 0x7f0d007a;
        public static int dialog_hebrew_date_picker                = 0x7f0d007b;
        public static int dialog_hebrewdate_picker                = 0x7f0d007c;
        public static int dialog_layout                = 0x7f0d007d;

        public static int dm_row_credit = 0x7f0d007e;
        public static int dm_row_hero = 0x7f0d007f;
        public static int dm_row_issue = 0x7f0d0080;
        public static int dm_row_outline = 0x7f0d0081;
        public static int dm_row_year = 0x7f0d0082;
        public static int dm_sheet_outline = 0x7f0d0083;
        public static int fragment_calendar                = 0x7f0d0085;
        public static int fragment_calendar_v2                 = 0x7f0d0086;
        public static int fragment_date_convert                = 0x7f0d0087;
        public static int fragment_kaka                = 0x7f0d0088;
        public static int fragment_list                = 0x7f0d0089;
        public static int fragment_prayers             = 0x7f0d008a;
        public static int fragment_sldier = 0x7f0d008b;
        public static int fragment_weekly_repeat       = 0x7f0d008c;
        public static int fragment_zmaney_hayom                = 0x7f0d008d;
        public static int gematria_activity            = 0x7f0d008e;
        public static int general_list_row                = 0x7f0d008f;
        public static int general_list_row_card                = 0x7f0d0090;
        public static int header_date_convert                = 0x7f0d0091;
        public static int hiloula_list_row             = 0x7f0d0092;
        public static int holyday_list_row             = 0x7f0d0093;


        public static int intro_layout             = 0x7f0d0099;
        public static int item_agenda_event = 0x7f0d009a;
        public static int item_agenda_week_header = 0x7f0d009b;
        public static int item_center_group_v2 = 0x7f0d009c;
        public static int item_center_header_v2 = 0x7f0d009d;
        public static int item_ev_actions = 0x7f0d009e;
        public static int item_ev_empty = 0x7f0d009f;
        public static int item_ev_event = 0x7f0d00a0;
        public static int item_ev_section_header = 0x7f0d00a1;
        public static int item_halacha_menu = 0x7f0d00a2;
        public static int item_holiday_simple = 0x7f0d00a3;
        public static int item_prayer = 0x7f0d00a4;
        public static int item_reminder_v2 = 0x7f0d00a5;
        public static int item_siddur_now_card = 0x7f0d00a6;
        public static int item_siddur_section_header = 0x7f0d00a7;
        public static int item_sidur_chips = 0x7f0d00a8;
        public static int item_sidur_group = 0x7f0d00a9;
        public static int item_wall_stats_header = 0x7f0d00aa;
        public static int item_wall_tile = 0x7f0d00ab;
        public static int item_zmanim = 0x7f0d00ac;
        public static int item_zmanim_menu = 0x7f0d00ad;
        public static int kotel_camera_row                = 0x7f0d00ae;
        public static int layout_add_place             = 0x7f0d00af;
        public static int layout_add_zmanim_alert             = 0x7f0d00b0;
        public static int layout_ask_the_rabi             = 0x7f0d00b1;
        public static int layout_checkbox             = 0x7f0d00b2;
        public static int layout_convert             = 0x7f0d00b3;
        public static int layout_header             = 0x7f0d00b4;
        public static int layout_header_recurring_event             = 0x7f0d00b5;
        public static int layout_header_result_event             = 0x7f0d00b6;
        public static int layout_hebrewdate_picker             = 0x7f0d00b7;
        public static int layout_hiloula_options             = 0x7f0d00b8;
        public static int layout_info_add_place             = 0x7f0d00b9;
        public static int layout_invite_friends             = 0x7f0d00ba;
        public static int layout_item_family_event             = 0x7f0d00bb;
        public static int layout_item_family_group             = 0x7f0d00bc;
        public static int layout_item_family_member             = 0x7f0d00bd;
        public static int layout_item_option             = 0x7f0d00be;
        public static int layout_item_reccuring_event             = 0x7f0d00bf;
        public static int layout_item_result_event             = 0x7f0d00c0;
        public static int layout_item_sefaria             = 0x7f0d00c1;
        public static int layout_more_header             = 0x7f0d00c2;
        public static int layout_pdf_viewer             = 0x7f0d00c3;
        public static int layout_place_property             = 0x7f0d00c4;
        public static int layout_purchase_bottom_sheet = 0x7f0d00c5;

        public static int layout_purchase_subscription             = 0x7f0d00c6;
        public static int layout_quick_access             = 0x7f0d00c7;

        public static int layout_set_date             = 0x7f0d00c8;
        public static int layout_stickers_package                = 0x7f0d00c9;
        public static int layout_subscription_info             = 0x7f0d00ca;
        public static int layout_zmaney_hayom_header                = 0x7f0d00cb;
        public static int lecture_row             = 0x7f0d00cc;
        public static int list_item_support        = 0x7f0d00d4;
        public static int location_picker_activity        = 0x7f0d00d5;

        public static int message_item        = 0x7f0d00ef;
        public static int message_item_modern        = 0x7f0d00f0;
        public static int message_list_item        = 0x7f0d00f1;
        public static int news_list_item        = 0x7f0d0112;
        public static int numerology_activity            = 0x7f0d0122;
        public static int parasha_hero                   = 0x7f0d0124;
        public static int parasha_row                    = 0x7f0d0125;
        public static int parasha_section               = 0x7f0d0126;
        public static int prayer_list_row               = 0x7f0d012f;
        public static int preference_back_header = 0x7f0d0131;
        public static int preference_category_material = 0x7f0d0133;
        public static int preference_category_simple = 0x7f0d0134;
        public static int preference_item_simple = 0x7f0d013a;
        public static int preference_row_v2 = 0x7f0d013e;
        public static int reminder_list_row             = 0x7f0d0144;
        public static int row_gematria_letter = 0x7f0d0148;
        public static int row_gematria_method = 0x7f0d0149;
        public static int row_icon_item = 0x7f0d014a;
        public static int row_intro_permission = 0x7f0d014b;
        public static int row_place_card = 0x7f0d014c;
        public static int row_place_city = 0x7f0d014d;
        public static int row_place_sheet_kv = 0x7f0d014e;
        public static int settings_activity        = 0x7f0d0153;
        public static int tasks_list_row        = 0x7f0d0156;
        public static int title_side_zmanim        = 0x7f0d0157;
        public static int view_hc_web_host        = 0x7f0d0158;
        public static int view_permission_notification_dialog        = 0x7f0d0159;

        public static int view_todays_halacha        = 0x7f0d015a;

        public static int widget_layout        = 0x7f0d015b;
        public static int widget_layout_big        = 0x7f0d015c;
        public static int widget_layout_big_tall        = 0x7f0d015d;
        public static int widget_layout_small        = 0x7f0d015e;
    }

    public static final class menu {
        private menu() {}

        public static int menu_jewish_holidays        = 0x7f0f0001;
        public static int settings_menu        = 0x7f0f0002;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher             = 0x7f100000;
        public static int ic_launcher_round       = 0x7f100001;
    }

    public static final class plurals {
        private plurals() {}

        public static int title_activity_sticker_packs_list = 0x7f110001;
    }

    public static final class raw {
        private raw() {}

        public static int greetings             = 0x7f120004;
        public static int hiloulot             = 0x7f120005;
        public static int lectures             = 0x7f120006;
        public static int map_style_retro             = 0x7f120007;
        public static int mikvahs             = 0x7f120008;
        public static int policy             = 0x7f12000a;
        public static int prayers             = 0x7f12000b;
        public static int sidur             = 0x7f12000c;
        public static int siduurs             = 0x7f12000d;
        public static int synagogues             = 0x7f12000e;
        public static int vacations             = 0x7f12000f;
        public static int wave_anim             = 0x7f120010;
    }

    public static final class string {

        public static int Add                                               = 0x7f130000;
        public static int Assistant_Bold                                    = 0x7f130001;
        public static int Assistant_Regular                                 = 0x7f130002;
        public static int Assistant_SemiBold                                = 0x7f130003;
        public static int Calculate                                         = 0x7f130004;
        public static int Cannot_be_calculated                              = 0x7f130005;
        public static int Daily_Torah_Study                                 = 0x7f130006;
        public static int Day_between_sunrise_and_sunset                    = 0x7f130007;
        public static int Error                                             = 0x7f130008;
        public static int Evidence_time                                     = 0x7f130009;
        public static int Evidence_time_is                                  = 0x7f13000a;
        public static int Evidence_time_sould_be_defined                    = 0x7f13000b;
        public static int Heebo_Black                                       = 0x7f13000c;
        public static int Heebo_Bold                                        = 0x7f13000d;
        public static int Laws_of_Menstruation                              = 0x7f13000e;
        public static int Night_between_sunset_and_sunrise                  = 0x7f13000f;
        public static int No_days_difference_defined                        = 0x7f130010;
        public static int Ona_Benonit                                       = 0x7f130011;
        public static int Pick_a_number                                     = 0x7f130012;
        public static int Resluts                                           = 0x7f130013;
        public static int Rubik_Medium                                      = 0x7f130014;
        public static int Rubik_Regular                                     = 0x7f130015;
        public static int Taharas_HaMishpacha                               = 0x7f130016;
        public static int Taharas_HaMishpacha_calculator                    = 0x7f130017;
        public static int The_day_before_and_night                          = 0x7f130018;
        public static int The_difference_in_days                            = 0x7f130019;
        public static int Veset_Hachodesh                                   = 0x7f13001a;
        public static int Veset_haflaga                                     = 0x7f13001b;
        public static int acces_calendar_content                            = 0x7f130037;
        public static int acces_your_calendar                               = 0x7f130038;
        public static int account_for_sync_summary                          = 0x7f130039;
        public static int account_for_sync_title                            = 0x7f13003a;
        public static int accounts                                          = 0x7f13003b;
        public static int action_settings                                   = 0x7f13003c;
        public static int ad_label                                          = 0x7f13003d;
        public static int add_account_body                                  = 0x7f13003e;
        public static int add_account_open                                  = 0x7f13003f;
        public static int add_account_summary                               = 0x7f130040;
        public static int add_account_title                                 = 0x7f130041;
        public static int add_all_confirm_message                           = 0x7f130042;
        public static int add_all_partial_message                           = 0x7f130043;
        public static int add_all_success_message                           = 0x7f130044;
        public static int add_all_to_calendar                               = 0x7f130045;
        public static int add_button_content_description                    = 0x7f130046;
        public static int add_event                                         = 0x7f130047;
        public static int add_mikva                                         = 0x7f130048;
        public static int add_notification                                  = 0x7f130049;
        public static int add_pack_fail_prompt_update_play_link             = 0x7f13004a;
        public static int add_pack_fail_prompt_update_whatsapp              = 0x7f13004b;
        public static int add_reminder                                      = 0x7f13004c;
        public static int add_synaggogue                                    = 0x7f13004d;
        public static int add_synagogue_info                                = 0x7f13004e;
        public static int add_synagogue_success                             = 0x7f13004f;
        public static int add_to_calendar                                   = 0x7f130050;
        public static int add_to_whatsapp                                   = 0x7f130051;
        public static int address                                           = 0x7f130052;
        public static int ads_free_key                                      = 0x7f130053;
        public static int ads_free_price                                    = 0x7f130054;
        public static int ads_free_product_id                               = 0x7f130055;
        public static int after_bracha                                      = 0x7f130056;
        public static int after_sunset                                      = 0x7f130057;
        public static int agenda_all_day                                    = 0x7f130058;
        public static int agenda_allow                                      = 0x7f130059;
        public static int agenda_no_events                                  = 0x7f13005a;
        public static int agenda_open_settings                              = 0x7f13005b;
        public static int agenda_permission_message                         = 0x7f13005c;
        public static int agenda_permission_title                           = 0x7f13005d;
        public static int agenda_range_all                                  = 0x7f13005e;
        public static int agenda_range_extended                             = 0x7f13005f;
        public static int agenda_range_recent                               = 0x7f130060;
        public static int agenda_range_title                                = 0x7f130061;
        public static int agenda_search_hint                                = 0x7f130062;
        public static int agenda_title                                      = 0x7f130063;
        public static int al_haetz                                          = 0x7f130064;
        public static int al_hagafen                                        = 0x7f130065;
        public static int al_hamichyah                                      = 0x7f130066;
        public static int alert_time                                        = 0x7f130067;
        public static int alerts_reminders                                  = 0x7f130068;
        public static int all                                               = 0x7f130069;
        public static int all_day                                           = 0x7f13006a;
        public static int allow                                             = 0x7f13006b;
        public static int allow_geo_location_access                         = 0x7f13006c;
        public static int alos120                                           = 0x7f13006d;
        public static int alos72                                            = 0x7f13006e;
        public static int ana_bekoach                                       = 0x7f13006f;
        public static int anniversaries                                     = 0x7f130071;
        public static int anniversary                                       = 0x7f130072;
        public static int answer                                            = 0x7f130073;
        public static int app_language                                      = 0x7f130074;
        public static int app_lovin_interstitial_id                         = 0x7f130075;
        public static int app_name                                          = 0x7f130076;
        public static int app_name_small                                    = 0x7f130077;
        public static int app_share_text                                    = 0x7f130078;
        public static int application_founder                               = 0x7f13007a;
        public static int approve                                           = 0x7f13007b;
        public static int arranged_guide                                    = 0x7f13007c;
        public static int ask_question                                      = 0x7f13007d;
        public static int ask_rabbi_ari_ai                                  = 0x7f13007e;
        public static int ask_the_rabbi                                     = 0x7f13007f;
        public static int askrabbi_answer_label                             = 0x7f130080;
        public static int askrabbi_answer_screen_title                      = 0x7f130081;
        public static int askrabbi_answered_by                              = 0x7f130082;
        public static int askrabbi_avatar_desc                              = 0x7f130083;
        public static int askrabbi_counter                                  = 0x7f130084;
        public static int askrabbi_cta_ask                                  = 0x7f130085;
        public static int askrabbi_delete                                   = 0x7f130086;
        public static int askrabbi_delete_failed                            = 0x7f130087;
        public static int askrabbi_deleted                                  = 0x7f130088;
        public static int askrabbi_edit                                     = 0x7f130089;
        public static int askrabbi_empty_body                               = 0x7f13008a;
        public static int askrabbi_empty_search_body                        = 0x7f13008b;
        public static int askrabbi_empty_search_title                       = 0x7f13008c;
        public static int askrabbi_empty_title                              = 0x7f13008d;
        public static int askrabbi_field_required                           = 0x7f13008e;
        public static int askrabbi_my_question                              = 0x7f13008f;
        public static int askrabbi_pending_badge                            = 0x7f130090;
        public static int askrabbi_question_count                           = 0x7f130091;
        public static int askrabbi_question_label                           = 0x7f130092;
        public static int askrabbi_recent_answers                           = 0x7f130093;
        public static int askrabbi_search_hint                              = 0x7f130094;
        public static int askrabbi_send_question                            = 0x7f130095;
        public static int askrabbi_sent_on                                  = 0x7f130096;
        public static int askrabbi_submit_note                              = 0x7f130097;
        public static int askrabbi_submitted                                = 0x7f130098;
        public static int askrabbi_system_author                            = 0x7f130099;
        public static int askrabbi_undo                                     = 0x7f13009a;
        public static int author                                            = 0x7f13009b;
        public static int back                                              = 0x7f13009c;
        public static int badge_new                                         = 0x7f13009d;
        public static int bain_hasmashos_rabainu_tam                        = 0x7f13009e;
        public static int balanit                                           = 0x7f13009f;
        public static int bar_mitzva_calculator                             = 0x7f1300a0;
        public static int bar_mitzvah                                       = 0x7f1300a1;
        public static int bar_mitzvah_note                                  = 0x7f1300a2;
        public static int bat_mizvah_12                                     = 0x7f1300a3;
        public static int beer_sheva                                        = 0x7f1300a4;
        public static int before                                            = 0x7f1300a5;
        public static int before_after_sunset                               = 0x7f1300a6;
        public static int before_sunset                                     = 0x7f1300a7;
        public static int berachot                                          = 0x7f1300a8;
        public static int birchot_hashachar                                 = 0x7f1300a9;
        public static int birkas_borai_nefashos                             = 0x7f1300aa;
        public static int birkas_hamazon                                    = 0x7f1300ab;
        public static int birkas_hamazon_ashkenaz                           = 0x7f1300ac;
        public static int birkas_hamazon_edot_hamizrach                     = 0x7f1300ad;
        public static int birkas_hamazon_spain                              = 0x7f1300ae;
        public static int birkat_hamazon                                    = 0x7f1300af;
        public static int birth_date                                        = 0x7f1300b0;
        public static int birthday                                          = 0x7f1300b1;
        public static int birthday_bar_mitzvah                              = 0x7f1300b2;
        public static int birthdays                                         = 0x7f1300b3;
        public static int blessing_of_the_trees                             = 0x7f1300b4;
        public static int borei_nefashot                                    = 0x7f1300b5;
        public static int born_after_sunset                                 = 0x7f1300b6;
        public static int born_outside_israel                               = 0x7f1300b7;

        public static int bracha_achrona = 0x7f1300c3;
        public static int bracha_main_shalosh = 0x7f1300c4;
        public static int bracha_main_shalosh_ashkenaz = 0x7f1300c5;
        public static int bracha_main_shalosh_edot_hamizrach = 0x7f1300c6;
        public static int bracha_main_shalosh_spain = 0x7f1300c7;

        public static int brachot_hanehenin = 0x7f1300c8;
        public static int btn_allow_calendar = 0x7f1300c9;
        public static int btn_allow_notifications = 0x7f1300ca;
        public static int btn_finish = 0x7f1300cb;

        public static int btn_use_location = 0x7f1300cc;
        public static int buy_now                                           = 0x7f1300cd;
        public static int buy_now_price                                     = 0x7f1300ce;
        public static int cal2_all_day = 0x7f1300cf;
        public static int cal2_events = 0x7f1300d0;
        public static int cal2_items = 0x7f1300d1;
        public static int cal2_next_holiday = 0x7f1300d2;
        public static int cal2_parasha_label = 0x7f1300d3;
        public static int cal2_today = 0x7f1300d4;
        public static int cal2_upcoming = 0x7f1300d5;
        public static int calculate                                         = 0x7f1300d6;
        public static int calendar_button_description                       = 0x7f1300d7;
        public static int camera                                            = 0x7f1300df;
        public static int cancel                                            = 0x7f1300e0;
        public static int candle_add_memory                                 = 0x7f1300e1;
        public static int candle_add_memory_msg                             = 0x7f1300e2;
        public static int candle_add_memory_title                           = 0x7f1300e3;
        public static int candle_anonymous                                  = 0x7f1300e4;
        public static int candle_be_first                                   = 0x7f1300e5;
        public static int candle_cancel                                     = 0x7f1300e6;
        public static int candle_continue                                   = 0x7f1300e7;
        public static int candle_create_error_body                          = 0x7f1300e8;
        public static int candle_detail_fallback_title                      = 0x7f1300e9;
        public static int candle_error_close                                = 0x7f1300ea;
        public static int candle_error_title                                = 0x7f1300eb;
        public static int candle_eternal_chip                               = 0x7f1300ec;
        public static int candle_eternal_eyebrow                            = 0x7f1300ed;
        public static int candle_eternal_not_allowed                        = 0x7f1300ee;
    }
}
