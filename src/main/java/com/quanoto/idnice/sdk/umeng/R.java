package com.quanoto.idnice.sdk.umeng;

public final class R {
    private R() {
    }
}
