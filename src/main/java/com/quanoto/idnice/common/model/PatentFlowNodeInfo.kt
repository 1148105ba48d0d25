package com.quanoto.idnice.common.model

/**
 * 申请流程
 * flowType:申请节点类型
 * applyStatus:申请状态
 * applyStatusDesc:申请状态描述
 * nodeRecord:节点提交记录
 * failType:失败类型，默认 -1
 * failDesc:失败原因
 */

data class PatentFlowNodeInfo(
    val flowType: String,
    val applyStatusDesc: String,
    val nodeRecord: String,
    val applyStatus: Int,
    val failType: Int = -1,
    val failDesc: String? = ""
)
