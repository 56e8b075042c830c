/*
 * A custom RongIM message type that carries a product's name, image URL and price as JSON text.
 * getInstance builds {"content": {...}} and decodes it through the byte constructor, which keeps
 * the value under "content" as a string. encode writes that string back under the same key, and
 * each getter parses it again on every call. The Parcel path copies only that one string. sendTo
 * sends the message to one user in a private conversation.
 */
package com.brivoza.cosmetology.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "app:custom" names this type on the wire; the flags mark it as stored and counted.
 */
@MessageTag(value = "app:custom", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ProductMessageContentView extends MessageContent {

    /**
     * JSON object text with the keys name, imageUrl and price.
     */
    private String content;

    public ProductMessageContentView(byte[] data){
        super(data);

        //消息中的字段属性
        try {
            // If the bytes don't parse or lack "content", the stack trace is printed and content
            // stays null.
            JSONObject json = new JSONObject(new String(data,"UTF-8"));
            content = json.getString("content");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public ProductMessageContentView(Parcel in){
        // Reads the single string that writeToParcel writes, so the two must stay in step.
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    public static final Parcelable.Creator<ProductMessageContentView> CREATOR = new Parcelable.Creator<ProductMessageContentView>() {

        @Override
        public ProductMessageContentView createFromParcel(Parcel source) {
            return new ProductMessageContentView(source);
        }

        @Override
        public ProductMessageContentView[] newArray(int size) {
            return new ProductMessageContentView[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null if the UTF-8 conversion fails, and then null is returned.
        byte[] result = null;
        try {
            result = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getImg(){
        String img = null;
        try {
            // A missing "imageUrl" key or content that isn't valid JSON makes this return null.
            img = new JSONObject(content).getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return img;
    }

    public String getName(){
        String name = null;
        try {
            // Like getImg, a missing key or bad JSON returns null.
            name = new JSONObject(content).getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return name;
    }

    public String getPrice(){
        String price = null;
        try {
            // The price is kept as text, so no number formatting is applied.
            price = new JSONObject(content).getString("price");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return price;
    }

    /**
     * For instance name "Cream" and price "99" give
     * {"content":{"name":"Cream","imageUrl":...,"price":"99"}}, whose product object becomes the
     * content string. Any failure returns null.
     */
    public static ProductMessageContentView getInstance(String imgUrl, String name, String price){
        ProductMessageContentView message = null;
        JSONObject product = new JSONObject();
        JSONObject json = new JSONObject();
        try{
            product.put("name",name);
            product.put("imageUrl",imgUrl);
            product.put("price", price);

            json.put("content",product);

            message = new ProductMessageContentView(json.toString().getBytes("UTF-8"));
        } catch (Exception e){
            e.printStackTrace();
        }
        return message;
    }

    public void sendTo(String userId){
        // The two empty strings are the push content and push data. Both the success and the error
        // callbacks do nothing.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE,userId, this, "","", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
