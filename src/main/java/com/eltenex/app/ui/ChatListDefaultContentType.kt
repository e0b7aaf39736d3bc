package com.eltenex.app.ui

// Default content type for chat list items: none.
object ChatListDefaultContentType : (Any?) -> Nothing? {

    /**
     * Gives null for every item, whatever its type.
     */
    override fun invoke(item: Any?): Nothing? = null

}
