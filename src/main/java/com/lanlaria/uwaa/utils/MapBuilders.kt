package com.lanlaria.uwaa.utils

/**
 * 构建 Map 的工具方法
 *
 * 如果多个源元素映射到 Map 中的同一个 key，以第一个为准，后续碰撞将被忽略。
 *
 * @param transform 将源元素转换为 (key, value) Pair 的函数
 * @return 按源顺序构建的 Map，首次命中 key 为准
 */
fun <T, K : Any, V : Any> Iterable<T>.associateFirstWins(
    transform: (T) -> Pair<K, V>
): Map<K, V> {
    val result = mutableMapOf<K, V>()
    for (element in this) {
        val (key, value) = transform(element)
        // A later pair never overwrites an earlier one, so (a,1) then (a,2) gives a=1.
        // mutableMapOf keeps insertion order.
        if (key !in result) result[key] = value
    }
    return result
}
