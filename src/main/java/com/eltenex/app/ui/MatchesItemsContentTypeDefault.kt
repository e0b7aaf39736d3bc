package com.eltenex.app.ui

/**
 * Default content type for the Matches candidate list: every candidate has a
 * `null` content type.
 */
object MatchesItemsContentTypeDefault: Function1<Any?, Any?> {
    /**
     * The candidate is ignored, so every row shares one content type.
     */
    override fun invoke(matchCandidate: Any?): Nothing? {
        return null
    }
}
