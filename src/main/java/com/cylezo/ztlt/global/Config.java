package com.cylezo.ztlt.global;

public class Config {

    public static class IsShowDebug {
        public static final boolean Log = false;
        public static final boolean Toast = true;
    }

    public static class Switch{
        public static final boolean isOnline = true;
    }
}
