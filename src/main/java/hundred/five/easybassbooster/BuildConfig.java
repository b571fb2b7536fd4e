package hundred.five.easybassbooster;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
