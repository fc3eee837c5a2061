/*
 * A MutableLiveData whose every value is an ApiResult wrapping a T; it adds no members of its own.
 */
package live.events;

import app.scope.result.ApiResult;

import androidx.lifecycle.MutableLiveData;

public final class EventLiveData<T> extends MutableLiveData<ApiResult<T>> {
}
