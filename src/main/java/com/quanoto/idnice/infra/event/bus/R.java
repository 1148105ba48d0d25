package com.quanoto.idnice.infra.event.bus;

public final class R {
    private R() {}
}
