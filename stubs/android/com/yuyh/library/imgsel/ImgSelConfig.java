// Stand-in for the yuyh image selector (not served): how ImgSelActivity looks and shows pictures.
package com.yuyh.library.imgsel;

/**
 * Keeps only the loader, title text and colours and back icon; the other Builder options are
 * dropped, whereas the yuyh selector applies them.
 */
public class ImgSelConfig {
    final ImageLoader loader;
    final String title;
    final int titleColor;
    final int titleBgColor;
    final int backResId;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        title = b.title;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        backResId = b.backResId;
    }

    public static class Builder {
        private final ImageLoader loader;
        private String title = "";
        private int titleColor, titleBgColor, backResId;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            backResId = resId;
            return this;
        }

        // The picker returns the one picture tapped: it has no multi-select, count limit, camera row or confirm button.
        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
