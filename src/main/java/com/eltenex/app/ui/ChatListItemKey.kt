/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.eltenex.app.ui

class ChatListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
