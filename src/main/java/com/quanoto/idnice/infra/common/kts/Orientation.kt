package com.quanoto.idnice.infra.common.kts

/** The direction a view expands or collapses in. */
enum class Orientation {
    VERTICAL,
    HORIZONTAL
}
