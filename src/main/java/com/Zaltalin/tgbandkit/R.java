package com.Zaltalin.tgbandkit;

public final class R {
    public static final class attr {
        public static final int font = 0x7f0300cd;
        public static final int fontProviderAuthority = 0x7f0300cf;
        public static final int fontProviderCerts = 0x7f0300d0;
        public static final int fontProviderFetchStrategy = 0x7f0300d1;
        public static final int fontProviderFetchTimeout = 0x7f0300d2;
        public static final int fontProviderPackage = 0x7f0300d3;
        public static final int fontProviderQuery = 0x7f0300d4;
        public static final int fontStyle = 0x7f0300d5;
        public static final int fontWeight = 0x7f0300d6;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0500e0;
        public static final int notification_icon_bg_color = 0x7f0500e1;
        public static final int notification_material_background_media_default_color = 0x7f0500e2;
        public static final int primary_text_default_material_dark = 0x7f0500e7;
        public static final int ripple_material_light = 0x7f0500ec;
        public static final int secondary_text_default_material_dark = 0x7f0500ed;
        public static final int secondary_text_default_material_light = 0x7f0500ee;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06005e;
        public static final int compat_button_inset_vertical_material = 0x7f06005f;
        public static final int compat_button_padding_horizontal_material = 0x7f060060;
        public static final int compat_button_padding_vertical_material = 0x7f060061;
        public static final int compat_control_corner_material = 0x7f060062;
        public static final int notification_action_icon_size = 0x7f06014e;
        public static final int notification_action_text_size = 0x7f06014f;
        public static final int notification_big_circle_margin = 0x7f060150;
        public static final int notification_content_margin_start = 0x7f060151;
        public static final int notification_large_icon_height = 0x7f060152;
        public static final int notification_large_icon_width = 0x7f060153;
        public static final int notification_main_column_padding_top = 0x7f060154;
        public static final int notification_media_narrow_margin = 0x7f060155;
        public static final int notification_right_icon_size = 0x7f060156;
        public static final int notification_right_side_padding_top = 0x7f060157;
        public static final int notification_small_icon_background_padding = 0x7f060158;
        public static final int notification_small_icon_size_as_large = 0x7f060159;
        public static final int notification_subtext_size = 0x7f06015a;
        public static final int notification_top_pad = 0x7f06015b;
        public static final int notification_top_pad_large_text = 0x7f06015c;
    }

    public static final class drawable {
        public static final int ic_action_notify_cancel = 0x7f07009d;
        public static final int ic_stat_notify_dfu = 0x7f0700a0;
        public static final int notification_action_background = 0x7f070127;
        public static final int notification_bg = 0x7f070128;
        public static final int notification_bg_low = 0x7f070129;
        public static final int notification_bg_low_normal = 0x7f07012a;
        public static final int notification_bg_low_pressed = 0x7f07012b;
        public static final int notification_bg_normal = 0x7f07012c;
        public static final int notification_bg_normal_pressed = 0x7f07012d;
        public static final int notification_icon_background = 0x7f07012e;
        public static final int notification_template_icon_bg = 0x7f07012f;
        public static final int notification_template_icon_low_bg = 0x7f070130;
        public static final int notification_tile_bg = 0x7f070131;
        public static final int notify_panel_notification_icon_bg = 0x7f070132;
    }

    public static final class id {
        public static final int action0 = 0x7f08000c;
        public static final int action_container = 0x7f080014;
        public static final int action_divider = 0x7f080016;
        public static final int action_image = 0x7f080017;
        public static final int action_text = 0x7f08001d;
        public static final int actions = 0x7f08001e;
        public static final int async = 0x7f080029;
        public static final int blocking = 0x7f08002e;
        public static final int cancel_action = 0x7f080063;
        public static final int chronometer = 0x7f08006b;
        public static final int end_padder = 0x7f0800aa;
        public static final int forever = 0x7f0800db;
        public static final int icon = 0x7f0800e9;
        public static final int icon_group = 0x7f0800ea;
        public static final int info = 0x7f0800f0;
        public static final int italic = 0x7f0800f3;
        public static final int line1 = 0x7f080134;
        public static final int line3 = 0x7f080135;
        public static final int media_actions = 0x7f08015c;
        public static final int normal = 0x7f08018e;
        public static final int notification_background = 0x7f08018f;
        public static final int notification_main_column = 0x7f080190;
        public static final int notification_main_column_container = 0x7f080191;
        public static final int right_icon = 0x7f0801a5;
        public static final int right_side = 0x7f0801a6;
        public static final int status_bar_latest_event_content = 0x7f0801e4;
        public static final int tag_transition_group = 0x7f0801ec;
        public static final int text = 0x7f0801ed;
        public static final int text2 = 0x7f0801ee;
        public static final int time = 0x7f0801ff;
        public static final int title = 0x7f080200;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int status_bar_notification_info_maxnum = 0x7f090012;
    }

