package com.quanoto.idnice.infra.network;

public final class R {

    private R() {}
}
