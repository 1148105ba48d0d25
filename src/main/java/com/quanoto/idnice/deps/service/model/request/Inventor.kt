package com.quanoto.idnice.deps.service.model.request

/** One inventor named in a patent application. */
data class Inventor(
    var realName: String = "",
    var identityCardNo: String = ""
)
