package app.config;

/**
 * App-wide settings. The server's base URL is the base_url setting in res/values, which the
 * Application hands in at start; the system property "base.url" points it elsewhere.
 */
public class Constants {

    public static final Keys keys = new Keys();

    public static class Keys {
        private String baseUrl;

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBaseUrl() {
            return System.getProperty("base.url", baseUrl);
        }
    }
}
