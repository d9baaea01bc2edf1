// Stand-in for Google Play services: a call's outcome, which the stand-in has at once.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result>
{
    private final R m_result;

    public PendingResult(R result)
    {
        m_result = result;
    }

    public R await()
    {
        return m_result;
    }

    public void setResultCallback(ResultCallback<? super R> callback)
    {
        callback.onResult(m_result);
    }
}
