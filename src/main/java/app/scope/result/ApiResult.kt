/*
 * Holds one response: an integer code, a message, a typed payload and an optional log id.
 */
package app.scope.result

/**
 * All fields are mutable vars; logId defaults to null when omitted.
 */
data class ApiResult<T>(
    var code:Int,
    var message:String,
    var data:T,
    var logId:String?=null
)
