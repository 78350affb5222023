package com.dorbevex.android;

public final class R {

	public final static class layout {

		public static final int in_app_dialog = 0x7f030067;
	}

	public final static class id {

		public static final int adjust_height = 0x7f0d005c;

		public static final int adjust_width = 0x7f0d005d;

		public static final int auto = 0x7f0d0074;

		public static final int button1 = 0x7f0d01c6;

		public static final int button2 = 0x7f0d01c7;

		public static final int button3 = 0x7f0d01c8;

		public static final int content_view = 0x7f0d01c4;

		public static final int dark = 0x7f0d003b;

		public static final int icon_only = 0x7f0d0071;

		public static final int layout_button_containter = 0x7f0d01c5;

		public static final int light = 0x7f0d003c;

		public static final int none = 0x7f0d0029;

		public static final int standard = 0x7f0d0072;

		public static final int wide = 0x7f0d0073;
	}

	public final static class color {

		public static final int cardview_dark_background = 0x7f0b001e;

		public static final int cardview_light_background = 0x7f0b001f;

		public static final int cardview_shadow_end_color = 0x7f0b0020;

		public static final int cardview_shadow_start_color = 0x7f0b0021;

		public static final int common_google_signin_btn_text_dark = 0x7f0b00d9;

		public static final int common_google_signin_btn_text_dark_default = 0x7f0b0034;

		public static final int common_google_signin_btn_text_dark_disabled = 0x7f0b0035;

		public static final int common_google_signin_btn_text_dark_focused = 0x7f0b0036;

		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0b0037;

		public static final int common_google_signin_btn_text_light = 0x7f0b00da;

		public static final int common_google_signin_btn_text_light_default = 0x7f0b0038;

		public static final int common_google_signin_btn_text_light_disabled = 0x7f0b0039;

		public static final int common_google_signin_btn_text_light_focused = 0x7f0b003a;

		public static final int common_google_signin_btn_text_light_pressed = 0x7f0b003b;

		public static final int common_google_signin_btn_tint = 0x7f0b00db;
	}

	public final static class attr {

		public static final int buttonSize = 0x7f010178;

		public static final int cardBackgroundColor = 0x7f0100c9;

		public static final int cardCornerRadius = 0x7f0100ca;

		public static final int cardElevation = 0x7f0100cb;

		public static final int cardMaxElevation = 0x7f0100cc;

		public static final int cardPreventCornerOverlap = 0x7f0100ce;

		public static final int cardUseCompatPadding = 0x7f0100cd;

		public static final int circleCrop = 0x7f010131;

		public static final int colorScheme = 0x7f010179;

		public static final int contentPadding = 0x7f0100cf;

		public static final int contentPaddingBottom = 0x7f0100d3;

		public static final int contentPaddingLeft = 0x7f0100d0;

		public static final int contentPaddingRight = 0x7f0100d1;

		public static final int contentPaddingTop = 0x7f0100d2;

		public static final int imageAspectRatio = 0x7f010130;

		public static final int imageAspectRatioAdjust = 0x7f01012f;

		public static final int scopeUris = 0x7f01017a;
	}

	public final static class integer {

		public static final int google_play_services_version = 0x7f0e000b;
	}

	public final static class dimen {

		public static final int cardview_compat_inset_shadow = 0x7f080066;

		public static final int cardview_default_elevation = 0x7f080067;

		public static final int cardview_default_radius = 0x7f080068;
	}

	public final static class drawable {

		public static final int common_full_open_on_phone = 0x7f020102;

		public static final int common_google_signin_btn_icon_dark = 0x7f020103;

		public static final int common_google_signin_btn_icon_dark_focused = 0x7f020104;

		public static final int common_google_signin_btn_icon_dark_normal = 0x7f020105;

		public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020106;

		public static final int common_google_signin_btn_icon_disabled = 0x7f020107;

		public static final int common_google_signin_btn_icon_light = 0x7f020108;

		public static final int common_google_signin_btn_icon_light_focused = 0x7f020109;

