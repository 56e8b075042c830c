/*
 * Plain field holder for a message's id, title, content, state, time and order.
 */
package com.brivoza.cosmetology.JPush;

public class MessageModel {

    public int messageId ;
    public String title;
    public String content;
    public int messageSt ;
    public long createTime ;
    public int orderNum;
}
