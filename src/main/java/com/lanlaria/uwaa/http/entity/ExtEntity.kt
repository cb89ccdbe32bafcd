package com.lanlaria.uwaa.http.entity

/**
 * 充值项的扩展信息；客户端不读取其中字段
 */
class ExtEntity
