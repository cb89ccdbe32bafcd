package com.lanlaria.uwaa.http.entity

/**
 * 楼层剧集的扩展信息；客户端不读取其中字段
 */
class Ext
