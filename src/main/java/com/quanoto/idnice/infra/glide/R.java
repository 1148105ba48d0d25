package com.quanoto.idnice.infra.glide;

public final class R {

    private R() {}

    public static final class drawable {

        public static int bg_default_placeholder = 0x7f08008c;

        private drawable() {}
    }
}
