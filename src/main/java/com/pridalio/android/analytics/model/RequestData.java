package com.pridalio.android.analytics.model;

/**
 * The data a request carries; PublicIPRequest only keeps it.
 */
public class RequestData {
}
