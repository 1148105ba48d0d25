package com.quanoto.idnice.deps.service.model.response

/**
 * <p>
 * 分页数据列表
 *
 * @param page  当前页，从 1 开始
 * @param limit 每页数
 * @param total 总数
 * @param hasNext 是否有下一页
 * @param list 数据列表
 */
data class DataList<T>(
        var page: Int,      // 当前页，从 1 开始
        var limit: Int,     // 每页数
        val total: Int,     // 总数
        val hasNext: Boolean = true,
        val list: List<T>? = null
) {

    /**
     * Pages start at 1, so page 0 or a negative page also counts as the first.
     */
    val isFirstPage: Boolean
        get() = page <= 1
}
