package com.brivoza.cosmetology.ui.login;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

    @Test
    public void shopLogsInAndSeesTotals() {
        HomeActivity home = login(SHOP, PASSWORD);
        assertEquals(2, App.getInstance().currentUser.userType);
        waitForText(home, "美业");
        System.out.println(screenText(home));
    }
}