		public static final int common_google_signin_btn_icon_light_normal = 0x7f02010a;

		public static final int common_google_signin_btn_icon_light_normal_background = 0x7f02010b;

		public static final int common_google_signin_btn_text_dark = 0x7f02010c;

		public static final int common_google_signin_btn_text_dark_focused = 0x7f02010d;

		public static final int common_google_signin_btn_text_dark_normal = 0x7f02010e;

		public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02010f;

		public static final int common_google_signin_btn_text_disabled = 0x7f020110;

		public static final int common_google_signin_btn_text_light = 0x7f020111;

		public static final int common_google_signin_btn_text_light_focused = 0x7f020112;

		public static final int common_google_signin_btn_text_light_normal = 0x7f020113;

		public static final int common_google_signin_btn_text_light_normal_background = 0x7f020114;

		public static final int googleg_disabled_color_18 = 0x7f020139;

		public static final int googleg_standard_color_18 = 0x7f02013a;
	}

	public final static class string {

		public static final int common_google_play_services_enable_button = 0x7f07003b;

		public static final int common_google_play_services_enable_text = 0x7f07003c;

		public static final int common_google_play_services_enable_title = 0x7f07003d;

		public static final int common_google_play_services_install_button = 0x7f07003e;

		public static final int common_google_play_services_install_text = 0x7f07003f;

		public static final int common_google_play_services_install_title = 0x7f070040;

		public static final int common_google_play_services_notification_ticker = 0x7f070041;

		public static final int common_google_play_services_unknown_issue = 0x7f070042;

		public static final int common_google_play_services_unsupported_text = 0x7f070043;

		public static final int common_google_play_services_update_button = 0x7f070044;

		public static final int common_google_play_services_update_text = 0x7f070045;

		public static final int common_google_play_services_update_title = 0x7f070046;

		public static final int common_google_play_services_updating_text = 0x7f070047;

		public static final int common_google_play_services_wear_update_text = 0x7f070048;

		public static final int common_open_on_phone = 0x7f070049;

		public static final int common_signin_button_text = 0x7f07004a;

		public static final int common_signin_button_text_long = 0x7f07004b;
	}

	public static final class styleable {
		public static final int[] CardView = {
			0x0101013f, 0x01010140, 0x7f0100c9, 0x7f0100ca, 
			0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce, 
			0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 
			0x7f0100d3
		};

		public static final int CardView_android_minWidth = 0x00000000;

		public static final int CardView_android_minHeight = 0x00000001;

		public static final int CardView_cardBackgroundColor = 0x00000002;

		public static final int CardView_cardCornerRadius = 0x00000003;

		public static final int CardView_cardElevation = 0x00000004;

		public static final int CardView_cardMaxElevation = 0x00000005;

		public static final int CardView_cardUseCompatPadding = 0x00000006;

		public static final int CardView_cardPreventCornerOverlap = 0x00000007;

		public static final int CardView_contentPadding = 0x00000008;

		public static final int CardView_contentPaddingLeft = 0x00000009;

		public static final int CardView_contentPaddingRight = 0x0000000a;

		public static final int CardView_contentPaddingTop = 0x0000000b;

		public static final int CardView_contentPaddingBottom = 0x0000000c;

		public static final int[] LoadingImageView = {
			0x7f01012f, 0x7f010130, 0x7f010131
		};

		public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;

		public static final int LoadingImageView_imageAspectRatio = 0x00000001;

		public static final int LoadingImageView_circleCrop = 0x00000002;

		public static final int[] SignInButton = {
			0x7f010178, 0x7f010179, 0x7f01017a
		};

		public static final int SignInButton_buttonSize = 0x00000000;

		public static final int SignInButton_colorScheme = 0x00000001;

		public static final int SignInButton_scopeUris = 0x00000002;
	}

	public final static class style {

		public static final int Base_CardView = 0x7f0900a4;

		public static final int CardView = 0x7f090097;

		public static final int CardView_Dark = 0x7f0900d4;

		public static final int CardView_Light = 0x7f0900d5;
	}
}
