// Stand-in for Calligraphy's CalligraphyConfig: keeps the default font path.
package uk.co.chrisjenx.calligraphy;

public class CalligraphyConfig {
    private static CalligraphyConfig instance = new Builder().build();

    private final String fontPath;

    private CalligraphyConfig(Builder builder) {
        fontPath = builder.fontPath;
    }

    public static void initDefault(CalligraphyConfig config) {
        instance = config;
    }

    public static CalligraphyConfig get() {
        return instance;
    }

    public String getFontPath() {
        return fontPath;
    }

    public static class Builder {
        private String fontPath;

        public Builder setDefaultFontPath(String defaultFontAssetPath) {
            fontPath = defaultFontAssetPath;
            return this;
        }

        /**
         * The attribute id is ignored here, so a per-view font attribute has no effect, unlike
         * Calligraphy.
         */
        public Builder setFontAttrId(int fontAssetAttrId) {
            return this;
        }

        public CalligraphyConfig build() {
            return new CalligraphyConfig(this);
        }
    }
}
