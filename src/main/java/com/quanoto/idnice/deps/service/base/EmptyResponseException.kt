package com.quanoto.idnice.deps.service.base

/** A success answer that carried no data where data was expected. */
class EmptyResponseException : Exception("Response data is empty")
