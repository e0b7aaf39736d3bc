/*
 * Matching result for one rider; its defaults describe the state before any active ride request.
 */
package com.eltenex.app.data

data class MatchSuggestion(
    val candidateCount: Int = 0,
    val suggestedPoolUserIds: List<String> = emptyList(),
    val candidates: List<MatchCandidate> = emptyList(),
    val summary: String = "No active ride request yet"
)
