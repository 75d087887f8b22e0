/*
 * Opens a product page and drives the share popup that MarketUtils.showActionPopup shows. The test
 * checks the four grid entries and what each does: ShareSDK platform and parameters for Weibo and
 * QQ, an smsto intent with a body, and a clipboard copy that toasts and closes the popup.
 * ShareSDK's last platform and parameters are static fields, so clearShare resets them after each
 * test.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.util.MarketUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The share popup (MarketUtils.showActionPopup) on a product page. */
public class ShareTest extends AppTestBase {

    private static final String LINK = "http://api.shop.example/product/1";

    @After
    public void clearShare() {
        ShareSDK.lastSharePlatform = null;
        ShareSDK.lastShareParams = null;
    }

    /**
     * Asserts the popup is showing, then waits 100 ms so the grid's children exist before tap
     * looks them up.
     */
    private GridView showPopup(ProductDetailActivity screen) {
        MarketUtils.showActionPopup(screen, screen.getWindow().getDecorView(), "红富士苹果", "又脆又甜", "http://images.example/p/1.png", LINK, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        passTime(100);
        return popup.getContentView().findViewById(R.id.gridview);
    }

    private void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
    }

    @Test
    public void sharePopupSendsToPlatformsSmsAndClipboard() {
        ProductDetailActivity screen = open(ProductDetailActivity.class, new Intent().putExtra("PRODUCTID", "1"));
        GridView grid = showPopup(screen);
        assertEquals(List.of("手机QQ", "新浪微博", "短信", "复制链接"), DeviceSteps.texts(grid));
        tap(grid, 1);
        waitFor("Weibo share", () -> ShareSDK.lastShareParams != null);
        assertEquals(SinaWeibo.NAME, ShareSDK.lastSharePlatform);
        // The Weibo text is the title, three spaces, the app's name as "来自[@name]", then the link;
        // the description is not part of it.
        assertEquals("红富士苹果   来自[@" + screen.getString(R.string.app_name) + "] " + LINK, ShareSDK.lastShareParams.text);
        tap(showPopup(screen), 0);
        // Waits on the platform rather than on the parameters, which are still set from the Weibo
        // share.
        waitFor("QQ share", () -> QQ.NAME.equals(ShareSDK.lastSharePlatform));
        assertEquals(LINK, ShareSDK.lastShareParams.titleUrl);

        tap(showPopup(screen), 2);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        // The SMS body is the description, a space, then the link.
        assertEquals("又脆又甜 " + LINK, sms.getStringExtra("sms_body"));

        grid = showPopup(screen);
        tap(grid, 3);
        assertEquals(LINK, ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("文本链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // Copying the link also closes the popup.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
