package com.quanoto.idnice.module.asset.works.generate

/**
 * 产品风格轮播（WorkGenerate2Fragment），与 ProductStylesAdapter 相同。
 */
class ProductStylesAdapter2(fragment: WorkGenerate2Fragment) : ProductStylesAdapter(fragment)
