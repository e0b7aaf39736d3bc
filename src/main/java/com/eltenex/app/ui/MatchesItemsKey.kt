/*
 * Maps a list index to the key that key computes for items[index].
 */
package com.eltenex.app.ui

class MatchesItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
