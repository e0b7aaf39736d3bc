package com.eltenex.app.data

data class RidePoolMemberSummary(
    val uid: String,
    val name: String,
    val stayHomeLabel: String,
)
