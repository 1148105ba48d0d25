package com.quanoto.idnice.deps.service;

public final class R {
  private R() {}
}
