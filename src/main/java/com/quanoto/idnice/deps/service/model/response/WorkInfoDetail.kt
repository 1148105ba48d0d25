/*
 * Holds one work's full detail as a plain response model with no behaviour: category, material,
 * process and style ids and names, product text, generated 2D, 3D and patent image results with
 * their statuses, and the owner's avatar, nickname and social counts.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * As a data class, equals, hashCode and copy cover every constructor property; the var ones
 * (threeDModelGenerateStatus, the patent image fields, applyId, isPublic, beUsedNum, allowRemake,
 * creationExperience) can change after construction, which changes equality too. Nullable lists
 * may be null, not just empty.
 */
data class WorkInfoDetail(
    val categoryId: Int,
    val categoryName: String,
    val certificates: List<Certificate>?,
    val createTime: String,
    val customFeatureList: List<String>?,
    val customParamList: List<String>?,
    val firstCategoryId: Int,
    val firstCategoryName: String,
    val generateStatus: Int,
    val id: Int,
    val materialId: Int,
    val materialName: String,
    val mediaType: Int,
    val paramValueList: List<ParamValueInfo>?,
    val pdfList: List<Pdf>?,
    val processId: Int,
    val processName: String,
    val productDesc: String,
    val productDetailOptimization: String? = null,
    val productFeatureList: List<ProductFeature>?,
    val productName: String,
    val productIntent: String?,
    val referenceImage: String?,
    val remark: String,
    val styleId: Int,
    val styleName: String,
    val threeDModel: ThreeDModel?,
    val threeDModelList: List<ThreeDModel>?,
    var threeDModelGenerateStatus: String?,
    val twoDImage: TwoDImage?,
    val twoDImageGenerateStatus: String?,
    val userId: Int,
    var patentProductImage: String? = null,
    var patentProductImageGenerateStatus: String? = null,
    var applyId: Int? = null,
    val avatar: String,
    val nickname: String,
    val likeCount: Int,
    val collectCount: Int,
    val shareCount: Int,
    val isFocus: Boolean,
    val isLike: Boolean,
    val isCollect: Boolean,
    var isPublic: Int = 0, // 是否公开
    var beUsedNum: Int,
    var allowRemake: Int = 0,
    var creationExperience: String? = null //创作心得
)
