package com.quanoto.idnice.sdk.jpush;

public final class R {
    private R() {
    }
}
