/*
 * Contract for turning a response body into the fields of an ARequestResult.
 */
package com.brivoza.lib.request;

public abstract class ParseData {
    public abstract void ParseData(ARequest.ARequestResult result, String response, Class<?> clazz);
}
