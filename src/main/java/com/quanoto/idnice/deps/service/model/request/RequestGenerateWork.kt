/*
 * Request body for generating a work from catalog ids, chosen parameter and feature ids, product
 * text and optional idea, image and template references.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestGenerateWork(
    val categoryId: Int,
    val styleId: Int,
    val materialId: Int,
    val processId: Int,
    val paramValueIds: List<Int>,
    val customParams: List<String>?,
    val featureIds: List<Int>,
    val customFeatures: List<String>?,
    val productIntent: String? = null,
    val productName: String,
    val productDesc: String,
    val productDetailOptimization: String? = null,
    val ideaId: Int? = null,
    val twoDImage: String? = null,
    var regenerate: Boolean = false,
    val useIdeaId: Int? = null,
    val useTemplateId: Int? = null
) {
    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy ignore it.
     */
    var referenceImage: String? = null
}
