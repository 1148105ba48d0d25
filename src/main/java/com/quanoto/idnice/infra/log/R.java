package com.quanoto.idnice.infra.log;

public final class R {

    private R() {}
}
