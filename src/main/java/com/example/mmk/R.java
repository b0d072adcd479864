package com.example.mmk;

/** Класс для ссылок на ресурсы приложения. */
public final class R {
    private R() {}

    /** Ресурсы строк. */
    public static final class string {
        private string() {}

        public static int app_name = 2131689500;

        public static int change_group = 2131689508;

        public static int login = 2131689521;

        public static int password = 2131689621;

        public static int username = 2131689634;
    }

    /** Ресурсы стилей. */
    public static final class style {
        private style() {}

        public static int Base_Theme_MMK = 2131755095;

        public static int Theme_MMK = 2131755551;
    }

    /** Ресурсы цветов. */
    public static final class color {
        private color() {}

        public static int black = 2131034145;

        public static int blue_mmk = 2131034146;

        public static int ic_launcher_background = 2131034207;

        public static int white = 2131034855;
    }

    /** Ресурсы разметки. */
    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;

        public static int groups = 2131427373;

        public static int login = 2131427374;

        public static int profile = 2131427432;
    }

    /** Ресурсы drawables. */
    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165323;

        public static int ic_launcher_foreground = 2131165324;
    }

    /** Ресурсы mipmap. */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_foreground = 2131558401;

        public static int ic_launcher_round = 2131558402;
    }

    /** Ресурсы элементов интерфейса пользователя. */
    public static final class id {
        private id() {}

        public static int btn_not = 2131230818;

        public static int button = 2131230819;

        public static int button2 = 2131230820;

        public static int button3 = 2131230821;

        public static int groups = 2131230929;

        public static int groups_linear = 2131230930;

        public static int linear_profile = 2131230961;

        public static int loginText = 2131230964;

        public static int passwordText = 2131231055;

        public static int textView = 2131231173;
    }

    /** Ресурсы xml. */
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131886080;

        public static int data_extraction_rules = 2131886081;
    }
}
