package com.lanlaria.uwaa.http.entity

/**
 * Data of a response that carries no fields.
 */
class EmptyEntity
