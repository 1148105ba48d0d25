package com.quanoto.idnice.infra.storage;

public final class R {

    private R() {}

}
