/*
 * Feeds JSON answer strings through MyParseDate.ParseData and checks the ARequestResult it fills:
 * status, errMsg, errCode and the bean in result. The cases cover the two ways an ok answer is
 * read, which are the nested res object for LoginBean and the whole object for VersionBean and
 * MessageList. They also cover the not-ok path and the unparseable path.
 */
package com.brivoza.cosmetology.request;

import com.brivoza.cosmetology.request.bean.LoginBean;
import com.brivoza.cosmetology.request.bean.MessageList;
import com.brivoza.cosmetology.request.bean.VersionBean;
import com.brivoza.lib.request.ARequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyParseDateTest {

    /**
     * ParseData writes into the result it is handed instead of returning one, so every case starts
     * from a fresh ARequestResult.
     */
    private static ARequest.ARequestResult parse(String answer, Class<?> clazz) {
        ARequest.ARequestResult result = new ARequest.ARequestResult();
        new MyParseDate().ParseData(result, answer, clazz);
        return result;
    }

    @Test
    public void okAnswerReadsResForOtherBeans() {
        // With ok true and res holding an object, LoginBean is built from res and not from the top
        // level where message sits. The values 2 and 12.5 check int and double mapping.
        ARequest.ARequestResult r = parse("{\"ok\":true,\"message\":\"登录成功\",\"res\":{\"telephone\":\"13800000001\",\"userType\":2,\"balance\":12.5}}", LoginBean.class);
        assertEquals(ARequest.REQUEST_SUCCESS, r.status);
        LoginBean bean = (LoginBean) r.result;
        assertEquals("13800000001", bean.telephone);
        assertEquals(2, bean.userType);
        assertEquals(12.5, bean.balance, 0);
    }

    @Test
    public void okAnswerReadsWholeObjectForBaseBeans() {
        // Here res is a plain string and versionNo sits beside it, so the bean is read from the
        // whole object, and the string lands in the bean's own res field.
        VersionBean version = (VersionBean) parse("{\"ok\":true,\"res\":\"说明\",\"versionNo\":\"1.1\"}", VersionBean.class).result;
        assertEquals("1.1", version.versionNo);
        assertEquals("说明", version.res);
        // totalPage comes from the top level, while res becomes a list of nested beans; element 0
        // carries messageId 7 and its title.
        MessageList list = (MessageList) parse("{\"ok\":true,\"totalPage\":3,\"res\":[{\"messageId\":7,\"title\":\"新订单\"}]}", MessageList.class).result;
        assertEquals(3, list.totalPage);
        assertEquals(7, list.res.get(0).messageId);
        assertEquals("新订单", list.res.get(0).title);
    }

    @Test
    public void notOkAnswerGivesItsMessage() {
        // With ok false the status is REQUEST_FAIL, the server's message becomes errMsg and no
        // bean is built.
        ARequest.ARequestResult r = parse("{\"ok\":false,\"message\":\"密码错误\"}", LoginBean.class);
        assertEquals(ARequest.REQUEST_FAIL, r.status);
        assertEquals("密码错误", r.errMsg);
        assertNull(r.result);
    }

    @Test
    public void brokenAnswerIsAnError() {
        // Text that is not JSON must give REQUEST_ERROR with errCode set instead of letting an
        // exception escape ParseData.
        ARequest.ARequestResult r = parse("<html>502</html>", LoginBean.class);
        assertEquals(ARequest.REQUEST_ERROR, r.status);
        assertNotNull(r.errCode);
    }
}
