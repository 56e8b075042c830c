/*
 * Checks that Yuyue.getData turns an order into label/value rows in a fixed order. The numeric
 * status and mode codes are shown as text, fields left null are dropped, and the address label
 * depends on the mode. The test runs with AppTestCase's setup, so the stub server is started too.
 */
package com.brivoza.cosmetology.request.bean;

import com.brivoza.cosmetology.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class YuyueListTest extends AppTestCase {

    @Test
    public void everyFieldGivesItsRowInOrder() {
        YuyueList.Yuyue order = new YuyueList.Yuyue();
        order.subsId = 7;
        order.processSt = 2;
        order.servMode = 2;
        order.servName = "深层清洁护理";
        order.servTime = "2015-09-18 10:00:00";
        order.salonName = "丽人坊美容院";
        order.beautName = "王小美";
        order.nickName = "张女士";
        order.telNumber = "13900001111";
        order.addrDetail = "玄武区珠江路66号";
        // processSt 2 reads 服务中 and servMode 2 reads 上门服务, and with mode 2 the address row is
        // labelled 服务地址.
        assertEquals("预约单编号=7|预约单状态=服务中|预约项目=深层清洁护理|服务类型=上门服务|预约服务时间=2015-09-18 10:00:00|"
                + "美容院=丽人坊美容院|美容师=王小美|客户=张女士|联系方式=13900001111|服务地址=玄武区珠江路66号|", rows(order));
    }

    @Test
    public void nullFieldsAreLeftOutAndTheModeNamesTheAddress() {
        YuyueList.Yuyue order = new YuyueList.Yuyue();
        order.subsId = 5;
        order.processSt = 5;
        // Unset text fields produce no row. With servMode never set, the mode row still shows 到店服务
        // and there is no address row, and processSt 5 reads 已完成.
        assertEquals("预约单编号=5|预约单状态=已完成|服务类型=到店服务|", rows(order));
        order.servMode = 3;
        order.addrDetail = "鼓楼区中山路88号";
        // Mode 3 reads 接送服务 and labels the same address field 接送地址.
        assertEquals("预约单编号=5|预约单状态=已完成|服务类型=接送服务|接送地址=鼓楼区中山路88号|", rows(order));
    }

    /**
     * Joins each [label, value] pair as label=value| so that a single string comparison checks
     * both the content and the order.
     */
    private static String rows(YuyueList.Yuyue order) {
        StringBuilder sb = new StringBuilder();
        for (String[] row : order.getData()) {
            sb.append(row[0]).append('=').append(row[1]).append('|');
        }
        return sb.toString();
    }
}
