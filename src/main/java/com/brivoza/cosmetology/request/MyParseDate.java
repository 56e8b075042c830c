/*
 * Turns a raw JSON response into an ARequestResult. A false "ok" flag marks a failure with the
 * server's message; otherwise the payload is parsed into cls, and any exception marks an error
 * with its message in errCode.
 */
package com.brivoza.cosmetology.request;

import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.request.bean.BaseListBean;
import com.brivoza.lib.request.ARequest;
import com.brivoza.lib.request.JsonParser;
import com.brivoza.lib.request.ParseData;

import org.json.JSONObject;

public class MyParseDate extends ParseData
{
    @Override
    public void ParseData(ARequest.ARequestResult result, String response, Class<?> cls)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean("ok"))
            {
                result.status = ARequest.REQUEST_FAIL;
                // If the "message" key is missing, getString throws, and the catch below turns the
                // failure into REQUEST_ERROR.
                result.errMsg = jsonObject.getString("message");
            }
            else
            {
                // cls needs a no-arg constructor. A BaseBean or BaseListBean type gets the whole
                // response parsed; any other type gets only the "res" value, so
                // {"ok":true,"res":{...}} yields just the inner object.
                if(!(cls.newInstance() instanceof BaseBean) && !(cls.newInstance() instanceof BaseListBean))
                    result.result = JsonParser.parseJsonObject(cls, jsonObject.getString("res"));
                else
                    result.result = JsonParser.parseJsonObject(cls, response);
                result.status = ARequest.REQUEST_SUCCESS;
            }

        } catch (Exception e)
        {
            result.status = ARequest.REQUEST_ERROR;
            result.errCode = e.getMessage();
        }
    }
}
