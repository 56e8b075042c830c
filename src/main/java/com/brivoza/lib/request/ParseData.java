package com.brivoza.lib.request;

public abstract class ParseData {
    public abstract void ParseData(ARequest.ARequestResult result, String result1, Class<?> clazz);
}
