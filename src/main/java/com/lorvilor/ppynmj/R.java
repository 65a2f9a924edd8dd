package com.lorvilor.ppynmj;

public final class R {

    public static final class xml {
        public static final int install_file = 2131492864;
        public static final int provider_paths = 2131492865;
    }

    public static final class styleable {
        public static final int ExtendedListView_scrollBarPanel = 0;
        public static final int ExtendedListView_scrollBarPanelInAnimation = 1;
        public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;
        public static final int[] ExtendedListView = {R.attr.scrollBarPanel, R.attr.scrollBarPanelInAnimation, R.attr.scrollBarPanelOutAnimation};
    }

    public static final class style {
        public static final int APPTheme = 2131361792;
        public static final int AppBaseTheme = 2131361793;
        public static final int OnePxDivider = 2131361794;
        public static final int OnePxDivider_Vertical = 2131361795;
        public static final int conversationsa_dialog = 2131361796;
    }

    public static final class string {
        public static final int action_about_us = 2131296256;
        public static final int action_back = 2131296257;
        public static final int action_clear = 2131296258;
        public static final int action_device_token = 2131296259;
        public static final int action_diagnosis = 2131296260;
        public static final int action_help_center = 2131296261;
        public static final int action_search = 2131296262;
        public static final int action_setting = 2131296263;
        public static final int alidun = 2131296264;
        public static final int app_name = 2131296265;
        public static final int auth_ins = 2131296266;
        public static final int auth_ins_info = 2131296267;
        public static final int cancel = 2131296268;
        public static final int clearCache = 2131296269;
        public static final int confirm = 2131296270;
        public static final int copyToken = 2131296271;
        public static final int default_filedownloader_notification_content = 2131296272;
        public static final int default_filedownloader_notification_title = 2131296273;
        public static final int delTag = 2131296274;
        public static final int device = 2131296275;
        public static final int device_hint = 2131296276;
        public static final int device_title = 2131296277;
        public static final int download_prompt = 2131296278;
        public static final int go_download = 2131296279;
        public static final int register = 2131296280;
        public static final int registerAccount = 2131296281;
        public static final int strNetworkTipsCancelBtn = 2131296282;
        public static final int strNetworkTipsConfirmBtn = 2131296283;
        public static final int strNetworkTipsMessage = 2131296284;
        public static final int strNetworkTipsTitle = 2131296285;
        public static final int strNotificationClickToContinue = 2131296286;
        public static final int strNotificationClickToInstall = 2131296287;
        public static final int strNotificationClickToRetry = 2131296288;
        public static final int strNotificationClickToView = 2131296289;
        public static final int strNotificationDownloadError = 2131296290;
        public static final int strNotificationDownloadSucc = 2131296291;
        public static final int strNotificationDownloading = 2131296292;
        public static final int strNotificationHaveNewVersion = 2131296293;
        public static final int strToastCheckUpgradeError = 2131296294;
        public static final int strToastCheckingUpgrade = 2131296295;
        public static final int strToastYourAreTheLatestVersion = 2131296296;
        public static final int strUpgradeDialogCancelBtn = 2131296297;
        public static final int strUpgradeDialogContinueBtn = 2131296298;
        public static final int strUpgradeDialogFeatureLabel = 2131296299;
        public static final int strUpgradeDialogFileSizeLabel = 2131296300;
        public static final int strUpgradeDialogInstallBtn = 2131296301;
        public static final int strUpgradeDialogRetryBtn = 2131296302;
        public static final int strUpgradeDialogUpdateTimeLabel = 2131296303;
        public static final int strUpgradeDialogUpgradeBtn = 2131296304;
        public static final int strUpgradeDialogVersionLabel = 2131296305;
        public static final int tag = 2131296306;
        public static final int unregister = 2131296307;
        public static final int version = 2131296308;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131230720;
        public static final int qc_logo = 2131230721;
    }

    public static final class layout {
        public static final int dialog_isinstall_cn = 2131165184;
        public static final int main_activity_layout = 2131165185;
    }

    public static final class id {
        public static final int line1 = 2131099648;
        public static final int myActivityLayout = 2131099649;
        public static final int txt1 = 2131099650;
        public static final int txt2 = 2131099651;
        public static final int webViewLayout = 2131099652;
    }

    public static final class drawable {
        public static final int icon = 2131034112;
        public static final int launch = 2131034113;
        public static final int main_shape_bg = 2131034114;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
        public static final int dd_dp1 = 2130968578;
        public static final int dd_dp10 = 2130968579;
        public static final int dd_dp11 = 2130968580;
        public static final int dd_dp12 = 2130968581;
        public static final int dd_dp13 = 2130968582;
        public static final int dd_dp14 = 2130968583;
        public static final int dd_dp15 = 2130968584;
        public static final int dd_dp16 = 2130968585;
        public static final int dd_dp17 = 2130968586;
        public static final int dd_dp18 = 2130968587;
        public static final int dd_dp19 = 2130968588;
        public static final int dd_dp2 = 2130968589;
        public static final int dd_dp20 = 2130968590;
        public static final int dd_dp25 = 2130968591;
        public static final int dd_dp3 = 2130968592;
        public static final int dd_dp30 = 2130968593;
        public static final int dd_dp35 = 2130968594;
        public static final int dd_dp36 = 2130968595;
        public static final int dd_dp4 = 2130968596;
        public static final int dd_dp40 = 2130968597;
        public static final int dd_dp45 = 2130968598;
        public static final int dd_dp49 = 2130968599;
        public static final int dd_dp5 = 2130968600;
        public static final int dd_dp50 = 2130968601;
        public static final int dd_dp6 = 2130968602;
        public static final int dd_dp68 = 2130968603;
        public static final int dd_dp7 = 2130968604;
        public static final int dd_dp8 = 2130968605;
        public static final int dd_dp85 = 2130968606;
        public static final int dd_dp9 = 2130968607;
        public static final int sp10 = 2130968608;
        public static final int sp11 = 2130968609;
        public static final int sp12 = 2130968610;
        public static final int sp13 = 2130968611;
        public static final int sp14 = 2130968612;
        public static final int sp15 = 2130968613;
        public static final int sp16 = 2130968614;
        public static final int sp17 = 2130968615;
        public static final int sp18 = 2130968616;
        public static final int sp19 = 2130968617;
        public static final int sp20 = 2130968618;
        public static final int sp9 = 2130968619;
    }

    public static final class color {
        public static final int black = 2130903040;
        public static final int color_e1e1e1 = 2130903041;
        public static final int colormain_565656 = 2130903042;
        public static final int colormain_565864 = 2130903043;
        public static final int divider_color = 2130903044;
        public static final int fuxk_base_color_white = 2130903045;
        public static final int fuxk_base_divide_line_color = 2130903046;
        public static final int gray = 2130903047;
        public static final int orderline_e1e1e1 = 2130903048;
        public static final int titlecolor = 2130903049;
        public static final int white = 2130903050;
    }

    public static final class attr {
        public static final int scrollBarPanel = 2130837504;
        public static final int scrollBarPanelInAnimation = 2130837505;
        public static final int scrollBarPanelOutAnimation = 2130837506;
    }

    public static final class anim {
        public static final int in = 2130771968;
        public static final int in_animation = 2130771969;
        public static final int out = 2130771970;
        public static final int out_animation = 2130771971;
    }
}
