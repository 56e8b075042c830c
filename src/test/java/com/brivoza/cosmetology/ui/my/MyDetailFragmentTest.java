/*
 * Opens the details screen from the home detail item and checks the certification data held for
 * two shop accounts: the ID number, documents and filing numbers. Document rows open
 * ImagesActivity as a view-only screen, and the grid count gives how many documents are shown. The
 * filing row opens ContainerActivity2, which lists each number. SalonInfo.getList splits the
 * comma-joined strings that these lists come from.
 */
package com.brivoza.cosmetology.ui.my;

import android.view.View;
import android.widget.GridView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.request.bean.SalonInfo;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.ImagesActivity;
import com.brivoza.cosmetology.ui.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyDetailFragmentTest extends AppTestCase {

    /**
     * Waits for a value that only appears once the details have loaded, which the callers pass as
     * the ID number.
     */
    private ContainerActivity open(String phone, String shown) {
        var home = login(phone, PASSWORD);
        click(home, R.id.huf_detail);
        ContainerActivity a = next(home, ContainerActivity.class);
        waitForText(a, shown);
        return a;
    }

    private static ImagesActivity view(ContainerActivity a, int row, String title) {
        click(a, row);
        ImagesActivity images = next(a, ImagesActivity.class);
        assertTrue(screenText(images).contains(title));
        // A hidden right-hand action shows the images screen opened view-only.
        assertEquals(View.INVISIBLE, images.findViewById(R.id.mt_right_text).getVisibility());
        return images;
    }

    private static int shownImages(ImagesActivity images) {
        return ((GridView) images.findViewById(R.id.il_grid)).getAdapter().getCount();
    }

    @Test
    public void detailShowsCertificationAndOpensDocumentsAndFilingNumbers() {
        ContainerActivity a = open(SHOP, "320102198801011234");
        String text = screenText(a);
        assertTrue(text.contains("我的资料") && text.contains("丽丽") && text.contains(SHOP));
        assertEquals(2, shownImages(view(a, R.id.mdf_yyzz_img_layout, "营业执照")));

        click(a, R.id.mdf_ba_img_layout);
        ContainerActivity2 filing = next(a, ContainerActivity2.class);
        waitForText(filing, "苏G妆网备字2015005678");
        // Two filing numbers come from one comma-joined value, so both must be listed.
        assertTrue(screenText(filing).contains("备案号\n") && screenText(filing).contains("苏G妆网备字2015001234"));
    }

    @Test
    public void singleDocumentAndSingleFilingNumberAreShown() {
        // This is the same account as LoginTest.SHOP2, which that test restores to PASSWORD
        // afterwards.
        ContainerActivity a = open("13800000005", "320104199002023456");
        assertEquals(1, shownImages(view(a, R.id.mdf_yyzz_img_layout, "营业执照")));
        // An empty document list still opens the images screen, with no images in it.
        assertEquals(0, shownImages(view(a, R.id.mdf_gcyyzz_img_layout, "工厂营业执照")));
        click(a, R.id.mdf_ba_img_layout);
        waitForText(next(a, ContainerActivity2.class), "苏G妆网备字2015009999");
    }

    @Test
    public void listsSplitOnCommas() {
        assertEquals(Arrays.asList("a.png", "b.png"), SalonInfo.getList("a.png,b.png"));
        assertEquals(Collections.singletonList("a.png"), SalonInfo.getList("a.png"));
        // Both an empty string and null give an empty list, never a list holding one empty name.
        assertTrue(SalonInfo.getList("").isEmpty() && SalonInfo.getList(null).isEmpty());
    }
}
