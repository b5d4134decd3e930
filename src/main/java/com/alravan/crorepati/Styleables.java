package com.alravan.crorepati;

/**
 * The attribute sets that the custom views read, as aapt makes them from res/values/attrs.xml.
 */
public class Styleables {

    public static class OptionStyleable {
        public static final int[] Option = R.styleable.Option;
    }
}
