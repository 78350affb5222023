package daldalor.malakoff;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "daldalor.malakoff";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prd";
  public static final int VERSION_CODE = 834286;
  public static final String VERSION_NAME = "20.1.1";
  public static final String INBENTA_URL = "https://faq-app.example/";
  public static final String SVI_URL = "https://callback-app.example/servlet/services/WebCallBack";
}
