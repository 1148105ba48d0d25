/*
 * Holds what the server returns about an app version: download link and size, title, changelog
 * text, and integer codes for update, forced update and download type.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * Every field is var, and only appType has a default, 2.
 */
data class AppVersionInfo(
    var versionCode: String,                // app强制升级版本
    var appType: Int = 2,                  // app类型
    var appChannel: String,                 // 应用市场名字
    var appUrl:String,                      //app下载地址
    var appSize: String,                   // app下载大小
    var appTitle: String,                   // 标题
    var appContent: String,                 // 升级内容
    var versionStatus: Int,                // 是否升级版本
    var forceUpdate: Int,                  // 是否强制升级版本
    var downloadType: Int                 // 下载类型
)
