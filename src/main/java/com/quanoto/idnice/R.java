package com.quanoto.idnice;

/** Application-specific resources: colors, drawables, strings, layouts, etc. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int color_10black = 0x7f06004a;

    public static int color_1C1D18 = 0x7f06004b;

    public static int color_1C1D18_60 = 0x7f06004c;

    public static int color_20black = 0x7f06004d;

    public static int color_211B16 = 0x7f06004e;

    public static int color_28C445 = 0x7f060053;

    public static int color_30black = 0x7f060054;

    public static int color_322817 = 0x7f060055;

    public static int color_3E250C = 0x7f06005a;

    public static int color_40black = 0x7f06005b;

    public static int color_43352A = 0x7f06005c;

    public static int color_4E4236_60 = 0x7f06005d;

    public static int color_5D5D5D = 0x7f060060;

    public static int color_60black = 0x7f060061;

    public static int color_646464 = 0x7f060062;

    public static int color_646464_60 = 0x7f060063;

    public static int color_683402 = 0x7f060064;

    public static int color_6F3802 = 0x7f060065;

    public static int color_713800 = 0x7f060066;

    public static int color_786D62 = 0x7f060067;

    public static int color_816D9E = 0x7f060069;

    public static int color_90black = 0x7f06006a;

    public static int color_989898 = 0x7f06006b;

    public static int color_ADA59C = 0x7f06006c;

    public static int color_B4B4B4 = 0x7f06006d;

    public static int color_BAAB9D = 0x7f06006e;

    public static int color_C86504 = 0x7f06006f;

    public static int color_D1D1D6 = 0x7f060070;

    public static int color_E6BA8D = 0x7f060072;

    public static int color_E6BA8D_10 = 0x7f060073;

    public static int color_E6BA8D_30 = 0x7f060075;

    public static int color_E6BA8D_60 = 0x7f060077;

    public static int color_F9DDB4 = 0x7f06007a;

    public static int color_FDC15D = 0x7f06007b;

    public static int color_FDD58C = 0x7f06007c;

    public static int color_FEE3C6 = 0x7f06007d;

    public static int color_FEF4EB = 0x7f06007e;

    public static int color_FF323E = 0x7f06007f;

    public static int color_FF6247 = 0x7f060080;

    public static int color_FF7E00 = 0x7f060081;

    public static int color_FF7E00_10 = 0x7f060082;

    public static int color_FF7E00_20 = 0x7f060083;

    public static int color_FF7E00_60 = 0x7f060084;

    public static int color_FF7E00_80 = 0x7f060085;

    public static int color_FF880F = 0x7f060086;

    public static int color_FF8B66 = 0x7f060087;

    public static int color_FFAE5C = 0x7f060088;

    public static int color_FFB267 = 0x7f060089;

    public static int color_FFBC78 = 0x7f06008a;

    public static int color_FFDEAE = 0x7f06008c;

    public static int color_FFE8D1 = 0x7f06008d;

    public static int color_FFEFE0 = 0x7f06008e;

    public static int color_FFF1E3 = 0x7f06008f;

    public static int color_FFF4EA = 0x7f060090;

    public static int color_FFF7F6 = 0x7f060091;

    public static int color_FFFAF5 = 0x7f060092;

    public static int color_FFFCF8 = 0x7f060093;

    public static int color_FFFCF9 = 0x7f060094;

    public static int color_black = 0x7f060095;

    public static int color_transparent = 0x7f060098;

    public static int color_white = 0x7f060099;

    public static int color_white10 = 0x7f06009a;

    public static int color_white20 = 0x7f06009b;

    public static int color_white40 = 0x7f06009c;

    public static int color_white60 = 0x7f06009d;

    public static int color_white70 = 0x7f06009e;

    public static int color_white80 = 0x7f06009f;

    public static int color_white90 = 0x7f0600a0;

    public static int purple_200 = 0x7f0603ac;

    public static int purple_500 = 0x7f0603ad;

    public static int purple_700 = 0x7f0603ae;

    public static int select_text_1c1d18_or_ff7e00 = 0x7f0603b5;

    public static int select_text_ff7e00_or_b4b4b4 = 0x7f0603b6;

    public static int select_text_ff7e00_or_white = 0x7f0603b7;

    public static int select_text_white_or_white70 = 0x7f0603b8;

    public static int teal_200 = 0x7f0603bf;

    public static int teal_700 = 0x7f0603c0;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_buy_points = 0x7f080086;

    public static int bg_cert_example = 0x7f080087;

    public static int bg_cert_placeholder = 0x7f080088;

    public static int bg_crowdfunding = 0x7f080089;

    public static int bg_crowdfunding_example1 = 0x7f08008a;

    public static int bg_crowdfunding_example2 = 0x7f08008b;

    public static int bg_default_placeholder = 0x7f08008c;

    public static int bg_default_work = 0x7f08008d;

    public static int bg_entrance_creator_community = 0x7f08008e;

    public static int bg_entrance_crowdfunding = 0x7f08008f;

    public static int bg_entrance_invite_rewards = 0x7f080090;

    public static int bg_guide_exper_memeber = 0x7f080091;

    public static int bg_honor_poster = 0x7f080092;

    public static int bg_honor_record_page = 0x7f080093;

    public static int bg_id_card_back = 0x7f080094;

    public static int bg_id_card_front = 0x7f080095;

    public static int bg_invite_friends_for_rewards = 0x7f080096;

    public static int bg_login_rewards = 0x7f080097;

    public static int bg_login_rewards2 = 0x7f080098;

    public static int bg_login_video_thumb = 0x7f080099;

    public static int bg_member_corporate = 0x7f08009a;

    public static int bg_member_page_top = 0x7f08009b;

    public static int bg_patent_apply_entrance = 0x7f08009c;

    public static int bg_patent_apply_guidance_desc = 0x7f08009d;

    public static int bg_progress_radius20_e6ba8d_ffbc78_and_1ae6ba8d = 0x7f08009e;

    public static int bg_progress_radius20_ff7e00_and_333537 = 0x7f08009f;

    public static int bg_share_product_poster = 0x7f0800a0;

    public static int bg_splash_screen = 0x7f0800a1;

    public static int bg_upload_id_card_example = 0x7f0800a2;

    public static int bg_user_open_member = 0x7f0800a3;

    public static int bg_user_points = 0x7f0800a4;

    public static int checkbox_normal = 0x7f0800ae;

    public static int checkbox_normal2 = 0x7f0800af;

    public static int divider_line_99646464_left15_right15 = 0x7f0800b5;

    public static int ic_3d_space = 0x7f080105;

    public static int ic_add = 0x7f080106;

    public static int ic_add1 = 0x7f080107;

    public static int ic_alipay = 0x7f080108;

    public static int ic_apply_enterprise = 0x7f080109;

    public static int ic_apply_individual = 0x7f08010a;

    public static int ic_apply_process = 0x7f08010b;

    public static int ic_arrow_bottom = 0x7f08010d;

    public static int ic_arrow_left = 0x7f08010e;

    public static int ic_arrow_top = 0x7f080110;

    public static int ic_attention = 0x7f080111;

    public static int ic_brand_logo = 0x7f080114;

    public static int ic_checked = 0x7f08011b;

    public static int ic_checked2 = 0x7f08011c;

    public static int ic_close = 0x7f08011f;

    public static int ic_close2 = 0x7f080120;

    public static int ic_collect_work = 0x7f080121;

    public static int ic_creator_community = 0x7f080123;

    public static int ic_crowdfunding_guide = 0x7f080124;

    public static int ic_cs_feedback = 0x7f080125;

    public static int ic_cs_patent = 0x7f080126;

    public static int ic_delete = 0x7f080127;

    public static int ic_empty_state = 0x7f080128;

    public static int ic_empty_work_public = 0x7f080129;

    public static int ic_file_download = 0x7f08012a;

    public static int ic_honor_badge_apprentice = 0x7f08012b;

    public static int ic_honor_level_apprentice = 0x7f08012c;

    public static int ic_honor_level_artisan = 0x7f08012d;

    public static int ic_honor_level_craftsman = 0x7f08012e;

    public static int ic_honor_level_designer = 0x7f08012f;

    public static int ic_honor_level_maker = 0x7f080130;

    public static int ic_intent_math_loading = 0x7f080131;

    public static int ic_launcher_background = 0x7f080133;

    public static int ic_launcher_foreground = 0x7f080134;

    public static int ic_like_work = 0x7f080135;

    public static int ic_login_lock = 0x7f080136;

    public static int ic_login_phone = 0x7f080137;

    public static int ic_login_wechat = 0x7f080138;

    public static int ic_member_page_tag = 0x7f08013c;

    public static int ic_member_rights_comparison = 0x7f08013d;

    public static int ic_patent_apply = 0x7f080142;

    public static int ic_patent_apply_guidance_top = 0x7f080143;

    public static int ic_patent_records = 0x7f080144;

    public static int ic_pay_result_fail = 0x7f080145;

    public static int ic_pay_result_success = 0x7f080146;

    public static int ic_pdf = 0x7f080147;

    public static int ic_qa = 0x7f080149;

    public static int ic_refresh_intent = 0x7f08014a;

    public static int ic_save_to_album = 0x7f08014b;

    public static int ic_setting_cancel_account = 0x7f08014d;

    public static int ic_setting_check_update = 0x7f08014e;

    public static int ic_setting_clear_cache = 0x7f08014f;

    public static int ic_setting_edit = 0x7f080150;

    public static int ic_setting_feedback = 0x7f080151;

    public static int ic_setting_invite = 0x7f080152;

    public static int ic_setting_login_out = 0x7f080153;

    public static int ic_setting_phone = 0x7f080154;

    public static int ic_setting_privacy_policy = 0x7f080155;

    public static int ic_setting_service_agreent = 0x7f080156;

    public static int ic_setting_shape_app = 0x7f080157;

    public static int ic_setting_wechat = 0x7f080158;

    public static int ic_settings = 0x7f080159;

    public static int ic_share = 0x7f08015a;

    public static int ic_share_honor_record = 0x7f08015b;

    public static int ic_share_invite = 0x7f08015c;

    public static int ic_share_product_text_a = 0x7f08015d;

    public static int ic_share_product_text_b = 0x7f08015e;

    public static int ic_share_slogan_eng = 0x7f08015f;

    public static int ic_share_wechat_moments = 0x7f080160;

    public static int ic_site_message = 0x7f080161;

    public static int ic_slogan_cn_en = 0x7f080162;

    public static int ic_tab_asset = 0x7f080163;

    public static int ic_tab_asset_selected = 0x7f080164;

    public static int ic_tab_generate = 0x7f080165;

    public static int ic_tab_generate_selected = 0x7f080166;

    public static int ic_tab_home = 0x7f080167;

    public static int ic_tab_home_selected = 0x7f080168;

    public static int ic_tab_profile = 0x7f080169;

    public static int ic_tab_profile_selected = 0x7f08016a;

    public static int ic_tag_member = 0x7f08016b;

    public static int ic_tag_svip = 0x7f08016c;

    public static int ic_tag_vip = 0x7f08016d;

    public static int ic_un_checked = 0x7f08016e;

    public static int ic_un_checked2 = 0x7f08016f;

    public static int ic_upload_photo = 0x7f080170;

    public static int ic_user_point = 0x7f080171;

    public static int ic_wechat = 0x7f080172;

    public static int ic_wechat_pay = 0x7f080173;

    public static int selector_radius10_bottom_hor_e6babd_ffbc78_or_1ae6ba8d = 0x7f08020f;

    public static int selector_radius10_stoke_e6babd_or_27292b = 0x7f080210;

    public static int selector_radius10_stoke_ff7e00_1ae6ba8d_or_27292b = 0x7f080211;

    public static int selector_radius10_stoke_ff7e00_or_333537 = 0x7f080212;

    public static int shape_gradient_hor_fdd58c_fdc15d = 0x7f080218;

    public static int shape_gradient_ver_1c1d18_713800 = 0x7f080219;

    public static int shape_gradient_ver_6f3802_1c1d18 = 0x7f08021a;

    public static int shape_gradient_ver_trans_27292b = 0x7f08021b;

    public static int shape_gradient_ver_trans_60black = 0x7f08021c;

    public static int shape_radius10_1ae6ba8d = 0x7f080220;

    public static int shape_radius10_26ffbc78 = 0x7f080221;

    public static int shape_radius10_40black = 0x7f080226;

    public static int shape_radius10_bottom_1ae6ba8d = 0x7f08022a;

    public static int shape_radius10_bottom_60black = 0x7f08022b;

    public static int shape_radius10_e6ba8d_10 = 0x7f08022c;

    public static int shape_radius10_gradient_hor_43352a_211b16 = 0x7f08022d;

    public static int shape_radius10_gradient_hor_ff7e00_ff6247 = 0x7f08022e;

    public static int shape_radius10_gradient_ver_6f3802_322817 = 0x7f08022f;

    public static int shape_radius10_gradient_ver_c86504_3e250c = 0x7f080230;

    public static int shape_radius10_leftbottom_righttop_gradient_hor_e6ba8d_ffbc78 = 0x7f080231;

    public static int shape_radius10_stoke_ff7e00_333537 = 0x7f080232;

    public static int shape_radius10_top_gradient_hor_ff7e00_ff6247 = 0x7f080233;

    public static int shape_radius10_white10 = 0x7f080237;

    public static int shape_radius20_gradient_hor_ff7e00_ff6247 = 0x7f08023e;

    public static int shape_radius20_gradient_ver_white_fee3c6 = 0x7f08023f;

    public static int shape_radius30_gradient_hor_e6ba8d_ffae5c = 0x7f08024c;

    public static int shape_radius30_gradient_hor_e6ba8d_ffbc78 = 0x7f08024d;

    public static int shape_radius30_gradient_hor_ff8b66_ff323e = 0x7f08024e;

    public static int shape_radius30_stoke_333537 = 0x7f08024f;

    public static int shape_radius30_stoke_ff7e00_1ae6ba8d = 0x7f080250;

    public static int shape_radius3_gradient_hor_b4b4b4_white = 0x7f080252;

    public static int shape_radius3_gradient_hor_e6ba8d_ffbc78 = 0x7f080253;

    public static int shape_radius3_gradient_hor_ff7e00_ff6247 = 0x7f080254;

    public static int shape_radius5_gradient_hor_fff4ea_ffb267 = 0x7f080255;

    public static int shape_radius8_lefttop_rightbottom_gradient_hor_ff7e00_ff6247 = 0x7f080256;
  }

  public static final class font {
    private font() {}

    public static int pinyon_regular = 0x7f090000;
  }

  public static final class id {
    private id() {}

    public static int aiv_template = 0x7f0a0054;

    public static int aiv_work = 0x7f0a0055;

    public static int animationSpeedSlider = 0x7f0a005e;

    public static int app_bar = 0x7f0a0061;

    public static int assetPathInput = 0x7f0a0065;

    public static int blurTarget = 0x7f0a008b;

    public static int blurTarget2d = 0x7f0a008c;

    public static int blurTarget3d = 0x7f0a008d;

    public static int blurTargetPdf = 0x7f0a008e;

    public static int blurTarget_patent_product_image = 0x7f0a008f;

    public static int blurView = 0x7f0a0090;

    public static int blurView2d = 0x7f0a0091;

    public static int blurView3d = 0x7f0a0092;

    public static int blurViewPdf = 0x7f0a0093;

    public static int blurView_patent_product_image = 0x7f0a0094;

    public static int btn_save = 0x7f0a00a7;

    public static int bvp_product_styles = 0x7f0a00ad;

    public static int cameraFarSlider = 0x7f0a00b0;

    public static int cameraFovSlider = 0x7f0a00b1;

    public static int cameraNearSlider = 0x7f0a00b2;

    public static int card_input_phone = 0x7f0a00b5;

    public static int card_verify_code = 0x7f0a00b6;

    public static int cb_agreement = 0x7f0a00b8;

    public static int cb_deduction_amount = 0x7f0a00b9;

    public static int cb_free_urgent = 0x7f0a00ba;

    public static int cb_intellectual_property_right = 0x7f0a00bb;

    public static int cb_issue_invoice = 0x7f0a00bc;

    public static int cb_patent_agency = 0x7f0a00be;

    public static int cb_type_normal = 0x7f0a00bf;

    public static int cb_type_special = 0x7f0a00c0;

    public static int cl_apply_enterprise = 0x7f0a00d0;

    public static int cl_apply_individual = 0x7f0a00d1;

    public static int cl_attach_photo = 0x7f0a00d2;

    public static int cl_bottom = 0x7f0a00d3;

    public static int cl_business_license = 0x7f0a00d4;

    public static int cl_cer_info2 = 0x7f0a00d5;

    public static int cl_cers = 0x7f0a00d6;

    public static int cl_certificate_2d = 0x7f0a00d7;

    public static int cl_certificate_3d = 0x7f0a00d8;

    public static int cl_certificate_all = 0x7f0a00d9;

    public static int cl_contact_cs = 0x7f0a00da;

    public static int cl_content = 0x7f0a00db;

    public static int cl_cs_feedback = 0x7f0a00dc;

    public static int cl_deduction_amount = 0x7f0a00dd;

    public static int cl_desc = 0x7f0a00de;

    public static int cl_experience_desc = 0x7f0a00df;

    public static int cl_features = 0x7f0a00e0;

    public static int cl_id_card_back = 0x7f0a00e1;

    public static int cl_id_card_front = 0x7f0a00e2;

    public static int cl_intellectual_property_right = 0x7f0a00e3;

    public static int cl_member_status = 0x7f0a00e4;

    public static int cl_member_tips = 0x7f0a00e5;

    public static int cl_more_parameters = 0x7f0a00e6;

    public static int cl_name = 0x7f0a00e7;

    public static int cl_network_request_chuck = 0x7f0a00e8;

    public static int cl_params = 0x7f0a00e9;

    public static int cl_patent_agency = 0x7f0a00ea;

    public static int cl_patent_apply = 0x7f0a00eb;

    public static int cl_patent_product_image = 0x7f0a00ec;

    public static int cl_patent_records = 0x7f0a00ed;

    public static int cl_patents = 0x7f0a00ee;

    public static int cl_pay_info = 0x7f0a00ef;

    public static int cl_pdf = 0x7f0a00f0;

    public static int cl_points = 0x7f0a00f1;

    public static int cl_preview_patent_product_image = 0x7f0a00f2;

    public static int cl_product_desc = 0x7f0a00f3;

    public static int cl_qualification = 0x7f0a00f4;

    public static int cl_root = 0x7f0a00f5;

    public static int cl_select_category = 0x7f0a00f6;

    public static int cl_site_message = 0x7f0a00f7;

    public static int cl_status_tips = 0x7f0a00f8;

    public static int cl_styles = 0x7f0a00f9;

    public static int cl_svip_guide_tips = 0x7f0a00fa;

    public static int cl_svip_month2 = 0x7f0a00fb;

    public static int cl_svip_year = 0x7f0a00fc;

    public static int cl_title = 0x7f0a00fd;

    public static int cl_top = 0x7f0a00fe;

    public static int cl_user = 0x7f0a00ff;

    public static int cl_work_quality = 0x7f0a0100;

    public static int cl_works = 0x7f0a0101;

    public static int cly_content = 0x7f0a0108;

    public static int cly_header = 0x7f0a0109;

    public static int collapsing_toolbar = 0x7f0a010c;

    public static int controlPanel = 0x7f0a011d;

    public static int date_picker = 0x7f0a012d;

    public static int dsv_poster = 0x7f0a0155;

    public static int empty_view = 0x7f0a015f;

    public static int environmentSpinner = 0x7f0a0168;

    public static int et_address = 0x7f0a016a;

    public static int et_bank_account_number = 0x7f0a016b;

    public static int et_company_name = 0x7f0a016c;

    public static int et_contact_phone = 0x7f0a016d;

    public static int et_deposit_bank = 0x7f0a016e;

    public static int et_desc = 0x7f0a016f;

    public static int et_detail_optimization = 0x7f0a0170;

    public static int et_experience_desc = 0x7f0a0171;

    public static int et_feedback = 0x7f0a0172;

    public static int et_id_number = 0x7f0a0173;

    public static int et_inventor_name = 0x7f0a0175;
    public static int et_inventor_id_card = 0x7f0a063a;

    public static int et_invoice_name = 0x7f0a0176;

    public static int et_legal_representative_name = 0x7f0a0177;

    public static int et_match_intent = 0x7f0a0178;

    public static int et_name = 0x7f0a0179;

    public static int et_nick_name = 0x7f0a017a;

    public static int et_patent_name = 0x7f0a017b;

    public static int et_phone = 0x7f0a017c;

    public static int et_real_name = 0x7f0a017d;

    public static int et_search = 0x7f0a017e;

    public static int et_signature = 0x7f0a017f;

    public static int et_social_credit_code = 0x7f0a0180;

    public static int et_tax_id_number = 0x7f0a0181;

    public static int et_ver_code = 0x7f0a0182;

    public static int et_verify_code = 0x7f0a0183;

    public static int et_verify_code_old = 0x7f0a0184;

    public static int externalPathInput = 0x7f0a01b9;

    public static int fl_content = 0x7f0a01cd;

    public static int include_input_parameters = 0x7f0a0205;

    public static int include_patent_apply = 0x7f0a0206;

    public static int itv_tab_main = 0x7f0a0210;

    public static int iv_2d_result = 0x7f0a0215;

    public static int iv_apply_process = 0x7f0a0216;

    public static int iv_arrow_quality = 0x7f0a0217;

    public static int iv_back = 0x7f0a0218;

    public static int iv_bg = 0x7f0a0219;

    public static int iv_brand_logo = 0x7f0a021a;

    public static int iv_buy_points = 0x7f0a021b;

    public static int iv_category1_arrow = 0x7f0a021c;

    public static int iv_category2_arrow = 0x7f0a021d;

    public static int iv_certificate_example = 0x7f0a021e;

    public static int iv_check = 0x7f0a021f;

    public static int iv_clear_selected = 0x7f0a0220;

    public static int iv_close = 0x7f0a0221;

    public static int iv_content = 0x7f0a0222;

    public static int iv_creator_community = 0x7f0a0223;

    public static int iv_crowdfunding = 0x7f0a0224;

    public static int iv_delete = 0x7f0a0225;

    public static int iv_delete_patent_product_image = 0x7f0a0226;

    public static int iv_delete_photo = 0x7f0a0227;

    public static int iv_edit = 0x7f0a0228;

    public static int iv_empty = 0x7f0a0229;

    public static int iv_file_mr_download = 0x7f0a022a;

    public static int iv_file_pda_download = 0x7f0a022b;

    public static int iv_file_tua_download = 0x7f0a022c;

    public static int iv_guidance_tag = 0x7f0a022d;

    public static int iv_honor_level = 0x7f0a022e;

    public static int iv_intent_math_loading = 0x7f0a0230;

    public static int iv_level_badge = 0x7f0a0231;

    public static int iv_logo = 0x7f0a0232;

    public static int iv_member_corporate = 0x7f0a0233;

    public static int iv_member_corporate_tag = 0x7f0a0234;

    public static int iv_member_type = 0x7f0a0235;

    public static int iv_membership_benefits = 0x7f0a0236;

    public static int iv_more = 0x7f0a0237;

    public static int iv_more_parameters = 0x7f0a0238;

    public static int iv_open_member = 0x7f0a0239;

    public static int iv_patent_apply = 0x7f0a023b;

    public static int iv_patent_records = 0x7f0a023c;

    public static int iv_pay_result = 0x7f0a023d;

    public static int iv_placeholder = 0x7f0a023f;

    public static int iv_points_bg = 0x7f0a0243;

    public static int iv_preview_patent_product_image = 0x7f0a0244;

    public static int iv_product_image = 0x7f0a0245;

    public static int iv_qr_code = 0x7f0a0246;

    public static int iv_refresh_intent = 0x7f0a0247;

    public static int iv_remove_inventor = 0x7f0a0248;

    public static int iv_select_material_arrow = 0x7f0a0249;

    public static int iv_select_workmanship_arrow = 0x7f0a024a;

    public static int iv_settings = 0x7f0a024b;

    public static int iv_share = 0x7f0a024c;

    public static int iv_share_invite = 0x7f0a024d;

    public static int iv_share_scene = 0x7f0a024e;

    public static int iv_site_message = 0x7f0a024f;

    public static int iv_tag = 0x7f0a0250;

    public static int iv_template = 0x7f0a0251;

    public static int iv_text_icon = 0x7f0a0252;

    public static int iv_upload_attach = 0x7f0a0253;

    public static int iv_user_member_type = 0x7f0a0254;

    public static int iv_user_points = 0x7f0a0255;

    public static int iv_vip_tag = 0x7f0a0256;

    public static int layout_share_custom_poster = 0x7f0a025e;

    public static int layout_work_quality = 0x7f0a025f;

    public static int lightIntensitySlider = 0x7f0a0264;

    public static int ll_2d = 0x7f0a026c;

    public static int ll_3d = 0x7f0a026d;

    public static int ll_3d_file_generating = 0x7f0a026e;

    public static int ll_3d_source = 0x7f0a026f;

    public static int ll_add_custom = 0x7f0a0270;

    public static int ll_agreement = 0x7f0a0271;

    public static int ll_ali_pay = 0x7f0a0272;

    public static int ll_appearance = 0x7f0a0273;

    public static int ll_apply_enterprise = 0x7f0a0274;

    public static int ll_apply_individual = 0x7f0a0275;

    public static int ll_avatar = 0x7f0a0276;

    public static int ll_bg = 0x7f0a0277;

    public static int ll_bind_new = 0x7f0a0278;

    public static int ll_bottom = 0x7f0a0279;

    public static int ll_business_license = 0x7f0a027a;

    public static int ll_cer_info1 = 0x7f0a027b;

    public static int ll_certificate = 0x7f0a027c;

    public static int ll_complete_benefits = 0x7f0a027d;

    public static int ll_contact_cs = 0x7f0a027e;

    public static int ll_content = 0x7f0a027f;

    public static int ll_current_level = 0x7f0a0280;

    public static int ll_detail_optimization = 0x7f0a0281;

    public static int ll_download = 0x7f0a0282;

    public static int ll_empty_content = 0x7f0a0283;

    public static int ll_enterprise_invoice = 0x7f0a0284;

    public static int ll_free_urgent = 0x7f0a0285;

    public static int ll_generate = 0x7f0a0286;

    public static int ll_header = 0x7f0a0287;

    public static int ll_id_card = 0x7f0a0288;

    public static int ll_id_number = 0x7f0a0289;

    public static int ll_individual_invoice = 0x7f0a028a;

    public static int ll_input = 0x7f0a028b;

    public static int ll_input_intent = 0x7f0a028c;

    public static int ll_intent_math_loading = 0x7f0a028d;

    public static int ll_inventors = 0x7f0a028e;

    public static int ll_invoice_info = 0x7f0a028f;

    public static int ll_invoice_type = 0x7f0a0290;

    public static int ll_issue_invoice = 0x7f0a0291;

    public static int ll_like_num = 0x7f0a0292;

    public static int ll_loading_3d = 0x7f0a0293;

    public static int ll_local_notification = 0x7f0a0294;

    public static int ll_mandatory_fee_option = 0x7f0a0295;

    public static int ll_member_guide_tips = 0x7f0a0296;

    public static int ll_member_tips = 0x7f0a0297;

    public static int ll_more_info = 0x7f0a0298;

    public static int ll_name = 0x7f0a0299;

    public static int ll_notice_and_qa = 0x7f0a029a;

    public static int ll_optional_fee_option = 0x7f0a029b;

    public static int ll_order_status = 0x7f0a029c;

    public static int ll_param_unlock_vip = 0x7f0a029d;

    public static int ll_params_and_features = 0x7f0a029e;

    public static int ll_patent = 0x7f0a029f;

    public static int ll_patent_apply = 0x7f0a02a0;

    public static int ll_pdf_mr = 0x7f0a02a1;

    public static int ll_pdf_mr_status = 0x7f0a02a2;

    public static int ll_pdf_pda = 0x7f0a02a3;

    public static int ll_pdf_pda_status = 0x7f0a02a4;

    public static int ll_pdf_tua = 0x7f0a02a5;

    public static int ll_pdf_tua_status = 0x7f0a02a6;

    public static int ll_phone = 0x7f0a02a7;

    public static int ll_product = 0x7f0a02a9;

    public static int ll_reference = 0x7f0a02aa;

    public static int ll_reference2 = 0x7f0a02ab;

    public static int ll_select_category1 = 0x7f0a02ac;

    public static int ll_select_category2 = 0x7f0a02ad;

    public static int ll_select_material = 0x7f0a02ae;

    public static int ll_select_workmanship = 0x7f0a02af;

    public static int ll_settings = 0x7f0a02b0;

    public static int ll_share = 0x7f0a02b1;

    public static int ll_social_insurance = 0x7f0a02b2;

    public static int ll_source_file = 0x7f0a02b3;

    public static int ll_status = 0x7f0a02b4;

    public static int ll_status_tips = 0x7f0a02b5;

    public static int ll_svip_guide_tips = 0x7f0a02b6;

    public static int ll_svip_month = 0x7f0a02b7;

    public static int ll_svip_year_reward = 0x7f0a02b8;

    public static int ll_tag = 0x7f0a02b9;

    public static int ll_type_normal = 0x7f0a02ba;

    public static int ll_type_special = 0x7f0a02bb;

    public static int ll_unlock_file = 0x7f0a02bc;

    public static int ll_unlock_vip = 0x7f0a02bd;

    public static int ll_upload_appearance = 0x7f0a02be;

    public static int ll_upload_patent_product_image = 0x7f0a02bf;

    public static int ll_upload_photo = 0x7f0a02c0;

    public static int ll_user = 0x7f0a02c1;

    public static int ll_user_info = 0x7f0a02c2;

    public static int ll_user_points = 0x7f0a02c3;

    public static int ll_ver_code = 0x7f0a02c4;

    public static int ll_verify_old = 0x7f0a02c5;

    public static int ll_vip_month = 0x7f0a02c6;

    public static int ll_wechat_login = 0x7f0a02c7;

    public static int ll_wechat_pay = 0x7f0a02c8;

    public static int ll_work_result = 0x7f0a02c9;

    public static int loadAssetButton = 0x7f0a02cb;

    public static int loadExternalButton = 0x7f0a02cc;

    public static int loadUrlButton = 0x7f0a02ce;

    public static int loading = 0x7f0a02d3;

    public static int main = 0x7f0a02da;

    public static int mcv_cer_2d_result = 0x7f0a02f6;

    public static int mcv_cer_3d_result = 0x7f0a02f7;

    public static int mcv_certificate_2d_result = 0x7f0a02f8;

    public static int mcv_certificate_3d_result = 0x7f0a02f9;

    public static int mcv_model = 0x7f0a02fa;

    public static int metallicSlider = 0x7f0a0300;

    public static int np_datetime_day = 0x7f0a0340;

    public static int np_datetime_month = 0x7f0a0343;

    public static int np_datetime_year = 0x7f0a0345;

    public static int nsv_content = 0x7f0a0347;

    public static int number_user_points = 0x7f0a0348;

    public static int pdfView = 0x7f0a0370;

    public static int play_view = 0x7f0a0378;

    public static int progressBar = 0x7f0a0386;

    public static int progress_generating = 0x7f0a0388;

    public static int progress_level = 0x7f0a038a;

    public static int progress_loading_3d = 0x7f0a038c;

    public static int progress_step = 0x7f0a038d;

    public static int pv_preview = 0x7f0a039f;

    public static int radioDev = 0x7f0a03a2;

    public static int radioGroupEnv = 0x7f0a03a3;

    public static int radioOnline = 0x7f0a03a4;

    public static int radioSeverLocal = 0x7f0a03a5;

    public static int radioTest = 0x7f0a03a6;

    public static int randomColorButton = 0x7f0a03a7;

    public static int refresh_layout = 0x7f0a03ad;

    public static int riv_2d_result = 0x7f0a03b9;

    public static int riv_3d_result = 0x7f0a03ba;

    public static int riv_bg = 0x7f0a03bb;

    public static int riv_business_license = 0x7f0a03bc;

    public static int riv_cer_2d_result = 0x7f0a03bd;

    public static int riv_cer_3d_result = 0x7f0a03be;

    public static int riv_certificate_2d_result = 0x7f0a03bf;

    public static int riv_certificate_3d_result = 0x7f0a03c0;

    public static int riv_cover = 0x7f0a03c1;

    public static int riv_id_card_back = 0x7f0a03c2;

    public static int riv_id_card_front = 0x7f0a03c3;

    public static int riv_product_cer = 0x7f0a03c4;

    public static int riv_product_image = 0x7f0a03c5;

    public static int riv_qr_code = 0x7f0a03c6;

    public static int riv_qualification = 0x7f0a03c7;

    public static int riv_reference = 0x7f0a03c8;

    public static int riv_reference2 = 0x7f0a03c9;

    public static int riv_share_img = 0x7f0a03ca;

    public static int riv_social_insurance = 0x7f0a03cb;

    public static int riv_user_avatar = 0x7f0a03cc;

    public static int riv_work_cover = 0x7f0a03cd;

    public static int rly_content = 0x7f0a03d0;

    public static int rootLayout = 0x7f0a03d1;

    public static int roughnessSlider = 0x7f0a03d5;

    public static int rv_3d_file = 0x7f0a03dd;

    public static int rv_config_points = 0x7f0a03de;

    public static int rv_content = 0x7f0a03df;

    public static int rv_custom_parameters = 0x7f0a03e0;

    public static int rv_features = 0x7f0a03e1;

    public static int rv_fees = 0x7f0a03e2;

    public static int rv_honor_levels = 0x7f0a03e3;

    public static int rv_inventors = 0x7f0a03e4;

    public static int rv_nodes = 0x7f0a03e5;

    public static int rv_orders = 0x7f0a03e7;

    public static int rv_other_operation = 0x7f0a03e8;

    public static int rv_parameters = 0x7f0a03e9;

    public static int rv_records = 0x7f0a03ea;

    public static int rv_share_scene = 0x7f0a03eb;

    public static int rv_steps = 0x7f0a03ec;

    public static int rv_update_quality_type = 0x7f0a03ed;

    public static int rv_uploaded_images = 0x7f0a03ee;

    public static int rv_works = 0x7f0a03ef;

    public static int sceneView = 0x7f0a03f5;

    public static int screenshotButton = 0x7f0a03f7;

    public static int scroll_content = 0x7f0a03fc;

    public static int sfl_cover = 0x7f0a0410;

    public static int sfl_product_image_generating = 0x7f0a0411;

    public static int sil_account_name = 0x7f0a0419;

    public static int sil_android_version = 0x7f0a041a;

    public static int sil_app_version = 0x7f0a041b;

    public static int sil_cpu = 0x7f0a041c;

    public static int sil_device_name = 0x7f0a041d;

    public static int sil_net_type = 0x7f0a041e;

    public static int sil_phone_display = 0x7f0a041f;

    public static int sil_phone_model = 0x7f0a0420;

    public static int sil_sys_version = 0x7f0a0421;

    public static int sl_address = 0x7f0a0427;

    public static int sl_ali_pay = 0x7f0a0428;

    public static int sl_app_version = 0x7f0a0429;

    public static int sl_birthday = 0x7f0a042a;

    public static int sl_cancel_account = 0x7f0a042b;

    public static int sl_check_update = 0x7f0a042c;

    public static int sl_clear_cache = 0x7f0a042d;

    public static int sl_create_time = 0x7f0a042e;

    public static int sl_edit_user_info = 0x7f0a042f;

    public static int sl_fee = 0x7f0a0430;

    public static int sl_feedback = 0x7f0a0431;

    public static int sl_login_out = 0x7f0a0432;

    public static int sl_order_no = 0x7f0a0433;

    public static int sl_pay_type = 0x7f0a0434;

    public static int sl_phone_number = 0x7f0a0435;

    public static int sl_privacy_policy = 0x7f0a0436;

    public static int sl_service_agreement = 0x7f0a0437;

    public static int sl_sex = 0x7f0a0438;

    public static int sl_share_app = 0x7f0a0439;

    public static int sl_step = 0x7f0a043a;

    public static int sl_total_free = 0x7f0a043b;

    public static int sl_wechat_bind = 0x7f0a043c;

    public static int sl_wechat_pay = 0x7f0a043d;

    public static int stub_poster = 0x7f0a0467;

    public static int surfaceView = 0x7f0a046c;

    public static int sv_desc = 0x7f0a046e;

    public static int switchEnvironmentButton = 0x7f0a046f;

    public static int switch_allow_remake = 0x7f0a0470;

    public static int switch_local_notification = 0x7f0a0471;

    public static int switch_network_request_chuck = 0x7f0a0472;

    public static int switch_public = 0x7f0a0473;

    public static int tab_assets = 0x7f0a0475;

    public static int tab_inspiration = 0x7f0a0476;

    public static int tab_interaction = 0x7f0a0477;

    public static int tab_interaction_works = 0x7f0a0478;

    public static int tab_main = 0x7f0a0479;

    public static int tab_site_message = 0x7f0a047a;

    public static int tab_user = 0x7f0a047b;

    public static int tab_works = 0x7f0a047c;

    public static int toggleAnimationButton = 0x7f0a04ae;

    public static int toolbar = 0x7f0a04af;

    public static int tv_2d = 0x7f0a04c8;

    public static int tv_2d_cer_no = 0x7f0a04c9;

    public static int tv_3d = 0x7f0a04ca;

    public static int tv_3d_cer_no = 0x7f0a04cb;

    public static int tv_3d_file_status = 0x7f0a04cc;

    public static int tv_3d_gesture_tips = 0x7f0a04cd;

    public static int tv_account_phone = 0x7f0a04ce;

    public static int tv_achieved_tag = 0x7f0a04cf;

    public static int tv_achieved_time = 0x7f0a04d0;

    public static int tv_action = 0x7f0a04d1;

    public static int tv_add_custom_attr = 0x7f0a04d2;

    public static int tv_add_inventor = 0x7f0a04d3;

    public static int tv_agreement = 0x7f0a04d4;

    public static int tv_apply = 0x7f0a04d5;

    public static int tv_apply_enterprise = 0x7f0a04d6;

    public static int tv_apply_individual = 0x7f0a04d7;

    public static int tv_apply_process = 0x7f0a04d8;

    public static int tv_apply_status = 0x7f0a04d9;

    public static int tv_apply_status_tips = 0x7f0a04da;

    public static int tv_apply_time = 0x7f0a04db;

    public static int tv_apply_type = 0x7f0a04dc;

    public static int tv_available_point = 0x7f0a04de;

    public static int tv_back_page = 0x7f0a04df;

    public static int tv_benefits_tips = 0x7f0a04e0;

    public static int tv_bind = 0x7f0a04e1;

    public static int tv_business_license = 0x7f0a04e2;

    public static int tv_buy_notice = 0x7f0a04e3;

    public static int tv_buy_points = 0x7f0a04e4;

    public static int tv_cancel = 0x7f0a04e5;

    public static int tv_cancel_order = 0x7f0a04e6;

    public static int tv_category = 0x7f0a04e7;

    public static int tv_category_param = 0x7f0a04e8;

    public static int tv_cer_2d_preview = 0x7f0a04e9;

    public static int tv_cer_3d_preview = 0x7f0a04ea;

    public static int tv_cer_no = 0x7f0a04eb;

    public static int tv_cer_num = 0x7f0a04ec;

    public static int tv_cer_owner1 = 0x7f0a04ed;

    public static int tv_cer_owner2 = 0x7f0a04ee;

    public static int tv_certificate = 0x7f0a04ef;

    public static int tv_certificate_2d = 0x7f0a04f0;

    public static int tv_certificate_2d_preview = 0x7f0a04f1;

    public static int tv_certificate_2d_remark = 0x7f0a04f2;

    public static int tv_certificate_2d_tips = 0x7f0a04f3;

    public static int tv_certificate_3d = 0x7f0a04f4;

    public static int tv_certificate_3d_preview = 0x7f0a04f5;

    public static int tv_certificate_3d_remark = 0x7f0a04f6;

    public static int tv_certificate_3d_tips = 0x7f0a04f7;

    public static int tv_certificate_all = 0x7f0a04f8;

    public static int tv_certificate_all_remark = 0x7f0a04f9;

    public static int tv_certificate_all_tips = 0x7f0a04fa;

    public static int tv_certificate_preview = 0x7f0a04fb;

    public static int tv_certificate_remark = 0x7f0a04fc;

    public static int tv_certificate_status = 0x7f0a04fd;

    public static int tv_certificate_tips = 0x7f0a04fe;

    public static int tv_certificate_title = 0x7f0a04ff;

    public static int tv_char_count = 0x7f0a0500;

    public static int tv_claim = 0x7f0a0502;

    public static int tv_claim1 = 0x7f0a0503;

    public static int tv_collect_count = 0x7f0a0504;

    public static int tv_commit = 0x7f0a0505;

    public static int tv_commit_auth = 0x7f0a0506;

    public static int tv_commit_feedback = 0x7f0a0507;

    public static int tv_complete_benefits = 0x7f0a0508;

    public static int tv_confirm = 0x7f0a0509;

    public static int tv_consume_points = 0x7f0a050a;

    public static int tv_contact_cs = 0x7f0a050b;

    public static int tv_content = 0x7f0a050c;

    public static int tv_copy = 0x7f0a050d;

    public static int tv_copy_link = 0x7f0a050e;

    public static int tv_cost_annual_fee = 0x7f0a050f;

    public static int tv_cost_annual_fee_desc = 0x7f0a0510;

    public static int tv_create_date = 0x7f0a0511;

    public static int tv_create_date1 = 0x7f0a0512;

    public static int tv_create_date2 = 0x7f0a0513;

    public static int tv_current_position = 0x7f0a0515;

    public static int tv_custom_parameter = 0x7f0a0517;

    public static int tv_deduction_amount = 0x7f0a0519;

    public static int tv_desc = 0x7f0a051a;

    public static int tv_desc1 = 0x7f0a051b;

    public static int tv_detail_optimization = 0x7f0a051c;

    public static int tv_download_pdf = 0x7f0a051d;

    public static int tv_edit_product_name = 0x7f0a051f;

    public static int tv_empty_text = 0x7f0a0520;

    public static int tv_example = 0x7f0a0521;

    public static int tv_exper_tips = 0x7f0a0522;

    public static int tv_experience = 0x7f0a0523;

    public static int tv_experience_tag = 0x7f0a0524;

    public static int tv_expir_reminder = 0x7f0a0525;

    public static int tv_feature = 0x7f0a0526;

    public static int tv_features = 0x7f0a0527;

    public static int tv_file_mr_status = 0x7f0a0528;

    public static int tv_file_name = 0x7f0a0529;

    public static int tv_file_pda_status = 0x7f0a052a;

    public static int tv_file_tua_status = 0x7f0a052b;

    public static int tv_follow_status = 0x7f0a052d;

    public static int tv_fqa = 0x7f0a052e;

    public static int tv_free_urgent = 0x7f0a052f;

    public static int tv_generate = 0x7f0a0530;

    public static int tv_generate_2d = 0x7f0a0531;

    public static int tv_generate_3d = 0x7f0a0532;

    public static int tv_generate_certificate_2d = 0x7f0a0533;

    public static int tv_generate_certificate_3d = 0x7f0a0534;

    public static int tv_generate_certificate_all = 0x7f0a0535;

    public static int tv_generate_patent_product_image = 0x7f0a0536;

    public static int tv_generate_tips = 0x7f0a0537;

    public static int tv_get_verify_code = 0x7f0a0538;

    public static int tv_get_verify_code_old = 0x7f0a0539;

    public static int tv_go_detail = 0x7f0a053b;

    public static int tv_go_patent_apply = 0x7f0a053c;

    public static int tv_guide_tips = 0x7f0a053d;

    public static int tv_hello_tag = 0x7f0a053e;

    public static int tv_id_number = 0x7f0a053f;

    public static int tv_input_count = 0x7f0a0540;

    public static int tv_install = 0x7f0a0541;

    public static int tv_intellectual_property_right = 0x7f0a0542;

    public static int tv_intellectual_property_right_desc = 0x7f0a0543;

    public static int tv_inventor_title = 0x7f0a0544;

    public static int tv_inventors_title = 0x7f0a0545;

    public static int tv_invite = 0x7f0a0546;

    public static int tv_invite_rules = 0x7f0a0547;

    public static int tv_invoice_request = 0x7f0a0548;

    public static int tv_invoice_type = 0x7f0a0549;

    public static int tv_level_desc = 0x7f0a054c;

    public static int tv_level_name = 0x7f0a054d;

    public static int tv_level_name_eng = 0x7f0a054e;

    public static int tv_like_count = 0x7f0a054f;

    public static int tv_like_num = 0x7f0a0550;

    public static int tv_load_progress = 0x7f0a0551;

    public static int tv_loading_3d_tips = 0x7f0a0552;

    public static int tv_login = 0x7f0a0554;

    public static int tv_match_tips = 0x7f0a0555;

    public static int tv_matched_scheme_prompt = 0x7f0a0556;

    public static int tv_math = 0x7f0a0557;

    public static int tv_math_error_tips = 0x7f0a0558;

    public static int tv_meet_conditions = 0x7f0a055a;

    public static int tv_member = 0x7f0a055b;

    public static int tv_member_agreement = 0x7f0a055c;

    public static int tv_member_guide_tips1 = 0x7f0a055d;

    public static int tv_member_guide_tips2 = 0x7f0a055e;

    public static int tv_member_name = 0x7f0a055f;

    public static int tv_member_option = 0x7f0a0560;

    public static int tv_member_status = 0x7f0a0561;

    public static int tv_member_status_tips = 0x7f0a0562;

    public static int tv_member_tips = 0x7f0a0563;

    public static int tv_modify_info = 0x7f0a0564;

    public static int tv_modify_info1 = 0x7f0a0565;

    public static int tv_more_parameters = 0x7f0a0566;

    public static int tv_msg = 0x7f0a0567;

    public static int tv_msg_unread_count = 0x7f0a0568;

    public static int tv_name = 0x7f0a0569;

    public static int tv_network_request_chuck = 0x7f0a056a;

    public static int tv_next = 0x7f0a056b;

    public static int tv_next_level_achievement_prompt = 0x7f0a056c;

    public static int tv_no_reference = 0x7f0a056d;

    public static int tv_node = 0x7f0a056e;

    public static int tv_old_phone = 0x7f0a056f;

    public static int tv_open_member = 0x7f0a0570;

    public static int tv_optimize = 0x7f0a0572;

    public static int tv_optimize_2d = 0x7f0a0573;

    public static int tv_order_no = 0x7f0a0574;

    public static int tv_original_price_tips = 0x7f0a0575;

    public static int tv_parameters = 0x7f0a0577;

    public static int tv_patent_agency = 0x7f0a0578;

    public static int tv_patent_agency_desc = 0x7f0a0579;

    public static int tv_patent_apply = 0x7f0a057a;

    public static int tv_patent_apply_remark = 0x7f0a057b;

    public static int tv_patent_apply_tips = 0x7f0a057c;

    public static int tv_patent_name = 0x7f0a057d;

    public static int tv_patent_num = 0x7f0a057e;

    public static int tv_patent_product_image = 0x7f0a057f;

    public static int tv_patent_product_image_remark = 0x7f0a0580;

    public static int tv_patent_product_image_tips = 0x7f0a0581;

    public static int tv_pay = 0x7f0a0582;

    public static int tv_pay1 = 0x7f0a0583;

    public static int tv_pay_method = 0x7f0a0584;

    public static int tv_pay_now = 0x7f0a0585;

    public static int tv_pay_price = 0x7f0a0586;

    public static int tv_pay_result = 0x7f0a0587;

    public static int tv_pay_result_tips = 0x7f0a0588;

    public static int tv_point = 0x7f0a0589;

    public static int tv_points_agreement = 0x7f0a058a;

    public static int tv_points_use_records = 0x7f0a058b;

    public static int tv_points_value = 0x7f0a058c;

    public static int tv_polish = 0x7f0a058d;

    public static int tv_pretty = 0x7f0a058e;

    public static int tv_pretty_by_ai = 0x7f0a058f;

    public static int tv_price = 0x7f0a0590;

    public static int tv_price_unit = 0x7f0a0591;

    public static int tv_privacy_policy = 0x7f0a0592;

    public static int tv_product_category1 = 0x7f0a0593;

    public static int tv_product_category2 = 0x7f0a0594;

    public static int tv_product_desc = 0x7f0a0595;

    public static int tv_product_features = 0x7f0a0596;

    public static int tv_product_material = 0x7f0a0597;

    public static int tv_product_name = 0x7f0a0598;

    public static int tv_product_parameters = 0x7f0a0599;

    public static int tv_product_reference_diagram = 0x7f0a059a;

    public static int tv_product_status = 0x7f0a059b;

    public static int tv_product_style = 0x7f0a059c;

    public static int tv_product_workmanship = 0x7f0a059d;

    public static int tv_progress = 0x7f0a059e;

    public static int tv_qualification = 0x7f0a059f;

    public static int tv_qualification_tips = 0x7f0a05a0;

    public static int tv_qualification_tips1 = 0x7f0a05a1;

    public static int tv_quality = 0x7f0a05a2;

    public static int tv_regenerate_3d = 0x7f0a05a3;

    public static int tv_remaining_days = 0x7f0a05a4;

    public static int tv_remaining_points = 0x7f0a05a5;

    public static int tv_renew_member = 0x7f0a05a6;

    public static int tv_reward_guide = 0x7f0a05a7;

    public static int tv_reward_tips = 0x7f0a05a8;

    public static int tv_reward_tips1 = 0x7f0a05a9;

    public static int tv_save_change = 0x7f0a05ac;

    public static int tv_save_image = 0x7f0a05ad;

    public static int tv_save_img = 0x7f0a05ae;

    public static int tv_save_qr_code = 0x7f0a05af;

    public static int tv_save_tips = 0x7f0a05b0;

    public static int tv_scroll_tips = 0x7f0a05b1;

    public static int tv_select_material = 0x7f0a05b2;

    public static int tv_select_material_status = 0x7f0a05b3;

    public static int tv_select_value = 0x7f0a05b5;

    public static int tv_select_workmanship = 0x7f0a05b6;

    public static int tv_select_workmanship_status = 0x7f0a05b7;

    public static int tv_selected_category1 = 0x7f0a05b8;

    public static int tv_selected_category1_status = 0x7f0a05b9;

    public static int tv_selected_category2 = 0x7f0a05ba;

    public static int tv_selected_category2_status = 0x7f0a05bb;

    public static int tv_selected_parameter = 0x7f0a05bc;

    public static int tv_share_count = 0x7f0a05bd;

    public static int tv_share_scene = 0x7f0a05be;

    public static int tv_sign_agreement = 0x7f0a05bf;

    public static int tv_sign_agreement1 = 0x7f0a05c0;

    public static int tv_slogan = 0x7f0a05c1;

    public static int tv_source_file = 0x7f0a05c2;

    public static int tv_status = 0x7f0a05c3;

    public static int tv_status_tips = 0x7f0a05c4;

    public static int tv_step = 0x7f0a05c5;

    public static int tv_step_desc = 0x7f0a05c6;

    public static int tv_step_name = 0x7f0a05c7;

    public static int tv_style_feature = 0x7f0a05c8;

    public static int tv_style_name = 0x7f0a05c9;

    public static int tv_svip_month = 0x7f0a05ca;

    public static int tv_svip_month2 = 0x7f0a05cb;

    public static int tv_svip_month2_desc = 0x7f0a05cc;

    public static int tv_svip_month2_period = 0x7f0a05cd;

    public static int tv_svip_month2_price = 0x7f0a05ce;

    public static int tv_svip_month2_reward_points = 0x7f0a05cf;

    public static int tv_svip_month_desc = 0x7f0a05d0;

    public static int tv_svip_month_period = 0x7f0a05d1;

    public static int tv_svip_month_price = 0x7f0a05d2;

    public static int tv_svip_month_reward_points = 0x7f0a05d3;

    public static int tv_svip_year = 0x7f0a05d4;

    public static int tv_svip_year_desc = 0x7f0a05d5;

    public static int tv_svip_year_month_average = 0x7f0a05d6;

    public static int tv_svip_year_period = 0x7f0a05d7;

    public static int tv_svip_year_price = 0x7f0a05d8;

    public static int tv_svip_year_reward_points = 0x7f0a05d9;

    public static int tv_tag = 0x7f0a05da;

    public static int tv_template_name = 0x7f0a05db;

    public static int tv_template_type = 0x7f0a05dc;

    public static int tv_time = 0x7f0a05de;

    public static int tv_tips = 0x7f0a05df;

    public static int tv_tips_desc = 0x7f0a05e0;

    public static int tv_tips_type = 0x7f0a05e1;

    public static int tv_title = 0x7f0a05e2;

    public static int tv_title_name = 0x7f0a05e3;

    public static int tv_trial_price_tag = 0x7f0a05e5;

    public static int tv_type = 0x7f0a05e6;

    public static int tv_update = 0x7f0a05e7;

    public static int tv_upgradable = 0x7f0a05e8;

    public static int tv_upload = 0x7f0a05e9;

    public static int tv_upload_product_image = 0x7f0a05ea;

    public static int tv_upload_social_insurance = 0x7f0a05eb;

    public static int tv_upload_tips = 0x7f0a05ec;

    public static int tv_upload_tips1 = 0x7f0a05ed;

    public static int tv_usage_count = 0x7f0a05ee;

    public static int tv_use_limit_tips = 0x7f0a05ef;

    public static int tv_use_points = 0x7f0a05f0;

    public static int tv_use_scene = 0x7f0a05f1;

    public static int tv_use_time = 0x7f0a05f2;

    public static int tv_user_agreement = 0x7f0a05f3;

    public static int tv_user_name = 0x7f0a05f4;

    public static int tv_user_points = 0x7f0a05f5;

    public static int tv_view_cert = 0x7f0a05f6;

    public static int tv_view_cert1 = 0x7f0a05f7;

    public static int tv_view_details1 = 0x7f0a05f8;

    public static int tv_view_details2 = 0x7f0a05f9;

    public static int tv_view_invoice = 0x7f0a05fa;

    public static int tv_vip_month = 0x7f0a05fb;

    public static int tv_vip_month_period = 0x7f0a05fc;

    public static int tv_vip_month_price = 0x7f0a05fd;

    public static int tv_vip_month_reward_points = 0x7f0a05fe;

    public static int tv_vip_tips = 0x7f0a05ff;

    public static int tv_work_name = 0x7f0a0600;

    public static int tv_work_name1 = 0x7f0a0601;

    public static int tv_work_name2 = 0x7f0a0602;

    public static int tv_work_num = 0x7f0a0603;

    public static int tv_work_status = 0x7f0a0604;

    public static int tv_work_type = 0x7f0a0605;

    public static int urlInput = 0x7f0a060f;

    public static int view_bg = 0x7f0a0616;

    public static int view_border = 0x7f0a0617;

    public static int view_debug = 0x7f0a0619;

    public static int view_line = 0x7f0a061a;

    public static int view_line_create_time = 0x7f0a061b;

    public static int view_line_patent_product_image = 0x7f0a061c;

    public static int view_line_phone_number = 0x7f0a061d;

    public static int view_line_result = 0x7f0a061e;

    public static int view_line_shape_app = 0x7f0a061f;

    public static int view_member_status_bg = 0x7f0a0620;

    public static int view_package_top = 0x7f0a0623;

    public static int view_svip_guide_bg = 0x7f0a0624;

    public static int vp_assets = 0x7f0a062d;

    public static int vp_image_viewer = 0x7f0a062e;

    public static int vp_inspiration = 0x7f0a062f;

    public static int vp_interaction = 0x7f0a0630;

    public static int vp_interaction_works = 0x7f0a0631;

    public static int vp_main = 0x7f0a0632;

    public static int vp_site_message = 0x7f0a0633;

    public static int vp_user = 0x7f0a0634;

    public static int vp_works = 0x7f0a0635;

    public static int web_content = 0x7f0a0638;

    public static int web_progress = 0x7f0a0639;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0d002e;

    public static int auth_video_background = 0x7f0d0031;

    public static int dialog_ad = 0x7f0d0047;

    public static int dialog_buy_notice = 0x7f0d004a;

    public static int dialog_cert_example = 0x7f0d004d;

    public static int dialog_generate_work_cer = 0x7f0d004f;

    public static int dialog_guide_exper_memeber = 0x7f0d0050;

    public static int dialog_invite_friends_rewards_rules = 0x7f0d0051;

    public static int dialog_login_receive_rewards = 0x7f0d0052;

    public static int dialog_memeber_expiration_reminder = 0x7f0d0053;

    public static int dialog_picker_address = 0x7f0d0055;

    public static int dialog_picker_date = 0x7f0d0056;

    public static int dialog_privacy_policy = 0x7f0d0058;

    public static int dialog_real_name_auth = 0x7f0d0059;

    public static int dialog_share_and_operation = 0x7f0d005a;

    public static int dialog_share_sentence_poster = 0x7f0d005b;

    public static int dialog_update_version = 0x7f0d005d;

    public static int dialog_upload_id_card_example = 0x7f0d005e;

    public static int dialog_upload_patent_product_image_method = 0x7f0d005f;

    public static int fragment_3d_preview = 0x7f0d006e;

    public static int fragment_apply_work_cer = 0x7f0d006f;

    public static int fragment_assets_tab = 0x7f0d0070;

    public static int fragment_bind_phone = 0x7f0d0071;

    public static int fragment_buy_points = 0x7f0d0072;

    public static int fragment_can_apply_cer_work_list = 0x7f0d0073;

    public static int fragment_creator_community = 0x7f0d0075;

    public static int fragment_crowdfunding_guide = 0x7f0d0076;

    public static int fragment_debug = 0x7f0d0077;

    public static int fragment_default_login = 0x7f0d0078;

    public static int fragment_dev_info = 0x7f0d0079;

    public static int fragment_fill_in_enterprise_basic_info = 0x7f0d007a;

    public static int fragment_help_feedback = 0x7f0d007b;

    public static int fragment_honor_levels = 0x7f0d007c;

    public static int fragment_honor_record = 0x7f0d007d;

    public static int fragment_invite_friends_for_rewards = 0x7f0d007e;

    public static int fragment_invoice_request = 0x7f0d007f;

    public static int fragment_main_tab = 0x7f0d0080;

    public static int fragment_member_center = 0x7f0d0081;

    public static int fragment_message__settings = 0x7f0d0082;

    public static int fragment_open_work_detail = 0x7f0d0083;

    public static int fragment_open_work_operation = 0x7f0d0084;

    public static int fragment_parent_sign_agreement = 0x7f0d0085;

    public static int fragment_patent_apply = 0x7f0d0086;

    public static int fragment_patent_apply_entrance = 0x7f0d0087;

    public static int fragment_patent_apply_guidance = 0x7f0d0088;

    public static int fragment_patent_order_detail = 0x7f0d0089;

    public static int fragment_patent_order_list = 0x7f0d008a;

    public static int fragment_pay_cashier = 0x7f0d008b;

    public static int fragment_pay_result = 0x7f0d008c;

    public static int fragment_personal_center = 0x7f0d008d;

    public static int fragment_personal_profile = 0x7f0d008e;

    public static int fragment_points_usage_records = 0x7f0d008f;

    public static int fragment_preview_file = 0x7f0d0090;

    public static int fragment_preview_images = 0x7f0d0091;

    public static int fragment_real_name_auth = 0x7f0d0092;

    public static int fragment_refresh_list = 0x7f0d0093;

    public static int fragment_settings = 0x7f0d0094;

    public static int fragment_site_messages = 0x7f0d0095;

    public static int fragment_site_messages2 = 0x7f0d0096;

    public static int fragment_splash_screen = 0x7f0d0097;

    public static int fragment_tab_home = 0x7f0d0098;

    public static int fragment_tab_inspiration = 0x7f0d0099;

    public static int fragment_tab_interaction = 0x7f0d009a;

    public static int fragment_template_detail = 0x7f0d009b;

    public static int fragment_user = 0x7f0d009c;

    public static int fragment_user_works_tab = 0x7f0d009d;

    public static int fragment_wechat_bind_phone = 0x7f0d009e;

    public static int fragment_work_detail = 0x7f0d009f;

    public static int fragment_work_detail_2d = 0x7f0d00a0;

    public static int fragment_work_detail_3d = 0x7f0d00a1;

    public static int fragment_work_generate = 0x7f0d00a2;

    public static int fragment_work_generate2 = 0x7f0d00a3;

    public static int item_3d_source_file = 0x7f0d00a7;

    public static int item_buy_points = 0x7f0d00a9;

    public static int item_can_apply_cer_work = 0x7f0d00aa;

    public static int item_empty_state = 0x7f0d00ab;

    public static int item_feedback_attachment = 0x7f0d00ac;

    public static int item_honor_level = 0x7f0d00ad;

    public static int item_main_tab = 0x7f0d00ae;

    public static int item_official_template = 0x7f0d00af;

    public static int item_open_work_feature = 0x7f0d00b0;

    public static int item_patent_apply_flow_node = 0x7f0d00b2;

    public static int item_patent_apply_guidance = 0x7f0d00b3;

    public static int item_patent_apply_inventor = 0x7f0d00b4;

    public static int item_patent_apply_order_fee = 0x7f0d00b5;

    public static int item_patent_order = 0x7f0d00b6;

    public static int item_patent_order_top = 0x7f0d00b7;

    public static int item_points_usage_record = 0x7f0d00b8;

    public static int item_product_feature = 0x7f0d00b9;

    public static int item_product_feature_add = 0x7f0d00ba;

    public static int item_product_parameter = 0x7f0d00bb;

    public static int item_product_parameter_custom = 0x7f0d00bc;

    public static int item_product_style = 0x7f0d00bd;

    public static int item_public_work = 0x7f0d00be;

    public static int item_share_scene = 0x7f0d00bf;

    public static int item_site_message = 0x7f0d00c0;

    public static int item_user_cer = 0x7f0d00c1;

    public static int item_user_work = 0x7f0d00c2;

    public static int item_work_quality_type = 0x7f0d00c3;

    public static int layout_3d_control_panel = 0x7f0d00ca;

    public static int layout_date_picker_segmentation = 0x7f0d00cc;

    public static int layout_detail_input_parameters = 0x7f0d00cd;

    public static int layout_detail_patent_apply = 0x7f0d00ce;

    public static int layout_share_dsv_poster = 0x7f0d00cf;

    public static int layout_share_honor_poster = 0x7f0d00d0;

    public static int layout_share_leaflet_poster = 0x7f0d00d1;

    public static int layout_share_product_work_poster = 0x7f0d00d2;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher2 = 0x7f100001;

    public static int ic_launcher_background = 0x7f100002;

    public static int ic_launcher_foreground = 0x7f100003;

    public static int ic_launcher_round = 0x7f100004;
  }

  public static final class raw {
    private raw() {}

    public static int anim_intent_math_loading = 0x7f120000;

    public static int bg_login = 0x7f120001;
  }

  public static final class string {
    private string() {}

    public static int app_bind = 0x7f130022;

    public static int app_cancel = 0x7f130023;

    public static int app_confirm = 0x7f130024;

    public static int app_name = 0x7f130025;

    public static int app_next = 0x7f130026;

    public static int buy_certificate_agreement = 0x7f130034;

    public static int buy_member_agreement = 0x7f130035;

    public static int buy_points_agreement = 0x7f130036;

    public static int data_empty_tips = 0x7f130048;

    public static int dialog_activate_membership = 0x7f13004b;

    public static int dialog_activate_membership_tips = 0x7f13004c;

    public static int dialog_ai_polish = 0x7f13004d;

    public static int dialog_announcement = 0x7f13004e;

    public static int dialog_apply_parent_upload_pdf_instructions = 0x7f13004f;

    public static int dialog_back_check = 0x7f130050;

    public static int dialog_back_home = 0x7f130051;

    public static int dialog_back_work = 0x7f130052;

    public static int dialog_buy_notice_content = 0x7f130053;

    public static int dialog_buy_points = 0x7f130054;

    public static int dialog_cancel = 0x7f130055;

    public static int dialog_cancel_account = 0x7f130056;

    public static int dialog_cancel_account_success = 0x7f130057;

    public static int dialog_cancel_account_tips1 = 0x7f130058;

    public static int dialog_cancel_account_tips2 = 0x7f130059;

    public static int dialog_cancel_delete_work = 0x7f13005a;

    public static int dialog_change = 0x7f13005b;

    public static int dialog_change_patent_apply_order_success = 0x7f13005c;

    public static int dialog_clear_cache = 0x7f13005d;

    public static int dialog_clear_cache_confirm = 0x7f13005e;

    public static int dialog_commit_public_success_and_review = 0x7f13005f;

    public static int dialog_commit_success = 0x7f130060;

    public static int dialog_confirm = 0x7f130061;

    public static int dialog_confirm_cancel_account = 0x7f130062;

    public static int dialog_confirm_cancel_order = 0x7f130063;

    public static int dialog_confirm_change_the_bound_phone_number = 0x7f130064;

    public static int dialog_confirm_delete_work = 0x7f130065;

    public static int dialog_confirm_delete_work_title = 0x7f130066;

    public static int dialog_confirm_generate = 0x7f130067;

    public static int dialog_confirm_pay = 0x7f130068;

    public static int dialog_confirm_pay_success = 0x7f130069;

    public static int dialog_continue_generate = 0x7f13006a;

    public static int dialog_create_patent_apply_order_success = 0x7f13006b;

    public static int dialog_create_patent_apply_order_success_tips = 0x7f13006c;

    public static int dialog_download_later = 0x7f13006d;

    public static int dialog_exit_app = 0x7f13006e;

    public static int dialog_generate_deduction_points_prompt = 0x7f13006f;

    public static int dialog_generate_insufficient_points_prompt = 0x7f130070;

    public static int dialog_generate_six_view_diagram_points = 0x7f130071;

    public static int dialog_go_auth = 0x7f130072;

    public static int dialog_go_system_setting = 0x7f130073;

    public static int dialog_go_to_download = 0x7f130074;

    public static int dialog_i_know = 0x7f130075;

    public static int dialog_insufficient_points = 0x7f130076;

    public static int dialog_invite_friends_rewards_rules = 0x7f130077;

    public static int dialog_kindly_reminder = 0x7f130078;

    public static int dialog_later_auth = 0x7f130079;

    public static int dialog_member_effective_buy_points_tips = 0x7f13007a;

    public static int dialog_member_expiration_reminder = 0x7f13007b;

    public static int dialog_member_expiration_reminder_tips = 0x7f13007c;

    public static int dialog_ok = 0x7f13007d;

    public static int dialog_operate_later = 0x7f13007e;

    public static int dialog_paid = 0x7f13007f;

    public static int dialog_polish_consume_points = 0x7f130080;

    public static int dialog_pretty_polish = 0x7f130081;

    public static int dialog_privacy_policy_first_reminder = 0x7f130082;

    public static int dialog_privacy_policy_secondary_reminder = 0x7f130083;

    public static int dialog_real_name_auth = 0x7f130084;

    public static int dialog_real_name_auth_tips = 0x7f130085;

    public static int dialog_renew_now = 0x7f130086;

    public static int dialog_report_product_success_tips = 0x7f130087;

    public static int dialog_report_success = 0x7f130088;

    public static int dialog_request_notification_permission_tips = 0x7f130089;

    public static int dialog_restore_member_benefits = 0x7f13008a;

    public static int dialog_save = 0x7f13008b;

    public static int dialog_start_generate = 0x7f13008c;

    public static int dialog_start_generate2 = 0x7f13008d;

    public static int dialog_start_regenerate = 0x7f13008e;

    public static int dialog_submit_creative_information = 0x7f13008f;

    public static int dialog_sure_want_to_cancel_account = 0x7f130090;

    public static int dialog_system_generate = 0x7f130091;

    public static int dialog_system_generate_tips = 0x7f130092;

    public static int dialog_think_again = 0x7f130093;

    public static int dialog_unpaid = 0x7f130094;

    public static int dialog_view_agreement = 0x7f130095;

    public static int dialog_view_process = 0x7f130096;

    public static int faq = 0x7f1300d4;

    public static int generate_certificate_2d_tips1 = 0x7f1300d8;

    public static int generate_certificate_2d_tips2 = 0x7f1300d9;

    public static int generate_certificate_2d_title = 0x7f1300da;

    public static int generate_certificate_2d_title_result = 0x7f1300db;

    public static int generate_certificate_3d_tips1 = 0x7f1300dc;

    public static int generate_certificate_3d_tips2 = 0x7f1300dd;

    public static int generate_certificate_3d_title = 0x7f1300de;

    public static int generate_certificate_3d_title_result = 0x7f1300df;

    public static int generate_certificate_all_tips1 = 0x7f1300e0;

    public static int generate_certificate_all_tips2 = 0x7f1300e1;

    public static int generate_certificate_all_title = 0x7f1300e2;

    public static int loading = 0x7f1300f6;

    public static int loading_creating_order = 0x7f1300f7;

    public static int loading_save_poster = 0x7f1300fa;

    public static int loading_sharing = 0x7f1300fb;

    public static int new_phone_number_bind = 0x7f13019b;

    public static int new_phone_verify_input_tips = 0x7f13019c;

    public static int old_phone_number_verify = 0x7f13019e;

    public static int old_phone_verify_input_tips = 0x7f13019f;

    public static int parent_apply_service_desc = 0x7f1301a0;

    public static int patent_apply = 0x7f1301a2;

    public static int patent_apply_detail_entrance_tips1 = 0x7f1301a3;

    public static int patent_apply_detail_entrance_tips2 = 0x7f1301a4;

    public static int patent_product_image_generated = 0x7f1301a5;

    public static int patent_product_image_generated_tips = 0x7f1301a6;

    public static int patent_product_image_generating_tips = 0x7f1301a7;

    public static int patent_product_image_generating_tips2 = 0x7f1301a8;

    public static int privacy_policy = 0x7f1301bb;

    public static int six_view_diagram = 0x7f130224;

    public static int six_view_diagram_apply_used = 0x7f130225;

    public static int six_view_diagram_apply_used2 = 0x7f130226;

    public static int switch_generate_patent_product_image_points = 0x7f13022c;

    public static int system_generate_patent_product_image = 0x7f13022f;

    public static int tab_asset = 0x7f130231;

    public static int tab_creation = 0x7f130232;

    public static int tab_inspiration = 0x7f130233;

    public static int tab_user = 0x7f130234;

    public static int toast_not_detected_we_chat_please_confirm_installation_and_retry = 0x7f13023a;

    public static int toast_save_poster_fail = 0x7f13023b;

    public static int toast_save_poster_success = 0x7f13023c;

    public static int upload_patent_product_image = 0x7f13024a;

    public static int upload_patent_product_image_tips = 0x7f13024b;

    public static int user_agreement = 0x7f13024c;
  }

  public static final class style {
    private style() {}

    public static int AppDayTheme = 0x7f14000b;

    public static int BaseAppTheme = 0x7f140122;

    public static int Base_Theme_IdNice = 0x7f14005a;

    public static int TabTextStyle = 0x7f1401d1;

    public static int TransTheme = 0x7f140330;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f160000;

    public static int data_extraction_rules = 0x7f160001;

    public static int file_paths = 0x7f160002;

    public static int network_security_config = 0x7f160003;
  }
}
