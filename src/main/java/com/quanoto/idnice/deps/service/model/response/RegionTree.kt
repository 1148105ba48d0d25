package com.quanoto.idnice.deps.service.model.response

data class RegionTree(
    var child: List<RegionTree>?,
    val parentId: Int,
    val regionId: Int,
    val regionName: String,
    val regionType: Int,
    var firstLetter: String = "",
) {
    /**
     * Null and empty child lists both count as a leaf.
     */
    val isLeaf get() = child.isNullOrEmpty()

    // Children ordered by first letter, computed from the current child list
    val sortedChildren: List<RegionTree>
        get() = child?.sortedBy {
            // Equal letters keep their original order.
            it.firstLetter
        } ?: emptyList()
}
