package fenretix.com.slideexpandablelistview;

public final class R {

    public static final class id {
        public static final int expandable = 2131558418;
        public static final int expandable_toggle_button = 2131558419;


    }
}
