package com.quanoto.idnice.deps.service.model.response

data class ParentOrder(
    val id: Int, // 申请单ID
    val applyNo: String = "", // 业务单号
    val applicationType: Int = 1 // 申请类型
) {
    /**
     * Body properties are outside equals and hashCode, and copy() resets them to these defaults.
     */
    var isCancelled: Boolean = false // 是否已取消
        private set
    var patentName: String? = null // 专利名称
        private set
    val feeTotal: String = "" // 费用合计
    val applicationTypeDesc: String = "" // 申请类型描述
    val flowType: String = "" // 节点类型
    val applyStatusDesc: String = "" // 申请状态描述
    val nodeRecord: String = "" // 进度描述
    /**
     * -1 is the default when no value is set.
     */
    val applyStatus: Int = -1 // 办理进度
    val failType: Int = -1 // 失败类型
    val failDesc: String = "" // 失败描述
    val productImageUrls: List<String> = emptyList() // 商品图片列表
    val createTime: String = "" // 创建时间
}
