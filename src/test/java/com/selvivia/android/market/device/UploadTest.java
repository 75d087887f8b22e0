/*
 * Tests the screen for adding photos of a product the scan did not find, opened with a fixed UPC.
 * The helpers tap the upload grid, whose last cell adds photos, and tick photos in the album
 * picker while checking its "完成(n/max)" counter. The first test covers picking, previewing,
 * deleting, submitting, adding to the cart and buying. The second points the stub server at a
 * changed catalogue through the "shop.json" property, which stockCatalogue clears. The third
 * checks the guards before submission and the picker's nine-photo limit.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.UploadProductImageActivity;
import com.selvivia.android.market.ui.UploadSampleActivity;
import com.selvivia.android.market.ui.widget.album.AlbumImageDetailActivity;
import com.selvivia.android.market.ui.widget.album.LocalAlbumPreActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.server.ShopServer;

/** Photos for a product the scan did not find (UploadProductImageActivity). */
public class UploadTest extends AppTestBase {

    private static final String UPC = "6901234567892";

    private UploadProductImageActivity openUpload() {
        return open(UploadProductImageActivity.class, new Intent().putExtra("upc", UPC));
    }

    private void tapGrid(UploadProductImageActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridview);
        // Lets the grid lay out its cells so getChildAt(position) finds the tapped one.
        passTime(10);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Opens the album picker from the add tile (the grid's last cell) and ticks the first n photos. */
    private LocalAlbumPreActivity pick(UploadProductImageActivity screen, int n, int max) {
        tapGrid(screen, ((GridView) screen.findViewById(R.id.gridview)).getCount() - 1);
        LocalAlbumPreActivity album = next(LocalAlbumPreActivity.class);
        GridView cells = album.findViewById(R.id.media_in_folder_gv);
        // Ticks children 1 to n, skipping child 0. The counter stops at max, so with n=2 and max=1
        // the second tick still expects "完成(1/1)".
        for (int i = 1; i <= n; i++) {
            passTime(10);
            cells.getChildAt(i).findViewById(R.id.layout_check).performClick();
            String done = "完成(" + Math.min(i, max) + "/" + max + ")";
            waitFor(done, () -> done.equals(((TextView) album.findViewById(R.id.tv_titlebar_right)).getText().toString()));
        }
        return album;
    }

    private void pick(UploadProductImageActivity screen, int n) {
        // Nine is the limit when no photos are picked yet. The right-hand title button confirms
        // the choice and returns to the upload screen.
        pick(screen, n, 9).findViewById(R.id.lin_text_right).performClick();
        passTime(10);
    }

    @Test
    public void uploadPhotosSubmitThenCartAndBuy() throws Exception {
        DeviceSteps.album(3);
        UploadProductImageActivity screen = openUpload();
        login(screen);
        pick(screen, 3);
        // Three photos plus the add tile make four cells.
        assertEquals(4, ((GridView) screen.findViewById(R.id.gridview)).getCount());
        // preview the first photo and delete it
        tapGrid(screen, 0);
        AlbumImageDetailActivity detail = next(AlbumImageDetailActivity.class);
        assertEquals("1/3", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
        detail.findViewById(R.id.lin_header_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Deleting the first of three photos leaves the viewer at 1 of 2.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
        detail.onBackPressed();
        passTime(10);
        // Back on the upload screen there are two photos plus the add tile.
        assertEquals(3, ((GridView) screen.findViewById(R.id.gridview)).getCount());

        screen.findViewById(R.id.btn_upload).performClick();
        waitFor("提交成功！", () -> DeviceSteps.dialogTexts().contains("提交成功！"));
        screen.findViewById(R.id.add_shoppingcart_btn).performClick();
        waitFor("in the cart", () -> !ShopServer.basket(PHONE).isEmpty());
        JsonObject item = ShopServer.basket(PHONE).get(0);
        // The cart item is named "扫码上传商品 " followed by the UPC, and its image is one of the
        // uploaded photos.
        assertEquals("扫码上传商品 " + UPC, item.get("ProductName").getAsString());
        assertTrue(item.get("ProductImage").getAsString().startsWith("http://image.shopapp.example/upload/"));
        screen.findViewById(R.id.buy_now).performClick();
        waitFor("order screen", () -> DeviceSteps.started(OrderActivity.class));
        screen.findViewById(R.id.upload_exmple_tv).performClick();
        next(UploadSampleActivity.class);
    }

    @After
    public void stockCatalogue() {
        System.clearProperty("shop.json");
    }

    @Test
    public void submitOfAKnownProductWithAnEmptySkuListSucceeds() throws Exception {
        // Copies the stock catalogue, gives its first product this UPC and an empty SkuList, and
        // writes the result to a temp file. The property then points the server at that file, and
        // reset reloads it.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/shop.json"))).getAsJsonObject();
        JsonObject known = data.getAsJsonArray("products").get(0).getAsJsonObject();
        known.addProperty("UpCode", UPC);
        known.add("SkuList", new JsonArray());
        File f = File.createTempFile("shop", ".json");
        f.deleteOnExit();
        Files.writeString(f.toPath(), data.toString());
        System.setProperty("shop.json", f.getPath());
        ShopServer.reset();
        DeviceSteps.album(1);
        UploadProductImageActivity screen = openUpload();
        login(screen);
        pick(screen, 1);
        screen.findViewById(R.id.btn_upload).performClick();
        waitFor("提交成功！", () -> DeviceSteps.dialogTexts().contains("提交成功！"));
    }

    @Test
    public void submitNeedsAPhotoCartNeedsTheSubmitAndThePickerKeepsToNine() throws Exception {
        DeviceSteps.album(9);
        UploadProductImageActivity screen = openUpload();
        // Adding to the cart while logged out leads to the login screen.
        screen.findViewById(R.id.add_shoppingcart_btn).performClick();
        login(next(com.selvivia.android.market.ui.launch.LoginActivity.class));
        screen.findViewById(R.id.btn_upload).performClick();
        // Submitting with no photo shows a toast asking for at least one image so staff can
        // confirm the product.
        assertEquals("请至少上传一张图片，方便我们的工作人员确认商品。", DeviceSteps.toast());
        screen.findViewById(R.id.buy_now).performClick();
        // Both buy and cart refuse until the product has been submitted, and the cart stays empty.
        assertEquals("请先提交商品！", DeviceSteps.toast());
        screen.findViewById(R.id.add_shoppingcart_btn).performClick();
        assertEquals("请先提交商品！", DeviceSteps.toast());
        assertTrue(ShopServer.basket(PHONE).isEmpty());
        pick(screen, 8);
        // After 8 photos only one slot is left, so ticking a second photo shows the "more than 1
        // photo" toast.
        pick(screen, 2, 1);
        assertEquals("所选照片超过1张。", DeviceSteps.toast());
    }
}