    public static final class layout {
        public static final int notification_action = 0x7f0a00ac;
        public static final int notification_action_tombstone = 0x7f0a00ad;
        public static final int notification_media_action = 0x7f0a00ae;
        public static final int notification_media_cancel_action = 0x7f0a00af;
        public static final int notification_template_big_media = 0x7f0a00b0;
        public static final int notification_template_big_media_custom = 0x7f0a00b1;
        public static final int notification_template_big_media_narrow = 0x7f0a00b2;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a00b3;
        public static final int notification_template_custom_big = 0x7f0a00b4;
        public static final int notification_template_icon_group = 0x7f0a00b5;
        public static final int notification_template_lines_media = 0x7f0a00b6;
        public static final int notification_template_media = 0x7f0a00b7;
        public static final int notification_template_media_custom = 0x7f0a00b8;
        public static final int notification_template_part_chronometer = 0x7f0a00b9;
        public static final int notification_template_part_time = 0x7f0a00ba;
    }

    public static final class string {
        public static final int app_name = 0x7f0e001d;
        public static final int dfu_action_abort = 0x7f0e004b;
        public static final int dfu_channel_description = 0x7f0e004c;
        public static final int dfu_channel_name = 0x7f0e004d;
        public static final int dfu_status_aborted = 0x7f0e004e;
        public static final int dfu_status_aborted_msg = 0x7f0e004f;
        public static final int dfu_status_aborting = 0x7f0e0050;
        public static final int dfu_status_completed = 0x7f0e0051;
        public static final int dfu_status_completed_msg = 0x7f0e0052;
        public static final int dfu_status_connecting = 0x7f0e0053;
        public static final int dfu_status_connecting_msg = 0x7f0e0054;
        public static final int dfu_status_disconnecting = 0x7f0e0055;
        public static final int dfu_status_disconnecting_msg = 0x7f0e0056;
        public static final int dfu_status_error = 0x7f0e0057;
        public static final int dfu_status_error_msg = 0x7f0e0058;
        public static final int dfu_status_foreground_content = 0x7f0e0059;
        public static final int dfu_status_foreground_title = 0x7f0e005a;
        public static final int dfu_status_initializing = 0x7f0e005b;
        public static final int dfu_status_starting = 0x7f0e005c;
        public static final int dfu_status_starting_msg = 0x7f0e005d;
        public static final int dfu_status_switching_to_dfu = 0x7f0e005e;
        public static final int dfu_status_switching_to_dfu_msg = 0x7f0e005f;
        public static final int dfu_status_uploading = 0x7f0e0060;
        public static final int dfu_status_uploading_msg = 0x7f0e0061;
        public static final int dfu_status_uploading_part = 0x7f0e0062;
        public static final int dfu_status_validating = 0x7f0e0063;
        public static final int dfu_status_validating_msg = 0x7f0e0064;
        public static final int dfu_unknown_name = 0x7f0e0065;
        public static final int status_bar_notification_info_overflow = 0x7f0e0239;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f0127;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0128;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0129;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f012a;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f012b;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0f012c;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f012d;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f012e;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f012f;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0130;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01a8;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01a9;
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f0300cf, 0x7f0300d0, 0x7f0300d1, 0x7f0300d2,
                0x7f0300d3, 0x7f0300d4
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f0300cd,
                0x7f0300d5, 0x7f0300d6
        };
    }
}
