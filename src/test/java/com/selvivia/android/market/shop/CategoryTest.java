/*
 * Walks the category tabs: from the grid of top categories to their sub-categories, then to a
 * paged product list sorted by price, and through the picker screen that changes the category of
 * that list. It also checks that images are replaced by the right placeholder, bg_image_small for
 * products and bg_image for categories, including when a list row is reused for a product that has
 * no picture. The last test makes sure that browsing another category in the picker and leaving
 * does not change the sub-categories the picker or the category screen show afterwards. Rows are
 * read as text through the ShopSteps helpers.
 */
package com.selvivia.android.market.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.CategaryActivity;
import com.selvivia.android.market.ui.CategoryProductListActivity;
import com.selvivia.android.market.ui.CategoryTabActivity;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryTest extends ShopSteps {

    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void categoriesLeadToSortedPagedProductsAndThePickerChangesTheCategory() throws Exception {
        // catalogue(4) repeats every product four times, giving the 12 fruits that fill a first
        // page of 10 and a second page of 2.
        catalogue(4, d -> { // 12 fruits; the apples have no picture
            for (JsonElement p : d.getAsJsonArray("products"))
                if (p.getAsJsonObject().get("ProductName").getAsString().equals("红富士苹果")) p.getAsJsonObject().add("ImageList", new JsonArray());
        });
        MainActivity main = openMain();
        main.findViewById(R.id.rb_tab_category).performClick();
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.gridview)).getRefreshableView();
        assertEquals(Arrays.asList("新鲜果蔬", "肉禽蛋奶", "粮油调味", "休闲食品"), rows(grid));
        pick(grid, "新鲜果蔬");
        CategaryActivity subs = next(CategaryActivity.class);
        assertEquals(Arrays.asList("时令水果", "新鲜蔬菜"), rows(list(subs, R.id.list)));
        pick(list(subs, R.id.list), "时令水果");

        CategoryProductListActivity products = next(CategoryProductListActivity.class);
        ListView rows = list(products, R.id.list);
        waitFor("the first page, cheapest first", () -> names(rows).size() == 10);
        assertEquals("海南香蕉", names(rows).get(0));
        // names() lists the banana first, and it sits at adapter position 1.
        View row = rows.getAdapter().getView(1, null, rows);
        ImageView picture = row.findViewById(R.id.product_list_image);
        // -1 means the drawable was not created from a resource, so the loaded picture has
        // replaced the placeholder.
        waitFor("the banana's picture", () -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
        rows.getAdapter().getView(5, row, rows); // the row taken again for an apple
        assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.product_list_title)).getText().toString());
        // Reusing the row for the apple, which has no picture, must put back the placeholder
        // instead of leaving the banana's picture in place.
        assertEquals(R.drawable.bg_image_small, shadowOf(picture.getDrawable()).getCreatedFromResId());
        scrollToEnd((PullToRefreshListView) products.findViewById(R.id.list));
        waitFor("the next page", () -> names(rows).size() == 12);
        // The first tap sorts dearest first and loads again from page one, so the list drops back
        // to 10 rows.
        products.findViewById(R.id.byPrice).performClick();
        waitFor("dearest first", () -> names(rows).size() == 10 && names(rows).get(0).equals("赣南脐橙"));
        products.findViewById(R.id.byPrice).performClick();
        waitFor("cheapest first", () -> names(rows).get(0).equals("海南香蕉"));

        products.findViewById(R.id.byCategory).performClick();
        CategoryTabActivity picker = next(CategoryTabActivity.class);
        pick((ListView) picker.findViewById(R.id.listOne), "肉禽蛋奶");
        // Lets the picker load the sub-categories of the category just picked before its second
        // list is read.
        passTime(1000);
        assertEquals(Arrays.asList("猪牛羊肉", "蛋奶制品"), rows((ListView) picker.findViewById(R.id.listTwo)));
        pick((ListView) picker.findViewById(R.id.listTwo), "蛋奶制品");
        // Hands the picker's result back to the product list, which then loads the chosen
        // sub-category.
        returnResult(products, picker);
        waitFor("the eggs and milk", () -> names(rows).get(0).equals("散养土鸡蛋"));
        assertEquals(8, names(rows).size());
        // The list's title shows the newly chosen sub-category.
        assertTrue(texts(products).contains("蛋奶制品"));
    }

    @Test
    public void productsAndCategoriesWithoutAPictureShowTheirOwnPlaceholders() throws Exception {
        // Takes the picture away from every product and category, so each image can only show its
        // placeholder.
        catalogue(1, d -> {
            for (JsonElement p : d.getAsJsonArray("products")) p.getAsJsonObject().add("ImageList", new JsonArray());
            for (JsonElement c : d.getAsJsonArray("categories")) c.getAsJsonObject().addProperty("ImageUrl", "");
        });
        MainActivity main = openMain();
        View hot = row(homeList(main).getRefreshableView(), "热销产品");
        assertEquals(R.drawable.bg_image_small, placeholder(hot.findViewById(R.id.image)));
        main.findViewById(R.id.rb_tab_category).performClick();
        View fruit = row(((PullToRefreshGridView) main.findViewById(R.id.gridview)).getRefreshableView(), "新鲜果蔬");
        assertEquals(R.drawable.bg_image, placeholder(fruit.findViewById(R.id.ModuleIcon)));
    }

    /**
     * The resource id the image's drawable was built from, or -1 when it was not built from a
     * resource.
     */
    private static int placeholder(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The product names in the list, top to bottom. */
    private static List<String> names(ListView list) {
        // A product name is the text just before its price line, the text that starts with "¥";
        // the loop starts at 1 because the first text has nothing before it. For example, texts
        // such as name, ¥price, name, ¥price give the two names in order.
        List<String> out = new ArrayList<>();
        List<String> t = rows(list);
        for (int i = 1; i < t.size(); i++) if (t.get(i).startsWith("¥")) out.add(t.get(i - 1));
        return out;
    }

    @Test
    public void thePickerShowsEachCategorysOwnSubCategoriesAndLeavesThemAlone() {
        MainActivity main = openMain();
        main.findViewById(R.id.rb_tab_category).performClick();
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.gridview)).getRefreshableView();
        pick(grid, "新鲜果蔬");
        pick(list(next(CategaryActivity.class), R.id.list), "时令水果");
        CategoryProductListActivity products = next(CategoryProductListActivity.class);
        products.findViewById(R.id.byCategory).performClick();
        CategoryTabActivity picker = next(CategoryTabActivity.class);
        pick((ListView) picker.findViewById(R.id.listOne), "肉禽蛋奶");
        passTime(1000);
        assertEquals(Arrays.asList("猪牛羊肉", "蛋奶制品"), rows((ListView) picker.findViewById(R.id.listTwo)));
        // Leaves the picker without choosing, so the list's category must stay the fruits.
        picker.onBackPressed();
        products.findViewById(R.id.byCategory).performClick();
        CategoryTabActivity again = next(CategoryTabActivity.class);
        // The new picker again shows the list's own sub-categories, not those of the category
        // browsed before backing out.
        assertEquals(Arrays.asList("时令水果", "新鲜蔬菜"), rows((ListView) again.findViewById(R.id.listTwo)));
        pick((ListView) again.findViewById(R.id.listOne), "新鲜果蔬");
        // Picking the same top category again gives the same sub-categories.
        assertEquals(Arrays.asList("时令水果", "新鲜蔬菜"), rows((ListView) again.findViewById(R.id.listTwo)));
        pick(grid, "新鲜果蔬");
        // The category screen opened from the grid still shows the fruit sub-categories, so
        // browsing in the picker did not change them.
        assertEquals(Arrays.asList("时令水果", "新鲜蔬菜"), rows(list(next(CategaryActivity.class), R.id.list)));
    }
}
