// Stand-in for Google Play services: a status code; the stand-in's carry no message or resolution.
package com.google.android.gms.common.api;

public final class Status implements Result
{
    private final int m_statusCode;

    public Status(int statusCode)
    {
        m_statusCode = statusCode;
    }

    public boolean isSuccess()
    {
        return m_statusCode <= CommonStatusCodes.SUCCESS;
    }

    public int getStatusCode()
    {
        return m_statusCode;
    }

    public String getStatusMessage()
    {
        return null;
    }

    public boolean hasResolution()
    {
        return false;
    }

    @Override
    public Status getStatus()
    {
        return this;
    }
}
