package com.quanoto.idnice.deps.service.model.response

/**
 * isEnable is an Int flag, not a Boolean, so compare it numerically.
 */
data class ParentApplyFlowNode(
    val createTime: String, // 创建时间
    val flowName: String, // 节点名称
    val flowType: String, // 节点类型
    val id: Int, // ID
    val isEnable: Int, // 是否启用
    val record: String, // 备注
    val sceneType: Int, // 场景类型
    val sort: Int // 节点排序
)
