/*
 * Resumes a waiting group-detail lookup with the Result that the service's shared toResult
 * conversion builds from a Volley failure.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetGroupErrorListener(
    private val continuation: CancellableContinuation<FamilyService.Result<FamilyGroupDetail>>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resume(with(FamilyService) { error.toResult() })
    }
}
