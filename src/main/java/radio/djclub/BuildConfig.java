package radio.djclub;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
