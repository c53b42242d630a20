/*
 * Holds one record's amount, time, type, status code and display texts; Serializable so it can be
 * carried in an Intent or Bundle.
 */
package com.dalnora.pack.fragment.withdraw.entry

import java.io.Serializable

data class RecordEntity(
    val amount: Double,
    val desc: String,
    val extract_time: String,
    val extract_type: String,
    val status: Int,
    val title: String,
    val tip: String
) : Serializable
